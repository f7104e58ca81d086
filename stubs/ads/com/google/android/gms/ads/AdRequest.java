package com.google.android.gms.ads;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

/**
 * Stand-in for the ads SDK's request. There is no ad network here: every load made with it
 * reports ERROR_CODE_NO_FILL to its listener on the main thread.
 */
public class AdRequest {

    public static final int GENDER_MALE = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    static void sinAnuncio(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Targeting is accepted and ignored: nothing is sent anywhere.
     */
    public static class Builder {

        public Builder setGender(int gender) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
