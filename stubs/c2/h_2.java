package c2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: a plain grey strip of the banner's size. A load succeeds
 * and is reported to the listener on the main looper; pause, resume and destroy are recorded.
 */
public class h_2 extends View {
    private g_2 adSize;
    private c_2 listener;
    public String adUnitId;
    public boolean loaded, paused, destroyed;

    public h_2(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null)
                listener.g();
        });
    }

    public void a() {
        destroyed = true;
    }

    public void c() {
        paused = true;
    }

    public void d() {
        paused = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
