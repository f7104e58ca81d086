/*
 * Shows one card per Resultado in a RecyclerView: the matchday label, both team names and crests,
 * a formatted date and, unless it is the literal midnight text, a kick-off time. Rows are inflated
 * from item_calendario and their views are looked up once in ViewHolder. onBindViewHolder fills
 * them from the list, and actualizar swaps that list and redraws every row.
 */
package com.ixnoria.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.R;
import com.ixnoria.model.Resultado;
import com.ixnoria.utils.EquipoUtils;
import com.ixnoria.utils.StringUtils;

import java.util.ArrayList;

public class CalendarioAdapter extends RecyclerView.Adapter<CalendarioAdapter.ViewHolder> {

    private final Context context;

    private ArrayList<Resultado> resultados;
    private AnimationSet set;

    public CalendarioAdapter(Context context, ArrayList<Resultado> resultados) {
        this.context = context;
        this.resultados = resultados;
    }

    @Override
    public int getItemCount() {
        return resultados.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendario, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while filling a row is printed and swallowed, so that row keeps whatever
        // the recycled holder showed before.
        try {
            Resultado r = resultados.get(position);
            
            holder.jornada.setText("Jornada " + r.getJornada());
            holder.equipoLocal.setText(r.getLocal());
            holder.equipoVisitante.setText(r.getVisitante());

            EquipoUtils.setEscudo(r.getLocal(), holder.escudoLocal, null);
            EquipoUtils.setEscudo(r.getVisitante(), holder.escudoVisitante, null);

            holder.fecha.setText(StringUtils.toUpperCamelCase(r.getFechaFormateada()));
            // The exact text "00:00 h." in any letter case hides the time. VISIBLE must be set
            // again in the other branch because a recycled holder may have been hidden by an
            // earlier row.
            if (r.getHoraFormateada().equalsIgnoreCase("00:00 h.")) {
                holder.hora.setVisibility(View.GONE);
            } else {
                holder.hora.setVisibility(View.VISIBLE);
                holder.hora.setText(r.getHoraFormateada());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show only after
     * another notify call.
     */
    public void actualizar(ArrayList<Resultado> resultados) {
        this.resultados = resultados;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView jornada, fecha, equipoLocal, equipoVisitante, hora;
        ImageView escudoLocal, escudoVisitante;

        public ViewHolder(View itemView) {
            super(itemView);

            jornada = itemView.findViewById(R.id.jornada);
            fecha = itemView.findViewById(R.id.fecha);
            hora = itemView.findViewById(R.id.tv_hora);
            escudoLocal = itemView.findViewById(R.id.escudo_local);
            equipoLocal = itemView.findViewById(R.id.equipo_local);
            escudoVisitante = itemView.findViewById(R.id.escudo_visitante);
            equipoVisitante = itemView.findViewById(R.id.equipo_visitante);
        }
    }
}
