/*
 * Holds either one team's league-table row or a squad of Jugador objects, depending on which
 * constructor is used. A table row holds name, matches played, won, drawn and lost, goals for and
 * against, and points. Only the no-argument constructor and the list constructor set the squad
 * list. The two table constructors leave it null, so the squad methods throw NullPointerException
 * on such rows. The constructor that takes separate ints also shortens known full club names to
 * short display labels.
 */
package com.ixnoria.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Equipo implements Serializable {
    private String nombre;
    private int partidosJugados;
    private int partidosGanados;
    private int partidosEmpatados;
    private int partidosPerdidos;
    private int golesFavor;
    private int golesContra;
    private int puntos;


    public String getNombre() {
        return nombre;
    }

    public int getPartidosJugados() {
        return partidosJugados;
    }

    public int getPartidosGanados() {
        return partidosGanados;
    }

    public int getPartidosEmpatados() {
        return partidosEmpatados;
    }

    public int getPartidosPerdidos() {
        return partidosPerdidos;
    }

    public int getGolesFavor() {
        return golesFavor;
    }

    public int getGolesContra() {
        return golesContra;
    }

    public int getPuntos() {
        return puntos;
    }

    /**
     * Squad list, kept in insertion order; it is null when a table-row constructor was used.
     */
    private ArrayList<Jugador> equipo;

    public Equipo() {
        this.equipo = new ArrayList<>();
    }

    public Equipo(ArrayList<Jugador> equipo) {
        this.equipo = equipo;
    }

    /**
     * values must hold at least seven ints, in the order played, won, drawn, lost, goals for,
     * goals against, points. A shorter array throws ArrayIndexOutOfBoundsException, and the name
     * is stored unchanged.
     */
    public Equipo(String nombre, int[] values) {
        this.nombre = nombre;
        this.partidosJugados = values[0];
        this.partidosGanados = values[1];
        this.partidosEmpatados = values[2];
        this.partidosPerdidos = values[3];
        this.golesFavor = values[4];
        this.golesContra = values[5];
        this.puntos = values[6];
    }

    /**
     * Replaces known long club names with short labels before storing. For example, both "Atlético
     * de Madrid" and "Atlético Madrid" become "Atlético", and any unlisted name is kept as given.
     * A null name throws NullPointerException in the string switch.
     */
    public Equipo (String nombre, int pj, int pg, int pe, int pp, int gf, int gc, int p) {
        switch (nombre) {
            case "Deportivo Alavés":
                nombre = "Alavés";
                break;
            case "Athletic Club":
                nombre = "Athletic";
                break;
            case "Atlético de Madrid":
            case "Atlético Madrid":
                nombre = "Atlético";
                break;
            case "Real Betis":
                nombre = "Betis";
                break;
            case "R.C. Celta":
                nombre = "Celta";
                break;
            case "S.D. Eibar":
                nombre = "Eibar";
                break;
            case "R.C.D. Espanyol":
                nombre = "Espanyol";
                break;
            case "C.D. Leganés":
                nombre = "Leganés";
                break;
            case "Real Madrid":
                nombre = "R. Madrid";
                break;
            case "Sevilla F.C.":
                nombre = "Sevilla";
                break;
            case "Valencia C.F.":
                nombre = "Valencia";
                break;
            case "Villarreal C.F.":
                nombre = "Villarreal";
                break;
            case "Real Valladolid":
                nombre = "Valladolid";
                break;
            case "Girona FC":
                nombre = "Girona";
                break;
            case "Levante UD":
                nombre = "Levante";
                break;
            case "Getafe CF":
                nombre = "Getafe";
                break;
            case "S.D. Huesca":
                nombre = "Huesca";
                break;
            default:
                break;
        }
        this.nombre = nombre;
        this.partidosJugados = pj;
        this.partidosGanados = pg;
        this.partidosEmpatados = pe;
        this.partidosPerdidos = pp;
        this.golesFavor = gf;
        this.golesContra = gc;
        this.puntos = p;
    }

    public void addEstad(Jugador jugador, String[] values) {

    }

    public void addJugador(Jugador jugador) {
        equipo.add(jugador);
    }

    /**
     * Linear search that returns the first player whose nick matches ignoring case, or null if
     * none does. A squad member with a null nick throws NullPointerException.
     */
    public Jugador getJugador(String nick) {
        for (int i = 0; i < equipo.size(); i++) {
            if (equipo.get(i).getNick().equalsIgnoreCase(nick)) {
                return equipo.get(i);
            }
        }
        return null;

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the squad.
     */
    public Jugador getJugador(int pos) {
        return equipo.get(pos);
    }

    public ArrayList<Jugador> getEquipo() {
        return equipo;
    }

    public int size() {
        return equipo.size();
    }

}
