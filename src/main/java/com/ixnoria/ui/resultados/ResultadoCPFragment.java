/*
 * Shows one round of results for the competition picked by pager position. A background task
 * fetches and parses the round, then the main thread fills the header with the Real Sociedad match
 * and a table with the rest. Loads start from onViewCreated, swipe-to-refresh and the round
 * picker, and the task returns a status code that selects between success and a connection
 * snackbar.
 */
package com.ixnoria.ui.resultados;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import com.ixnoria.R;
import com.ixnoria.model.Resultado;
import com.ixnoria.parsers.ResultadosParser;
import com.ixnoria.ui.realsociedad.RealSociedadLoadingFragment;
import com.ixnoria.utils.ConnectivityUtils;
import com.ixnoria.utils.EquipoUtils;
import com.ixnoria.utils.SnackBarUtils;

import java.util.ArrayList;

public class ResultadoCPFragment extends RealSociedadLoadingFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Parsed results of the last load; mostrarResultadoReal removes the Real Sociedad match from
     * it, so the table gets only the other matches.
     */
    private ArrayList<Resultado> mResultados;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Both start at -1 as unknown; mTotalJornadas is taken once from the first successful load,
     * and -1 is also the round sent on the first download.
     */
    private int mTotalJornadas = -1;
    private int mSelectedJornada = -1;

    /**
     * Maps pager position to the competition key read in doInBackground: 0 laliga, 1 CdR, 2 cl;
     * any other position stores no key, so getString returns null there.
     */
    public static ResultadoCPFragment newInstance(int position){
        ResultadoCPFragment resultados = new ResultadoCPFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        switch (position){
            case 0:
                args.putString("competicion","laliga");
                break;
            case 1:
                args.putString("competicion","CdR");
                break;
            case 2:
                args.putString("competicion","cl");
                break;
        }
        resultados.setArguments(args);
        return resultados;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.resultados,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.calendario){
            final ArrayList<String> jornadas = new ArrayList<>();
            int posicionSelected = 0;
            // Builds labels from the highest round down; e.g. with 38 rounds and round 36
            // selected, pos 2 is preselected. Before the first load mTotalJornadas is -1 and the
            // list is empty.
            for (int i = mTotalJornadas, pos = 0; i > 0; i--, pos++) {
                if (i == mSelectedJornada)
                    posicionSelected = pos;
                jornadas.add("Jornada " + i);
            }
            new AlertDialog.Builder(getContext(), R.style.AppDialog)
                    .setTitle("Elegir jornada")
                    .setSingleChoiceItems(jornadas.toArray(new String[jornadas.size()]),
                            posicionSelected,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialogInterface, final int i) {
                                    dialogInterface.dismiss();
                                    // Recovers the round number from the label text, e.g. "Jornada
                                    // 36" gives 36, then reloads that round.
                                    mSelectedJornada = Integer.parseInt(jornadas.get(i).split("Jornada ")[1]);
                                    mostrarProgress();
                                    new DescargarResultados().execute(mSelectedJornada);
                                }
                            }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.amarillo, R.color.azul, R.color.marron);
        swipeLayout.setOnRefreshListener(this);
        // The first load asks for round -1; the round shown is settled later in onPostExecute.
        new DescargarResultados().execute(-1);
    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh records an interstitial event before reloading the selected round.
        addIntersitialEvent();
        mostrarProgress();
        new DescargarResultados().execute(mSelectedJornada);
    }

    private class DescargarResultados extends AsyncTask<Integer, Void, Integer> {
        /**
         * Empties the table before each load so rows from the previous round are not kept when
         * mostrarProximosPartidos adds new ones.
         */
        @Override
        protected void onPreExecute() {
            ((TableLayout)getView().findViewById(R.id.table)).removeAllViews();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Status codes for onPostExecute: 1 means no network, 0 a parse exception or a null or
            // empty list, -1 results ready.
            if (ConnectivityUtils.isNetworkAvailable(getContext())){
                try {
                    mResultados = ResultadosParser.parse(getArguments().getString("competicion"), params[0]);

                    // Only the first successful load sets the total, from the round of the first
                    // result; later loads of older rounds leave it unchanged.
                    if (mTotalJornadas == -1)
                        mTotalJornadas = mResultados.get(0).getJornada();

                } catch (Exception e){
                    e.printStackTrace();
                    // Clearing the list makes a failed parse report code 0 instead of keeping the
                    // previous results.
                    mResultados = null;
                }

                return (mResultados == null || mResultados.size() <= 0 )? 0 : -1;
            } else {
                return 1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // Skips all view work once the fragment is detached or its view destroyed.
                if (isDetached() || getView() == null)
                    return;
                // Only the swipe gesture starts this spinner; loads from the menu or the first
                // view leave it off.
                if (swipeLayout.isRefreshing())
                    swipeLayout.setRefreshing(false);

                mostrarContenido();

                switch (result){
                    case -1:
                        // After the first load the selected round defaults to the total; a round
                        // of 0 is labelled as 1.
                        if (mSelectedJornada == -1)
                            mSelectedJornada = mTotalJornadas;

                        ((TextView)getView().findViewById(R.id.tv_jornada)).setText("Jornada " + (mSelectedJornada == 0 ? "1" : mSelectedJornada));
                        // Order matters: mostrarResultadoReal removes the Real Sociedad match from
                        // mResultados, so mostrarProximosPartidos then lists only the others.
                        mostrarResultadoReal();
                        mostrarProximosPartidos();
                        break;
                    case 1:
                    // No network and a failed or empty parse both show the same connection error.
                    case 0:
                        SnackBarUtils.showSnackBar(getView(), R.string.error_conexion);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the header from the first result flagged as Real Sociedad; goal strings of "-1"
     * display as "?", e.g. "2" and "-1" give "2 - ?". A finished match shows "Finalizado" in red,
     * any other an empty status in green.
     */
    private void mostrarResultadoReal(){
        for (final Resultado resultado : mResultados) {
            if (resultado.isRealSociedad()){
                ((TextView)getView().findViewById(R.id.tv_equipo_local)).setText(resultado.getLocal());
                ((TextView)getView().findViewById(R.id.tv_equipo_visitante)).setText(resultado.getVisitante());
                EquipoUtils.setEscudo(resultado.getLocal(), getView().findViewById(R.id.escudo_local), null);
                ((TextView)getView().findViewById(R.id.resultado)).setText((resultado.getLocalGoles().equalsIgnoreCase("-1") ? "?" : resultado.getLocalGoles()) + " - " + (resultado.getVisitanteGoles().equalsIgnoreCase("-1") ? "?" : resultado.getVisitanteGoles()));
                ((TextView)getView().findViewById(R.id.estado)).setText(resultado.isPartidoTerminado() ? "Finalizado" : "");
                ((TextView)getView().findViewById(R.id.estado)).setTextColor(ContextCompat.getColor(getContext(),resultado.isPartidoTerminado() ? android.R.color.holo_red_dark : android.R.color.holo_green_dark));


                EquipoUtils.setEscudo(resultado.getVisitante(), getView().findViewById(R.id.escudo_visitante), null);
                // Removes the match so the table does not repeat it; the break leaves the for-each
                // loop right after the list it iterates has changed.
                mResultados.remove(mResultados.indexOf(resultado));
                break;
            }

        }
    }

    /**
     * Adds one inflated item per remaining result, with the same "?" rule for "-1" goals, passing
     * both the crest view and the team view to EquipoUtils.setEscudo.
     */
    protected void mostrarProximosPartidos(){
        try {
            TableLayout table = getView().findViewById(R.id.table);
            LinearLayout layoutResultado;
            for (int i = 0; i < mResultados.size(); i++) {
                layoutResultado = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_resultado, null);
                Resultado resultado = mResultados.get(i);
                ((TextView)layoutResultado.findViewById(R.id.resultado)).setText((resultado.getLocalGoles().equalsIgnoreCase("-1") ? "?" : resultado.getLocalGoles()) + " - " + (resultado.getVisitanteGoles().equalsIgnoreCase("-1") ? "?" : resultado.getVisitanteGoles()));

                EquipoUtils.setEscudo(resultado.getLocal(), layoutResultado.findViewById(R.id.escudo_local), layoutResultado.findViewById(R.id.equipo_local));
                EquipoUtils.setEscudo(resultado.getVisitante(), layoutResultado.findViewById(R.id.escudo_visitante), layoutResultado.findViewById(R.id.equipo_visitante));

                // Each item gets its own TableRow, with weight 1 so it fills the row.
                TableRow row = new TableRow(getContext());

                row.addView(layoutResultado, new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT,
                        1.0f));

                table.addView(row, new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.MATCH_PARENT,
                        1.0f));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected int getContentLayout() {
        // Supplies the layout that RealSociedadLoadingFragment inflates into its ViewSwitcher.
        return R.layout.fragment_resultados;
    }
}
