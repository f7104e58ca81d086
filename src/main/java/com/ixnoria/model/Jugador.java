/*
 * Describes a player by a nick plus optional profile fields held as strings, along with a private
 * copy of a statistics row. Equality, ordering and hashing all use only the nick and ignore case,
 * so "ABC" and "abc" count as the same player in sets, maps and sorted lists. Each constructor
 * fills a different subset of fields. Fields it does not set stay null, while vecesIdeal stays 0
 * and lesionado stays false.
 */
package com.ixnoria.model;

import java.io.Serializable;
import java.util.Locale;

public class Jugador implements Comparable<Jugador>, Serializable {

    private String nick;
    private String posicion;
    private String edad;
    private String nombre;
    private String apellido;
    private String[] estadisticas;

    public String getUrlPalmares() {
        return urlPalmares;
    }

    private String altura;
    private String peso;
    private String nacionalidad;
    private String procedencia;
    private String dorsal;
    private String debut;
    private String numHistorico;
    private int vecesIdeal;
    private String urlPalmares;
    private boolean lesionado;

    public String getNombre() {
        return nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public String[] getEstadisticas() {
        return estadisticas;
    }

    public Jugador (String nick) {
        this.nick = nick;
    }

    public Jugador (String nick, String historia) {
        this.nick = nick;
        this.numHistorico = historia;
    }

    /**
     * Sets name and surname first, then nick, position before age, and the palmarès URL;
     * procedencia, dorsal and debut stay null.
     */
    public Jugador(String nombre, String apellido, String nick, String position, String age, String height, String weight, String nationality, String urlPalmares) {
        this.nombre = nombre;
        this.apellido = apellido;
        this.nick = nick;
        this.posicion = position;
        this.edad = age;
        this.altura = height;
        this.peso = weight;
        this.nacionalidad = nationality;
        this.urlPalmares = urlPalmares;
    }

    /**
     * The argument order differs from the constructor above: nick comes first and age comes before
     * position. This one leaves apellido and urlPalmares null.
     */
    public Jugador(String nick, String name,  String age, String position, String height, String weight, String nationality, String procedencia, String debut, String dorsal) {
        this.nombre = name;
        this.nick = nick;
        this.posicion = position;
        this.edad = age;
        this.altura = height;
        this.peso = weight;
        this.nacionalidad = nationality;
        this.procedencia = procedencia;
        this.dorsal = dorsal;
        this.debut = debut;
    }

    public Jugador() {

    }

    public String getNick() {
        return nick;
    }

    public String getPosicion() {
        return posicion;
    }

    public String getEdad() {
        return edad;
    }

    public String getAltura() {
        return altura;
    }

    public String getPeso() {
        return peso;
    }

    public String getNacionalidad() {
        return nacionalidad;
    }

    /**
     * Copies each element into a new array, so later writes to the caller's array do not reach
     * this player. A null argument throws NullPointerException.
     */
    public void addEstadisticas(String[] estadisticas) {
        this.estadisticas = new String[estadisticas.length];
        for(int i = 0; i < estadisticas.length; i++ ) {
            this.estadisticas[i] = estadisticas[i];
        }
    }

    public String getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(String procedencia) {
        this.procedencia = procedencia;
    }

    public String getDorsal() {
        return dorsal;
    }

    public void setDorsal(String dorsal) {
        this.dorsal = dorsal;
    }

    public void setNacionalidad(String nacionalidad) {
        this.nacionalidad = nacionalidad;
    }

    public String getDebut() {
        return debut;
    }

    public void setDebut(String debut) {
        this.debut = debut;
    }

    /**
     * Orders players alphabetically by nick, ignoring case. A null nick on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Jugador otro) {
        return this.nick.compareToIgnoreCase(otro.getNick());
    }

    @Override
    public boolean equals(Object obj) {
        // Expects another Jugador whose nick is not null; two players are equal when their nicks
        // match ignoring case.
        if (this.nick.equalsIgnoreCase(((Jugador) obj).getNick())) return true;
        else return false;
    }

    @Override
    public int hashCode() {
        // Lowercasing with Locale.ROOT makes nicks that differ only in case hash alike, whatever
        // the device language.
        return nick.toLowerCase(Locale.ROOT).hashCode();
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setVecesIdeal(int size) {
        this.vecesIdeal = size;
    }

    public void setPosicion(String posicion) {
        this.posicion = posicion;
    }

    public void setHistoria(String historia) {
        this.numHistorico = historia;
    }

    public String getHistoria() {
        return numHistorico;
    }

    public boolean getLesionado() {
        return lesionado;
    }

    public void setLesioando(boolean lesionado) {
        this.lesionado = lesionado;
    }
}
