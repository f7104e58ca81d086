/*
 * Opens a fragment transaction on the activity's support fragment manager with a fade-in enter
 * animation and no exit animation (0), left uncommitted for the caller.
 */
package com.ixnoria.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentManagerUtils {

    public static FragmentTransaction getDeaFragmentTransaction(FragmentActivity fragmentActivity) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, 0);
        return ft;
    }
}
