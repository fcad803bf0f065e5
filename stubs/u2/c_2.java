package u2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c2.f_2;
import c2.k_2;

/** Stand-in for the ad SDK's rewarded video: a load succeeds and is reported on the main looper. */
public class c_2 {
    private k_2 callback;

    public static void b(Context context, String adUnitId, f_2 request, d_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new c_2()));
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }
}
