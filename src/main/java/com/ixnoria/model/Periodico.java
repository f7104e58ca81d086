/*
 * Represents a news source (an id, an icon resource, a name and a feed URL) together with the
 * Noticia items fetched for it, and can be passed between components as a Parcelable. Identity is
 * the id alone, so the one-argument constructor builds a probe that matches a full entry in list
 * lookups. The news list is null until crearNoticias or setNoticias sets it. add and getNoticia
 * need that list, while getNumeroNoticias reports 0 when it is null.
 */
package com.ixnoria.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Periodico implements Parcelable {

    private int id;
    private int icon;
    private String nombre;
    private String url;
    private ArrayList<Noticia> noticias;

    public static final String EXTRA = "extra_periodico";

    public Periodico(int id) {
        this.id = id;
    }

    public Periodico(int id, int icon, String nombre, String url) {
        this.id = id;
        this.icon = icon;
        this.nombre = nombre;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Noticia> getNoticias() {
        return noticias;
    }

    public void setNoticias(ArrayList<Noticia> noticias) {
        this.noticias = noticias;
    }


    public boolean isRealSociedadWeb() {
        // Putting the constant first makes a null name return false instead of throwing.
        return Periodicos.NOMBRES.REAL_SOCIEDAD_WEB.equals(nombre);
    }


    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Periodico periodico = (Periodico) o;

        // Only the id is compared; name, URL, icon and news are ignored, and hashCode below
        // returns the same id.
        return id == periodico.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    public void crearNoticias() {
        // Replaces any existing list with an empty one, dropping news already added.
        this.noticias = new ArrayList<>();
    }

    public void add(Noticia noticia) {
        this.noticias.add(noticia);
    }

    public int getNumeroNoticias() {
        return noticias != null ? noticias.size() : 0;
    }

    public Noticia getNoticia(int position) {
        return noticias.get(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.icon);
        dest.writeString(this.nombre);
        dest.writeString(this.url);
        // A null list is written as a -1 count, and createTypedArrayList reads that back as null,
        // so the null state survives the round trip.
        dest.writeTypedList(this.noticias);
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected Periodico(Parcel in) {
        this.id = in.readInt();
        this.icon = in.readInt();
        this.nombre = in.readString();
        this.url = in.readString();
        this.noticias = in.createTypedArrayList(Noticia.CREATOR);
    }

    public static final Parcelable.Creator<Periodico> CREATOR = new Parcelable.Creator<Periodico>() {
        @Override
        public Periodico createFromParcel(Parcel source) {
            return new Periodico(source);
        }

        @Override
        public Periodico[] newArray(int size) {
            return new Periodico[size];
        }
    };
}
