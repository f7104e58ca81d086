/*
 * Turns a team name, written in any of several accepted spellings, into a crest image and a short
 * display name for the caller's views. The single static method walks an ordered if-else chain and
 * sets the matching drawable on the ImageView. For most teams it also rewrites the name to its
 * display form, then writes the name to the TextView when one is given. Names that match nothing
 * leave the image untouched and are shown exactly as passed in.
 */
package com.ixnoria.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.R;

public class EquipoUtils {

    /**
     * Every branch except the first compares with equalsIgnoreCase, so for example "r. madrid"
     * sets ic_eq_real_madrid and shows "Real Madrid". escudo is used without a null check: if it
     * is null and a branch matches, the call throws, the catch below handles it and equipoText is
     * left unchanged.
     */
    public static void setEscudo(String equipo, ImageView escudo, TextView equipoText) {
        // A null equipo throws on the first contains call and ends in the catch, so neither view
        // is changed.
        try {
            // This is a case-sensitive substring test, unlike the exact matches below. Because it
            // runs first, any name containing "Barcelona" is resolved here before the later
            // branches are checked, except "Espanyol Barcelona", which is Espanyol's.
            if ((equipo.contains("Barcelona") || equipo.contains("FC Barcelona")) && !equipo.equalsIgnoreCase("Espanyol Barcelona")) {
                escudo.setImageResource(R.drawable.ic_eq_barcelona);
                equipo = "Barcelona";
            } else if (equipo.equalsIgnoreCase("Atletico Madrid") || equipo.equalsIgnoreCase("Atlético")) {
                escudo.setImageResource(R.drawable.ic_eq_atletico_madrid);
                equipo = "Atlético Madrid";
            } else if (equipo.equalsIgnoreCase("Real Madrid") || equipo.equalsIgnoreCase("R. Madrid")) {
                escudo.setImageResource(R.drawable.ic_eq_real_madrid);
                equipo = "Real Madrid";
            } else if (equipo.equalsIgnoreCase("FC Villareal") || equipo.equalsIgnoreCase("Villarreal")) {
                escudo.setImageResource(R.drawable.ic_eq_villareal);
                equipo = "Villarreal";
            } else if (equipo.equalsIgnoreCase("FC Sevilla") || equipo.equalsIgnoreCase("Sevilla")) {
                escudo.setImageResource(R.drawable.ic_eq_sevilla);
                equipo = "Sevilla";
            } else if (equipo.equalsIgnoreCase("Celta Vigo") || equipo.equalsIgnoreCase("Celta")) {
                escudo.setImageResource(R.drawable.ic_eq_celta);
                equipo = "Celta";
            } else if (equipo.equalsIgnoreCase("SD Eibar") || equipo.equalsIgnoreCase("Eibar")) {
                escudo.setImageResource(R.drawable.ic_eq_eibar);
                equipo = "Eibar";
            } else if (equipo.equalsIgnoreCase("Athletic Bilbao") || equipo.equalsIgnoreCase("Athletic")) {
                // Athletic and Real Sociedad keep equipo as passed, so the text shows the caller's
                // own spelling and case, for example "athletic".
                escudo.setImageResource(R.drawable.ic_eq_athletic_bilbao);
            } else if (equipo.equalsIgnoreCase("Real Sociedad")) {
                escudo.setImageResource(R.drawable.ic_eq_real_sociedad);
            } else if (equipo.equalsIgnoreCase("Deportivo La Coruna") || equipo.equalsIgnoreCase("Deportivo")) {
                escudo.setImageResource(R.drawable.ic_eq_deportivo);
                equipo = "Deportivo";
            } else if (equipo.equalsIgnoreCase("FC Valencia") || equipo.equalsIgnoreCase("Valencia")) {
                escudo.setImageResource(R.drawable.ic_eq_valencia);
                equipo = "Valencia";
            } else if (equipo.equalsIgnoreCase("FC Malaga")) {
                escudo.setImageResource(R.drawable.ic_eq_malaga);
                equipo = "Málaga";
            } else if (equipo.equalsIgnoreCase("Betis Sevilla") || equipo.equalsIgnoreCase("Betis")) {
                escudo.setImageResource(R.drawable.ic_eq_betis);
                equipo = "Betis";
            } else if (equipo.equalsIgnoreCase("FC Getafe") || equipo.equalsIgnoreCase("Getafe")) {
                escudo.setImageResource(R.drawable.ic_eq_getafe);
                equipo = "Getafe";
            } else if (equipo.equalsIgnoreCase("Rayo Vallecano") || equipo.equalsIgnoreCase("Rayo")) {
                escudo.setImageResource(R.drawable.ic_eq_rayo);
                equipo = "Rayo";
            } else if (equipo.equalsIgnoreCase("Espanyol Barcelona") || equipo.equalsIgnoreCase("Espanyol")) {
                escudo.setImageResource(R.drawable.ic_eq_espanyol);
                equipo = "Espanyol";
            } else if (equipo.equalsIgnoreCase("Sporting Gijon")) {
                escudo.setImageResource(R.drawable.ic_eq_sporting);
                equipo = "Sporting";
            } else if (equipo.equalsIgnoreCase("UD Las Palmas")) {
                escudo.setImageResource(R.drawable.ic_eq_las_palmas);
                equipo = "Las Palmas";
            } else if (equipo.equalsIgnoreCase("UD Levante") || equipo.equalsIgnoreCase("Levante UD") || equipo.equalsIgnoreCase("Levante")) {
                escudo.setImageResource(R.drawable.ic_eq_levante);
                equipo = "Levante";
            } else if (equipo.equalsIgnoreCase("Granada CF")) {
                escudo.setImageResource(R.drawable.ic_eq_granada);
                equipo = "Granada";
            } else if (equipo.equalsIgnoreCase("Deportivo Alaves") || equipo.equalsIgnoreCase("Alavés")) {
                escudo.setImageResource(R.drawable.ic_eq_alaves);
                equipo = "Alavés";
            } else if (equipo.equalsIgnoreCase("FC Girona") || equipo.equalsIgnoreCase("Girona")) {
                escudo.setImageResource(R.drawable.ic_eq_girona);
                equipo = "Girona";
            } else if (equipo.equalsIgnoreCase("CD Leganes") || equipo.equalsIgnoreCase("Leganés")) {
                escudo.setImageResource(R.drawable.ic_eq_leganes);
                equipo = "Leganés";
            }

            // The TextView is optional; callers that only want the crest pass null here.
            if (equipoText != null)
                equipoText.setText(equipo);
        } catch (Exception e) {
            // Any failure is only logged, and the views keep whatever state they reached before
            // the exception.
            e.printStackTrace();
        }
    }

}
