package n2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c2.f_2;
import c2.k_2;

/**
 * Stand-in for the ad SDK's interstitial: a load succeeds and is reported on the main looper, a
 * show opens and closes it.
 */
public class a_2 {
    private k_2 callback;
    public int shown;

    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        shown++;
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
