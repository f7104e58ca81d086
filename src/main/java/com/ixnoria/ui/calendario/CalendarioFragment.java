/*
 * Shows the league calendar in a RecyclerView. DescargarCalendario parses fixtures for the hosting
 * activity on a background thread into mResultados. On the UI thread it hands them to a
 * CalendarioAdapter that is created on the first load and updated on later ones. Loading starts
 * when the view is created and again on each swipe refresh.
 */
package com.ixnoria.ui.calendario;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnoria.R;
import com.ixnoria.adapters.CalendarioAdapter;
import com.ixnoria.model.Resultado;
import com.ixnoria.parsers.CalendarioParser;
import com.ixnoria.ui.realsociedad.RealSociedadLoadingFragment;
import com.ixnoria.utils.ConnectivityUtils;

import java.util.ArrayList;

public class CalendarioFragment extends RealSociedadLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

  private SwipeRefreshLayout swipeLayout;
  private ArrayList<Resultado> mResultados;
  private CalendarioAdapter mCalendarioAdapter;

  public static CalendarioFragment newInstance(int position) {
    CalendarioFragment fragmentFirst = new CalendarioFragment();
    Bundle args = new Bundle();
    args.putInt("pos", position);
    args.putString("competicion", "laliga");
    fragmentFirst.setArguments(args);
    return fragmentFirst;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeLayout = view.findViewById(R.id.swipeLayout);
    swipeLayout.setColorSchemeResources(R.color.amarillo, R.color.azul, R.color.marron);
    swipeLayout.setOnRefreshListener(this);
    new DescargarCalendario().execute();
  }

  @Override
  public void onRefresh() {
    addIntersitialEvent();
    mostrarProgress();
    new DescargarCalendario().execute();
  }

  protected void mostrarProximosPartidos() {
    try {
      // The layout manager and adapter are set up once; later loads pass the new list to the
      // existing adapter.
      if (mCalendarioAdapter == null) {
        RecyclerView mRecyclerView = getView().findViewById(R.id.rv_noticias);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCalendarioAdapter = new CalendarioAdapter(getContext(), mResultados));
      } else {
        mCalendarioAdapter.actualizar(mResultados);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private class DescargarCalendario extends AsyncTask<Void, Void, Integer> {

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(Void... params) {
      if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
        try {
          // If parsing throws, mResultados keeps the previous load's list, so a failed refresh
          // after a successful one still returns -1 and redisplays the old fixtures.
          mResultados = CalendarioParser.parse(getRealSociedadActivity());
        } catch (Exception e) {
          e.printStackTrace();
        }
        // 1 means no network, 0 means no fixtures, -1 means fixtures are ready.
        return mResultados != null && mResultados.size() > 0 ? -1 : 0;
      }
      return 1;
    }

    @Override
    protected void onPostExecute(Integer response) {
      try {
        if (isDetached() || getView() == null)
          return;
        if (swipeLayout.isRefreshing())
          swipeLayout.setRefreshing(false);
        mostrarContenido();
        // Only -1 touches the list; for 0 and 1 the content is shown unchanged and no message
        // appears.
        switch (response) {
          case -1: {
            mostrarProximosPartidos();
            break;
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  protected int getContentLayout() {
    return R.layout.fragment_noticias_grid;
  }
}
