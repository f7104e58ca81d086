/*
 * Shows a league standings table for one of three tab positions, which newInstance stores in the
 * arguments together with a request URL for positions 0 and 1. When the activity is created, and
 * again on every swipe-to-refresh, a DescargarClasificacion task checks connectivity, parses that
 * URL in the background into the shared mClasificacion field and returns a status code. On the UI
 * thread that code either rebuilds the table through mostrarClasificacion or shows a
 * connection-error snackbar. The stored position decides the colour bands, the legend texts and
 * which score columns appear.
 */
package com.ixnoria.ui.clasificacion;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixnoria.R;
import com.ixnoria.model.Clasificacion;
import com.ixnoria.model.Equipo;
import com.ixnoria.parsers.ClasificacionParser;
import com.ixnoria.ui.realsociedad.RealSociedadActivity;
import com.ixnoria.ui.realsociedad.RealSociedadLoadingFragment;
import com.ixnoria.utils.ConnectivityUtils;
import com.ixnoria.utils.SnackBarUtils;

import java.util.ArrayList;

/**
 * The layout comes from getContentLayout, and mostrarProgress and mostrarContenido, called below,
 * come from the base class; the fragment is its own refresh listener.
 */
public class ClasificacionFragment extends RealSociedadLoadingFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  private SwipeRefreshLayout swipeLayout;
  /**
   * Written on the background thread in doInBackground and read on the UI thread in
   * mostrarClasificacion. Nothing resets it to null, so after one successful load it keeps the
   * last parsed standings.
   */
  private Clasificacion mClasificacion;

  /**
   * pos is the tab index and is saved under "pos", which mostrarClasificacion switches on.
   * Positions 0 and 1 each get their own request URL under "url", while position 2 stores no "url"
   * key.
   */
  public static ClasificacionFragment newInstance(int pos) {
    ClasificacionFragment fragment = new ClasificacionFragment();

    Bundle bundle = new Bundle();
    bundle.putInt("pos", pos);
    switch (pos) {
      case 0:
        bundle.putString("url",
            "https://api.example/api/GestionDeportiva/GetClasificacion"
                + "?jwt=YOUR_JWT_TOKEN_1");
        break;
      case 1:
        bundle.putString("url",
            "https://api.example/api/GestionDeportiva/GetClasificacion"
                + "?jwt=YOUR_JWT_TOKEN_2");
        break;
      case 2:
        break;
    }

    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    swipeLayout = view.findViewById(R.id.swipeLayout);
    // The three colours are cycled by the refresh spinner's animation.
    swipeLayout.setColorSchemeResources(R.color.amarillo, R.color.azul, R.color.marron);
    swipeLayout.setOnRefreshListener(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Each activity creation starts one load. An AsyncTask instance can be executed only once, so
    // every load builds a new DescargarClasificacion.
    new DescargarClasificacion().execute();
  }

  @Override
  protected int getContentLayout() {
    return R.layout.fragment_clasificacion;
  }

  @Override
  public void onRefresh() {

    addIntersitialEvent();
    // Switches to the loading state; onPostExecute stops the spinner and calls mostrarContenido to
    // switch back.
    mostrarProgress();

    // A new task runs on every swipe. Its onPreExecute empties the table, and so does
    // mostrarClasificacion, so a load still running does not duplicate the rows.
    new DescargarClasificacion().execute();
  }

  /**
   * Empties the table, which an earlier load may have filled meanwhile, and adds one row per team,
   * in list order. Any exception stops the loop, and the rows added so far stay on screen.
   */
  protected void mostrarClasificacion() {

    try {
      // If the view is gone, getView() returns null and the resulting NullPointerException ends up
      // in the catch below, which only logs it.
      TableLayout table = getView().findViewById(R.id.table);
      table.removeAllViews();

      int pos = getArguments().getInt("pos");
      Equipo equipo;
      TextView pos_view;
      // The position number is the list index plus one, so mClasificacion must already be in
      // ranking order. An empty list leaves the table empty.
      for (int i = 0; i < mClasificacion.getNumEquipos(); i++) {

        // Inflated with a null parent, so the row's root layout_ attributes are not applied;
        // addView later gives it the table's default parameters.
        LinearLayout linearEquipo = (LinearLayout) LayoutInflater.from(getActivity())
            .inflate(R.layout.item_clasificacion, null);

        equipo = mClasificacion.getEquipo(i);

        pos_view = linearEquipo.findViewById(R.id.posicion);
        pos_view.setText((i + 1) + "");

        // Colour bands are chosen by index for each tab. For example, with pos 0, index 5 (sixth
        // place) falls in the i == 4 || i == 5 branch and gets holo_blue_dark, indices 17 to 19
        // get holo_red_dark, and any index from 20 up gets darker_gray. For pos 0 the legend views
        // are not written here.
        switch (pos) {
          case 0:
            if (i < 3) {
              pos_view
                  .setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_green_dark));
            } else if (i == 3) {
              pos_view
                  .setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_green_dark));
            } else if (i == 4 || i == 5) {
              pos_view
                  .setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark));
            } else if (i > 16 && i < 20) {
              pos_view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_dark));
            } else {
              pos_view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            }
            break;
          case 1:
            // With pos 1 and 20 teams, indices 0 to 3 are green, 15 is blue, 16 to 19 are red and
            // the rest are grey.
            if (i < 4) {
              pos_view
                  .setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_green_dark));
            } else if (i == 15) {
              pos_view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark));
            } else if (i > 15 && i < 20) {
              pos_view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_dark));
            } else {
              pos_view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            }

            // The legend texts are written again on every row of the loop, each time with the same
            // three strings.
            TextView tv_color_1 = getView().findViewById(R.id.color1);
            tv_color_1.setText("Torneo de ascenso");

            TextView tv_color_2 = getView().findViewById(R.id.color2);
            tv_color_2.setText("Calificación de promoción");

            TextView tv_color_3 = getView().findViewById(R.id.color3);
            tv_color_3.setText("Descenso");
            break;

          case 2:
            // Position 2 marks index 0 green, indices 1 to 3 blue and every index from 14 upward
            // red, with no upper limit.
            if (i == 0) {
              pos_view
                  .setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_green_dark));
            } else if (i > 0 && i < 4) {
              pos_view
                  .setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark));
            } else if (i > 13) {
              pos_view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_dark));
            } else {
              pos_view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            }

            TextView tv_color_1_femenino = getView().findViewById(R.id.color1);
            tv_color_1_femenino.setText("Champions League + Copa de la Reina");

            TextView tv_color_2_femenino = getView().findViewById(R.id.color2);
            tv_color_2_femenino.setText("Copa de la Reina");

            TextView tv_color_3_femenino = getView().findViewById(R.id.color3);
            tv_color_3_femenino.setText("Descenso");

            break;
        }

        // Escudos
        if (equipo.getNombre().contains("Barcelona") || equipo.getNombre().contains("FC Barcelona")) {

          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_barcelona);
        } else if (equipo.getNombre().equalsIgnoreCase("Atlético") || equipo.getNombre()
            .equalsIgnoreCase("Atlético B") || equipo.getNombre().equalsIgnoreCase("Atlético Féminas")) {

          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_atletico_madrid);
        } else if (equipo.getNombre().equalsIgnoreCase("R. Madrid") || equipo.getNombre()
            .equalsIgnoreCase("RM Castilla")) {

          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_real_madrid);
        } else if (equipo.getNombre().equalsIgnoreCase("Villarreal")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_villareal);
        } else if (equipo.getNombre().equalsIgnoreCase("Sevilla")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_sevilla);
        } else if (equipo.getNombre().equalsIgnoreCase("Celta")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_celta);
        } else if (equipo.getNombre().equalsIgnoreCase("Eibar")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_eibar);
        } else if (equipo.getNombre().equalsIgnoreCase("Athletic") || equipo.getNombre()
            .equalsIgnoreCase("Bilbao Ath.") || equipo.getNombre().equalsIgnoreCase("Athletic")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_athletic_bilbao);
        } else if (equipo.getNombre().equalsIgnoreCase("R. Sociedad") || equipo.getNombre()
            .equalsIgnoreCase("R. Sociedad B") || equipo.getNombre().equalsIgnoreCase("Real Sociedad")) {

          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_real_sociedad);
        } else if (equipo.getNombre().equalsIgnoreCase("Deportivo")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_deportivo);
        } else if (equipo.getNombre().equalsIgnoreCase("Valencia") || equipo.getNombre()
            .equalsIgnoreCase("Valencia Féminas")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_valencia);
        } else if (equipo.getNombre().equalsIgnoreCase("Málaga") || equipo.getNombre()
            .equalsIgnoreCase("Málaga C.F.")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_malaga);
        } else if (equipo.getNombre().equalsIgnoreCase("Betis") || equipo.getNombre()
            .equalsIgnoreCase("Real Betis Féminas")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_betis);
        } else if (equipo.getNombre().equalsIgnoreCase("Getafe") || equipo.getNombre()
            .equalsIgnoreCase("Getafe B")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_getafe);
        } else if (equipo.getNombre().equalsIgnoreCase("Rayo") || equipo.getNombre()
            .equalsIgnoreCase("Rayo Majadah.") || equipo.getNombre()
            .equalsIgnoreCase("Rayo Vallecano")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_rayo);
        } else if (equipo.getNombre().equalsIgnoreCase("Espanyol")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_espanyol);
        } else if (equipo.getNombre().equalsIgnoreCase("Sporting")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_sporting);
        } else if (equipo.getNombre().equalsIgnoreCase("Las Palmas") || equipo.getNombre()
            .equalsIgnoreCase("Las Palmas At.")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_las_palmas);
        } else if (equipo.getNombre().equalsIgnoreCase("Levante")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_levante);
        } else if (equipo.getNombre().equalsIgnoreCase("Granada")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_granada);
        } else if (equipo.getNombre().equalsIgnoreCase("Girona")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_girona);
        } else if (equipo.getNombre().equalsIgnoreCase("Alavés")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_alaves);
        } else if (equipo.getNombre().equalsIgnoreCase("Leganés")) {
          ImageView imgViewEquipo = linearEquipo.findViewById(R.id.escudo);
          imgViewEquipo.setImageResource(R.drawable.ic_eq_leganes);
        }

        TextView tv_equipo = linearEquipo.findViewById(R.id.nombre_equipo);
        tv_equipo.setText(equipo.getNombre());

        TextView tv_pj = linearEquipo.findViewById(R.id.pj);
        tv_pj.setText(equipo.getPartidosJugados() + "");

        TextView tv_pg = linearEquipo.findViewById(R.id.pg);
        tv_pg.setText(equipo.getPartidosGanados() + "");

        TextView tv_pe = linearEquipo.findViewById(R.id.pe);
        tv_pe.setText(equipo.getPartidosEmpatados() + "");

        TextView tv_pp = linearEquipo.findViewById(R.id.pp);
        tv_pp.setText(equipo.getPartidosPerdidos() + "");

        TextView tv_gf = linearEquipo.findViewById(R.id.gf);
        // For pos 2 the goals column is hidden, and the points column below shows getGolesFavor
        // instead of getPuntos. Otherwise, 40 goals for and 12 against print as "40-12".
        if (pos != 2) {
          tv_gf.setText(equipo.getGolesFavor() + "-" + equipo.getGolesContra());
        } else {
          tv_gf.setVisibility(View.GONE);
        }

        TextView tv_pts = linearEquipo.findViewById(R.id.pts);
        if (pos == 2) {
          tv_pts.setText(equipo.getGolesFavor() + "");
        } else {
          tv_pts.setText(equipo.getPuntos() + "");
        }

        // Any row whose name contains either substring gets the marron2 background and white text
        // in all seven text views, including tv_gf even when it is hidden. The position cell keeps
        // its band colour.
        if (equipo.getNombre().contains("R. Sociedad") || equipo.getNombre().contains("Real Sociedad")) {

          linearEquipo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.marron2));

          tv_equipo.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
          tv_pj.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
          tv_pg.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
          tv_pe.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
          tv_pp.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
          tv_gf.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
          tv_pts.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        }

        table.addView(linearEquipo);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A non-static inner class: it uses the fragment's getView, getArguments, swipeLayout and
   * mClasificacion directly.
   */
  private class DescargarClasificacion extends AsyncTask<Void, Void, Integer> {

    /**
     * Holds the parser output only so it can be passed to the Clasificacion constructor; nothing
     * else reads it.
     */
    private ArrayList<Equipo> equipos;

    @Override
    protected void onPreExecute() {
      // The table is cleared on the UI thread before the download starts.
      TableLayout table = getView().findViewById(R.id.table);
      table.removeAllViews();
    }

    // Result: -1 = data loaded, 0 = no data, 1 = no connection
    @Override
    protected Integer doInBackground(Void... params) {

      if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
        try {
          // getActivity() is cast to RealSociedadActivity, so the fragment must be hosted by that
          // activity. A ClassCastException, like any parse failure, is caught and logged here.
          ClasificacionParser parser = new ClasificacionParser((RealSociedadActivity) getActivity(),
              getArguments().getString("url"));
          equipos = parser.parse();
          // A null parse result leaves mClasificacion as it was.
          if (equipos != null) {
            mClasificacion = new Clasificacion(equipos);
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }

        // Because mClasificacion survives between loads, a failed parse after an earlier success
        // still returns -1 and the old standings are drawn again. 0 is returned only while no load
        // has ever succeeded.
        if (mClasificacion != null) {
          return -1;
        } else {
          return 0;
        }
      } else {
        return 1;
      }
    }

    @Override
    protected void onPostExecute(Integer result) {
      try {
        // Once the fragment is detached or its view destroyed, nothing more is done with the result.
        if (isDetached() || getView() == null) {
          return;
        }

        // Both the first load and swipes end here; the spinner is switched off only when it is
        // showing.
        if (swipeLayout.isRefreshing()) {
          swipeLayout.setRefreshing(false);
        }

        // The content view is shown for every result, so after a failure the table that
        // onPreExecute emptied stays visible under the snackbar.
        mostrarContenido();
        switch (result) {
          case -1:
            mostrarClasificacion();
            break;

          // No data and no connection share the same error_conexion message.
          case 0:
          case 1:
            // Tabs stay in the activity's FragmentManager after the user leaves the standings.
            if (ViewCompat.isAttachedToWindow(getView())) {
              SnackBarUtils.showSnackBar(getView(), R.string.error_conexion);
            }
            break;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
