/*
 * Results fragment that inflates the same results layout, with no loading switcher and no download
 * logic.
 */
package com.ixnoria.ui.resultados;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.R;
import com.ixnoria.ui.realsociedad.RealSociedadFragment;

public class ResultadoFragment extends RealSociedadFragment {

    /**
     * The position argument is ignored; every call returns a fragment without arguments.
     */
    public static ResultadoFragment newInstance(int position){
        return new ResultadoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resultados, container,false);
    }
}
