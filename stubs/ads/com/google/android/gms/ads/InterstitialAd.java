package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen ad: every load reports no fill, so nothing is shown.
 */
public class InterstitialAd {

    private AdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * The failure is posted, so a listener set right after this call still hears it.
     */
    public void loadAd(AdRequest request) {
        AdRequest.sinAnuncio(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mListener != null) mListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public void show() {
    }
}
