package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point: there is no ad network here, so set-up does nothing.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
