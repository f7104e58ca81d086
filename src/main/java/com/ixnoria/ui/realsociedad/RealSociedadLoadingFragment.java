/*
 * Wraps a subclass's content layout inside a ViewSwitcher so the subclass can switch between a
 * loading view and its content. onCreateView must run before mostrarProgress or mostrarContenido,
 * because it is what sets the switcher.
 */
package com.ixnoria.ui.realsociedad;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.ixnoria.R;

public abstract class RealSociedadLoadingFragment extends RealSociedadFragment {

    private ViewSwitcher mViewSwitcher;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_loading, container, false);
        mViewSwitcher = result.findViewById(R.id.vs);

        // Attaches the subclass layout to the switcher itself; mostrarContenido selects it by
        // child index 1.
        inflater.inflate(getContentLayout(), mViewSwitcher);

        return result;
    }

    protected void mostrarProgress(){
        mViewSwitcher.setDisplayedChild(0);
    }

    protected void mostrarContenido(){
        mViewSwitcher.setDisplayedChild(1);
    }

    @LayoutRes
    protected abstract int getContentLayout();
}
