/*
 * Shows the upcoming league fixtures for one matchday, with the Real Sociedad fixture pulled out
 * into a header above a table of the rest. DescargarCalendario fetches a matchday on a background
 * thread into mResultados, then on the UI thread fills the header and table or shows a snackbar.
 * It starts on view creation with -1, on swipe refresh with the selected matchday, and from the
 * options-menu picker with a chosen one. mActualJornada and mSelectedJornada stay -1 until the
 * first successful download fills them.
 */
package com.ixnoria.ui.calendario;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoria.R;
import com.ixnoria.model.Resultado;
import com.ixnoria.parsers.CalendarioParser;
import com.ixnoria.ui.realsociedad.RealSociedadLoadingFragment;
import com.ixnoria.utils.ConnectivityUtils;
import com.ixnoria.utils.EquipoUtils;
import com.ixnoria.utils.SnackBarUtils;

import java.util.ArrayList;

public class CalendarioCPFragment extends RealSociedadLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

  private SwipeRefreshLayout swipeLayout;
  /**
   * Matchday of the first fixture from the first successful download; set only once, then used as
   * the first entry of the four-entry picker.
   */
  private int mActualJornada = -1;
  /**
   * Matchday on screen and passed to the parser on refresh; -1 until a download succeeds or a
   * picker choice is made.
   */
  private int mSelectedJornada = -1;
  /**
   * Written by the background task and read on the UI thread; after a successful load the Real
   * Sociedad fixture has been removed, so its indexes match the table rows.
   */
  private ArrayList<Resultado> mResultados;

  public static CalendarioCPFragment newInstance(int position) {
    CalendarioCPFragment fragmentFirst = new CalendarioCPFragment();
    Bundle args = new Bundle();
    args.putInt("pos", position);
    args.putString("competicion", "laliga");
    fragmentFirst.setArguments(args);
    return fragmentFirst;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.resultados, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.calendario:
        // Offers the current matchday and the next three
        final ArrayList<String> jornadas = new ArrayList<>();
        // selectedIndex is the picker position of the matchday on screen and stays 0 when it is
        // outside the four entries; with mActualJornada 20 and mSelectedJornada 22 the entries are
        // 20 to 23 and selectedIndex is 2.
        int selectedIndex = 0, count = 0;
        for (int i = mActualJornada; i < mActualJornada + 4; i++, count++) {
          if (i == mSelectedJornada)
            selectedIndex = count;
          jornadas.add("Jornada " + i);
        }
        new AlertDialog.Builder(getContext(), R.style.AppDialog)
            .setTitle("Elegir jornada")
            .setSingleChoiceItems(jornadas.toArray(new String[jornadas.size()]), selectedIndex, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mostrarProgress();
                // The number is read back from the label: splitting "Jornada 22" on "Jornada "
                // gives an empty string and "22", so index 1 yields 22.
                mSelectedJornada = Integer.parseInt(jornadas.get(which).split("Jornada ")[1]);
                new DescargarCalendario().execute(mSelectedJornada);
              }
            })
            .show();
    }
    // Every item, the picker included, returns the superclass result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected int getContentLayout() {
    return R.layout.fragment_calendario;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeLayout = view.findViewById(R.id.swipeLayout);
    swipeLayout.setColorSchemeResources(R.color.amarillo, R.color.azul, R.color.marron);
    swipeLayout.setOnRefreshListener(this);
    // The first load passes -1, the same value mSelectedJornada holds before any data arrives.
    new DescargarCalendario().execute(-1);
  }

  @Override
  public void onRefresh() {
    addIntersitialEvent();
    mostrarProgress();
    // Reloads the matchday already on screen rather than the current one.
    new DescargarCalendario().execute(mSelectedJornada);
  }

  protected void mostrarProximosPartidos() {
    try {
      TableLayout table = getView().findViewById(R.id.table);
      for (int i = 0; i < mResultados.size(); i++) {
        LinearLayout layoutResultado = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_resultado, null);
        // The list index is stored as a string tag so the click handler can find its fixture in
        // mResultados.
        layoutResultado.setTag(String.valueOf(i));
        Resultado resultado = mResultados.get(i);
        ((TextView) layoutResultado.findViewById(R.id.resultado)).setText(" vs ");
        EquipoUtils.setEscudo(resultado.getLocal(), layoutResultado.findViewById(R.id.escudo_local), layoutResultado.findViewById(R.id.equipo_local));
        EquipoUtils.setEscudo(resultado.getVisitante(), layoutResultado.findViewById(R.id.escudo_visitante), layoutResultado.findViewById(R.id.equipo_visitante));
        TableRow tableRow = new TableRow(getContext());
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        tableRow.addView(layoutResultado, tableRowParams);
        layoutResultado.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Resultado resultado = mResultados.get(Integer.parseInt(v.getTag().toString()));
            Toast.makeText(getContext(), resultado.getToastFecha().toUpperCase(), Toast.LENGTH_SHORT).show();
          }
        });
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);
        table.addView(tableRow, tableLayoutParams);
      }
    } catch (Exception e) {
      // If one row fails, rows added before it stay in the table and the remaining fixtures are
      // skipped.
      e.printStackTrace();
    }
  }

  private class DescargarCalendario extends AsyncTask<Integer, Void, Integer> {

    @Override
    protected void onPreExecute() {
      TableLayout table = getView().findViewById(R.id.table);
      // Runs on the UI thread before each load so rows from the previous matchday do not pile up.
      table.removeAllViews();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
      if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
        try {
          // If parse throws, mResultados is emptied, so the return code below tells of no data.
          mResultados = CalendarioParser.parse("laliga", params[0]);
          if (mActualJornada == -1)
            mActualJornada = mResultados.get(0).getJornada();
        } catch (Exception e) {
          e.printStackTrace();
          mResultados = null;
        }
        // 1 means no network, 0 means parsing failed or found nothing, -1 means there are fixtures
        // to show.
        return mResultados != null && mResultados.size() > 0 ? -1 : 0;
      }
      return 1;
    }

    @Override
    protected void onPostExecute(Integer response) {
      try {
        // Once detached or its view destroyed there is no view to update.
        if (isDetached() || getView() == null)
          return;
        if (swipeLayout.isRefreshing())
          swipeLayout.setRefreshing(false);
        // Replaces the progress view with the content whatever the outcome, so the no-data cases
        // also end the loading state.
        mostrarContenido();
        switch (response) {
          case 1:
          case 0: {
            getView().findViewById(R.id.tableContainer).setVisibility(View.GONE);
            SnackBarUtils.showSnackBar(getView(), R.string.calendario_horarios_sin_definir);
            break;
          }
          case -1: {
            getView().findViewById(R.id.tableContainer).setVisibility(View.VISIBLE);
            // On the first successful load the shown matchday defaults to the current one.
            if (mSelectedJornada == -1)
              mSelectedJornada = mActualJornada;
            ((TextView) getView().findViewById(R.id.tv_jornada)).setText("Jornada " + mSelectedJornada);
            // Must run before the table is built: it removes the Real Sociedad fixture from
            // mResultados, so the table omits it and the row tags index the shortened list.
            mostrarProxPartidoReal();
            mostrarProximosPartidos();
            break;
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Shows the Real Sociedad match in the header and takes it out of the list
    private void mostrarProxPartidoReal() {
      // Only the first matching fixture is used; if none matches, the header keeps its earlier
      // text and the list stays whole.
      for (Resultado resultado : mResultados) {
        if (resultado.isRealSociedad()) {
          ((TextView) getView().findViewById(R.id.tv_equipo_local)).setText(resultado.getLocal());
          ((TextView) getView().findViewById(R.id.tv_equipo_visitante)).setText(resultado.getVisitante());
          EquipoUtils.setEscudo(resultado.getLocal(), getView().findViewById(R.id.escudo_local), null);
          ((TextView) getView().findViewById(R.id.tv_fecha)).setText(resultado.getFechaFormateada());
          ((TextView) getView().findViewById(R.id.tv_hora)).setText(resultado.getHoraFormateada());
          EquipoUtils.setEscudo(resultado.getVisitante(), getView().findViewById(R.id.escudo_visitante), null);
          mResultados.remove(mResultados.indexOf(resultado));
          // Returning right after the removal stops the for-each loop from advancing its iterator
          // over a list it just changed, which would throw ConcurrentModificationException.
          return;
        }
      }
    }

  }
}
