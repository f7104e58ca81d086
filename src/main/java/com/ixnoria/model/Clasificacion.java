/*
 * Wraps a league table as an ordered list of Equipo rows. The count and the positional lookup read
 * the very list passed to the constructor, and getEquipo throws for a position outside it.
 */
package com.ixnoria.model;

import java.util.ArrayList;

public class Clasificacion {
    ArrayList<Equipo> clasificacion;

    public Clasificacion(ArrayList<Equipo> clasificacion) {
        this.clasificacion = clasificacion;
    }

    public ArrayList<Equipo> getClasificacion() {
        return clasificacion;
    }

    public int getNumEquipos() {
        return clasificacion.size();
    }

    public Equipo getEquipo(int pos) {
        return clasificacion.get(pos);
    }

}
