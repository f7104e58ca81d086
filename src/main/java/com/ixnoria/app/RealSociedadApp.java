/*
 * Sets up process-wide services when the application starts, in a fixed order: an OkHttp client
 * first, then a Picasso singleton, then AdMob with one prebuilt ad request. The ad request carries
 * fixed targeting: a location, a gender, a birth year and a set of keywords. Other code reaches
 * the client and the request through getters, and the client getter rebuilds it if it is missing.
 * loadIntersitial loads an interstitial ad that shows itself one second after it finishes loading.
 */
package com.ixnoria.app;

import android.app.Application;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.ixnoria.R;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import okhttp3.OkHttpClient;

public class RealSociedadApp extends Application {

    private OkHttpClient mHttpClient;
    private AdRequest mAdRequest;
    private InterstitialAd mInterstitial;
    /**
     * Fixed coordinates that become the location attached to every ad request.
     */
    private static final double LATITUD = 43.3217d;
    private static final double LONGITUD = -1.9850d;

    @Override
    public void onCreate() {
        super.onCreate();
        setupOkHttp();
        setupPicasso();
        setupAdmob();
    }

    private void setupAdmob() {
        MobileAds.initialize(RealSociedadApp.this, getString(R.string.banner_ad_unit_id));
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getString(R.string.banner_intersitial_unit_id));
        AdRequest.Builder builder = new AdRequest.Builder();
        // Every call in this block only adds targeting, and the catch is empty. If any call fails,
        // build() below still makes a request from whatever was added before the failure.
        try {
            builder.setGender(AdRequest.GENDER_MALE);
            Location location = new Location("");
            location.setLatitude(LATITUD);
            location.setLongitude(LONGITUD);
            builder.setLocation(location);
            Calendar cal = Calendar.getInstance();
            // Only the year is overridden, so the birthday keeps today's month, day and time of
            // day, set in 1980.
            cal.set(Calendar.YEAR, 1980);
            builder.setBirthday(cal.getTime());
            builder.addKeyword("Futbol");
            builder.addKeyword("Liga Santander");
            builder.addKeyword("Primera división");
            builder.addKeyword("LFP");
            builder.addKeyword("Erreala");
            builder.addKeyword("Soccer");
            builder.addKeyword("Bet");
            builder.addKeyword("Apuestas");
            builder.addKeyword("Pincho");
            builder.addKeyword("Real Sociedad");
            builder.addKeyword("Donostia");
            builder.addKeyword("San Sebastián");
            builder.addKeyword("Guipuzcoa");
            builder.addKeyword("Deporte");
            builder.addKeyword("La Concha");
            builder.addKeyword("Euskadi");
            builder.addKeyword("Deporte");
            builder.addKeyword("Euskera");
            builder.addKeyword("Vasco");
            builder.addKeyword("Pais Vasco");
        } catch (Exception e) {
        }
        mAdRequest = builder.build();
    }

   /**
    * Rebuilds the request if it is missing, starts loading the interstitial, then registers a
    * listener that shows the ad one second after it loads.
    */
   public void loadIntersitial() {
        if(mAdRequest == null) {
            setupAdmob();
        }

        mInterstitial.loadAd(mAdRequest);
       mInterstitial.setAdListener(new AdListener() {
           @Override
           public void onAdLoaded() {
               try {
                   super.onAdLoaded();
                   // The Handler binds to the looper of the thread that runs onAdLoaded, and
                   // show() runs on that thread after 1000 ms.
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           mInterstitial.show();
                       }
                   }, 1000);
               } catch (Exception e) {
               }
           }
       });
    }

    public AdRequest getAdRequest () {
        return mAdRequest;
    }

    /**
     * Lazily rebuilds the client if an earlier setupOkHttp failed and left it null. It can still
     * return null if building fails again, because that failure is only printed.
     */
    public OkHttpClient getOkHttp () {
        if(mHttpClient == null) {
            setupOkHttp();
        }

        return mHttpClient;
    }

    private void setupOkHttp() {
        try {
            // Connection failures are retried, and redirects are followed, including those that
            // switch between HTTP and HTTPS.
            mHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPicasso() {
        // The downloader is built from the context, not from mHttpClient, so images do not share
        // the client returned by getOkHttp.
        Picasso picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(this))
                .indicatorsEnabled(false)
                .loggingEnabled(false)
                .build();
        // Picasso accepts a singleton only once per process, and onCreate runs once per process,
        // so this call stays valid.
        Picasso.setSingletonInstance(picasso);
    }
}
