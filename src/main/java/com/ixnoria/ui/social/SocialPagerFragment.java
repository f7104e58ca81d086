package com.ixnoria.ui.social;

import android.support.v4.view.PagerAdapter;

import com.ixnoria.adapters.SocialIndicatorAdapter;
import com.ixnoria.ui.PagerFragment;

/**
 * Social pages section: one tab per network, in the adapter's order.
 */
public class SocialPagerFragment extends PagerFragment {

    @Override
    protected PagerAdapter crearAdapter() {
        return new SocialIndicatorAdapter(getActivity(), new String[]{"0", "1", "2", "3", "4"});
    }
}
