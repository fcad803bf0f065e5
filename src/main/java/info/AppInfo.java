package info;

import android.content.Context;

/**
 * The app's store details. title23 is the URI of the app's store page.
 */
public class AppInfo {
    public String title23;

    public AppInfo(Context context, int p1, int p2) {
        this.title23 = "market://details?id=" + context.getPackageName();
    }
}
