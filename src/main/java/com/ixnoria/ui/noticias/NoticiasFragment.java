/*
 * Shows news sources as tabs of a ViewPager, ordered by a comma-separated list of source ids
 * stored under "ORDEN" in the "PERIODICOS" shared preferences. The sources are built when the view
 * is created and the tabs once the activity exists, with the order created on first use as every
 * id in ascending order. A menu item opens a drag-and-drop dialog whose confirmed order is saved
 * and reported to HomeActivity; actualizarOrdenNoticias rebuilds the tabs. Each page selection
 * counts as an interstitial event on the host activity.
 */
package com.ixnoria.ui.noticias;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import com.ixnoria.R;
import com.ixnoria.adapters.NoticiasViewPagerAdapter;
import com.ixnoria.model.Periodico;
import com.ixnoria.model.Periodicos;
import com.ixnoria.ui.HomeActivity;
import com.ixnoria.ui.realsociedad.RealSociedadActivity;
import com.terlici.dragndroplist.DragNDropListView;
import com.terlici.dragndroplist.DragNDropSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticiasFragment extends Fragment {

    /**
     * Set by crearPeriodicos in onViewCreated, which runs before onActivityCreated builds the tabs
     * that read it.
     */
    private Periodicos periodicos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_noticias_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crearPeriodicos();
    }

    private Periodicos crearPeriodicos() {
        // Each call builds a fresh list of seven sources with ids 0 to 6, each with an icon, a
        // short name and a feed URL.
        periodicos = new Periodicos();

        periodicos.addPeriodico(new Periodico(0, R.drawable.ic_logo_realsociedad, "RS", "https://apirs.realsociedad.com/api/Publico/GetActualidadV2?jwt=YOUR_JWT_TOKEN"));
        periodicos.addPeriodico(new Periodico(1, R.drawable.ic_logo_as, "AS", "http://as.com/tag/rss/real_sociedad/a/"));
        periodicos.addPeriodico(new Periodico(2, R.drawable.ic_logo_diariovasco, "DV", "http://www.diariovasco.com/rss/2.0/?section=real-sociedad"));
        periodicos.addPeriodico(new Periodico(3, R.drawable.ic_logo_eitb, "Eitb", "http://www.eitb.com/eu/rss/kirolak/futbola/erreala/"));
        periodicos.addPeriodico(new Periodico(4, R.drawable.ic_logo_marca, "Marca", "http://estaticos.marca.com/rss/futbol/real-sociedad.xml"));
        periodicos.addPeriodico(new Periodico(5, R.drawable.ic_logo_md, "MD", "http://feeds.feedburner.com/mundodeportivo-realsociedad?format=xml"));
        periodicos.addPeriodico(new Periodico(6, R.drawable.ic_logo_noticiasguipuzcoa, "Noticias Guipuzcoa", "http://www.noticiasdegipuzkoa.com/rss/la-real.xml"));

        return periodicos;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        ViewPager mPeriodicoPager = getView().findViewById(R.id.pager);
        // A new adapter is built on every call, so a changed saved order shows up when tabs are
        // rebuilt.
        mPeriodicoPager.setAdapter(new NoticiasViewPagerAdapter(getActivity(), periodicos, cargarOrdenPeriodicos()));
        TabLayout mTabLayout = getView().findViewById(R.id.tabs);
        // Clearing first stops repeated setupTabs calls from stacking listeners that would count
        // one selection several times.
        mPeriodicoPager.clearOnPageChangeListeners();
        mPeriodicoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((RealSociedadActivity) getActivity()).addIntersitialEvent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setupWithViewPager(mPeriodicoPager);
    }

    private String[] cargarOrdenPeriodicos() {
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences("PERIODICOS", Context.MODE_PRIVATE);
            String ordenPeriodicos = prefs.getString("ORDEN", null);
            // First run with seven sources writes "0,1,2,3,4,5,6," and reads it back, so tabs
            // start in id order.
            if (ordenPeriodicos == null) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < periodicos.getNumeroPeriodicos(); i++) {
                    s.append(i+",");
                }
                prefs.edit().putString("ORDEN", s.toString()).commit();
                ordenPeriodicos = prefs.getString("ORDEN", null);
            }
            // split drops the trailing empty string, so "2,0,1," yields the three ids 2, 0 and 1.
            return ordenPeriodicos.split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading or writing preferences fails; the adapter then receives null.
        return null;
    }

    /**
     * Called after the order is saved so the pager picks up the new sequence.
     */
    public void actualizarOrdenNoticias() {
        setupTabs();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.noticias, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ordenar) {
            mostrarOrdenarPeriodicosDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void mostrarOrdenarPeriodicosDialog() {
        SharedPreferences prefs = getActivity().getSharedPreferences("PERIODICOS", Context.MODE_PRIVATE);
        String  ordenPeriodicos = prefs.getString("ORDEN", null);
        // Relies on the order that cargarOrdenPeriodicos saves while the tabs are set up.
        String[] idsPeriodicos = ordenPeriodicos.split(",");

        ArrayList<HashMap<String, String>> items = new ArrayList<>();

        for (int i = 0; i < idsPeriodicos.length; i++) {
            Periodico p = periodicos.getPeriodicoWithId(idsPeriodicos[i]);
            // Stored ids with no matching source are skipped; "pos" keeps the index in the saved
            // list, counted before skipping.
            if (p == null) continue;
            HashMap<String, String> item = new HashMap<>();
            item.put("id", idsPeriodicos[i]);
            item.put("pos", i+"");
            item.put("img", String.valueOf(p.getIcon()));
            item.put("name", p.getNombre());
            items.add(item);
        }

        DragNDropListView listView = new DragNDropListView(getActivity());
        // Each row binds pos, icon and name to its views, and R.id.handler is passed as the view
        // used to drag the row.
        final DragNDropSimpleAdapter adapter = new DragNDropSimpleAdapter(getActivity(), items, R.layout.item_orden_noticias, new String[]{"pos", "img", "name"}, new int[]{R.id.pos, R.id.img, R.id.text}, R.id.handler);
        listView.setDragNDropAdapter(adapter);

        new AlertDialog.Builder(getActivity(), R.style.AppDialog)
                .setView(listView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder s = new StringBuilder();
                        // Reads rows in their dragged order and writes them in the same format as
                        // the default: moving DV to the top gives "2,0,1,3,4,5,6,".
                        for (int i = 0; i < adapter.getCount(); i++) {
                            s.append(((HashMap<String, String>) adapter.getItem(i)).get("id")+",");
                        }
                        SharedPreferences prefs = getActivity().getSharedPreferences("PERIODICOS", Context.MODE_PRIVATE);
                        // commit writes before HomeActivity is told, so the rebuilt tabs read the
                        // new order.
                        prefs.edit().putString("ORDEN", s.toString()).commit();
                        ((HomeActivity) getActivity()).actualizarOrdenNoticias();
                    }
                })
                .show();
        // Shown together with the dialog to explain that rows are reordered by dragging.
        Toast.makeText(getActivity(), "Arrastra las filas para ordenar los peri\u00f3dicos a tu gusto", Toast.LENGTH_LONG).show();
    }
}
