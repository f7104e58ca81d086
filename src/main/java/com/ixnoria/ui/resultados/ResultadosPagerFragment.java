/*
 * Results tabs, built by ResultadosIndicatorAdapter over the child fragment manager, so each
 * competition page is a nested fragment.
 */
package com.ixnoria.ui.resultados;

import android.support.v4.view.PagerAdapter;

import com.ixnoria.adapters.ResultadosIndicatorAdapter;
import com.ixnoria.ui.PagerFragment;

/**
 * Results section: one tab per competition.
 */
public class ResultadosPagerFragment extends PagerFragment {

    @Override
    protected PagerAdapter crearAdapter() {
        return new ResultadosIndicatorAdapter(getChildFragmentManager());
    }
}
