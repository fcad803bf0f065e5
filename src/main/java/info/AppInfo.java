package info;

import android.content.Context;

/**
 * The app's store details. storeUri is the URI of the app's store page.
 */
public class AppInfo {
    public String storeUri;

    public AppInfo(Context context, int p1, int p2) {
        this.storeUri = "market://details?id=" + context.getPackageName();
    }
}
