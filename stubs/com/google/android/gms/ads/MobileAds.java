package com.google.android.gms.ads;

import android.content.Context;

import i2.b_2;
import i2.c_2;

/** Stand-in for the ad SDK's entry point: initialisation completes at once. */
public class MobileAds {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
