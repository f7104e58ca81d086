/*
 * Hosts a single news article: sets the layout, a toolbar with a back arrow and a banner ad that
 * retries after failures. The system back key first steps back through the embedded
 * NoticiaFragment's web history and closes the activity only when there is none. The share item
 * hands the article from the "RSS_ITEM" extra to ShareUtils.
 */
package com.ixnoria.ui.noticia;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.ixnoria.R;
import com.ixnoria.app.RealSociedadApp;
import com.ixnoria.model.Noticia;
import com.ixnoria.ui.realsociedad.RealSociedadActivity;
import com.ixnoria.utils.ShareUtils;

public class NoticiaActivity extends RealSociedadActivity {

    /**
     * Holds pending banner retries; onDestroy clears them.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // setupToolBar finds the toolbar in the layout, so it must follow setContentView.
        setupToolBar();
        setupBanner();
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_navigation_back);
    }

    /**
     * On a failed load the banner is hidden and a new attempt is scheduled 5 seconds later,
     * repeating until one succeeds; a loaded ad makes it visible.
     */
    private void setupBanner() {
        final AdView ad = findViewById(R.id.adView);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A hidden banner takes no space while no ad is available.
                ad.setVisibility(View.GONE);
                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                // Calls setupBanner again, which attaches a new listener and sends
                                // a fresh request.
                                setupBanner();
                            }
                        },
                        5000);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ad.setVisibility(View.VISIBLE);
            }
        });

        ad.loadAd(((RealSociedadApp) getApplication()).getAdRequest());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any scheduled retry so no ad is requested after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.noticia, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Calls the superclass handler directly, so the toolbar arrow closes the article
                // without stepping back through web history.
                super.onBackPressed();
                return true;
            }
            case R.id.share: {
                // This is the same extra NoticiaFragment loads, so the shared article matches the
                // page shown.
                ShareUtils.shareNoticia(this, getIntent().<Noticia>getParcelableExtra("RSS_ITEM"));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // If the fragment is missing the resulting exception is caught and the normal back
            // handling below runs.
            NoticiaFragment fragment = ((NoticiaFragment) getSupportFragmentManager().findFragmentById(R.id.fr_noticia));
            if (fragment.canGoBack()) {
                fragment.goBack();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }
}
