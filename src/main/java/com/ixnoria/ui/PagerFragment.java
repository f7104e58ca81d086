/*
 * Base for tabbed sections: it inflates a layout with a ViewPager and a TabLayout, asks the
 * subclass for its adapter once the view exists, and ties the tabs to the pager, so tab titles
 * come from the adapter.
 */
package com.ixnoria.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.R;

/**
 * A section made of tabs over a ViewPager, fed by the adapter that the subclass makes.
 */
public abstract class PagerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clasificacion_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager vpPager = view.findViewById(R.id.pager);
        vpPager.setAdapter(crearAdapter());
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(vpPager);
    }

    /**
     * Called on each view creation, so every new view gets a fresh adapter.
     */
    protected abstract PagerAdapter crearAdapter();
}
