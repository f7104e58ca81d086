/*
 * Hosts the standings tabs. Once the activity exists, setupTabs binds a ViewPager backed by
 * ClasificacionIndicatorAdapter to the TabLayout, and an info item in the options menu opens a
 * dialog whose legend texts depend on the selected tab.
 */
package com.ixnoria.ui.clasificacion;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.R;
import com.ixnoria.adapters.ClasificacionIndicatorAdapter;

public class ClasificacionPagerFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu, including the info item, is never added to the
        // options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.clasificacion, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.info) {

            View clasificacionInfo = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_clasificacion, null);

            TabLayout tabs = getView().findViewById(R.id.tabs);
            // The legend follows the tab selected at the moment of the tap. Any other position
            // keeps the texts that dialog_clasificacion defines.
            switch (tabs.getSelectedTabPosition()) {
                case 0:
                    ((TextView) clasificacionInfo.findViewById(R.id.tv_1)).setText("Champions League");
                    ((TextView) clasificacionInfo.findViewById(R.id.tv_2)).setText("Europa League");
                    ((TextView) clasificacionInfo.findViewById(R.id.tv_3)).setText("Descenso");
                    break;

                case 1:
                    ((TextView) clasificacionInfo.findViewById(R.id.tv_1)).setText("Champions League + Copa de la Reina");
                    ((TextView) clasificacionInfo.findViewById(R.id.tv_2)).setText("Copa de la Reina");
                    ((TextView) clasificacionInfo.findViewById(R.id.tv_3)).setText("Descenso");
                    break;
            }

            // The OK button has a null listener, so it only dismisses the dialog.
            new AlertDialog.Builder(getContext(), R.style.AppDialog)
                    .setView(clasificacionInfo)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        // The info branch does not return true itself; the result always comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_clasificacion_pager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView() inside setupTabs finds the pager and the tabs.
        setupTabs();
    }

    private void setupTabs() {

        ViewPager vpPager = getView().findViewById(R.id.pager);
        vpPager.setAdapter(new ClasificacionIndicatorAdapter(getContext()));

        TabLayout tabs = getView().findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and page swipes in sync.
        tabs.setupWithViewPager(vpPager);
    }
}
