package com.ixnoria.ui.realsociedad;

import android.support.v7.app.AppCompatActivity;

import com.ixnoria.R;
import com.ixnoria.app.RealSociedadApp;

/**
 * Base of the app's activities: the shared application, the toolbar and the interstitial count.
 */
public class RealSociedadActivity extends AppCompatActivity {

    /**
     * Every this many events (swipes, page changes) an interstitial is requested.
     */
    private static final int EVENTOS_INTERSITIAL = 5;

    private int mEventos;

    public RealSociedadApp getRealSociedadApp() {
        return (RealSociedadApp) getApplication();
    }

    public void addIntersitialEvent() {
        mEventos++;
        if (mEventos % EVENTOS_INTERSITIAL == 0) {
            getRealSociedadApp().loadIntersitial();
        }
    }

    /**
     * The layout's toolbar becomes the support action bar.
     */
    protected void setupToolBar() {
        setSupportActionBar(findViewById(R.id.toolbar));
    }
}
