/*
 * Base fragment that reaches its host by casting getActivity() to RealSociedadActivity, and
 * forwards app lookup and interstitial events to that activity.
 */
package com.ixnoria.ui.realsociedad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixnoria.app.RealSociedadApp;

public class RealSociedadFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Subclasses reach the app and interstitial events only through this cast, so they need to be
     * attached to a RealSociedadActivity.
     */
    public RealSociedadActivity getRealSociedadActivity(){
        return ((RealSociedadActivity) getActivity());
    }

    protected RealSociedadApp getApp(){
        return getRealSociedadActivity().getRealSociedadApp();
    }

    protected void addIntersitialEvent(){
        getRealSociedadActivity().addIntersitialEvent();
    }
}
