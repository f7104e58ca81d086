/*
 * Keeps an ordered list of Periodico sources that can be looked up by position, by name ignoring
 * case, or by a numeric id given as text. Nested constant tables describe the sources under the
 * same seven keys: ORDEN_INICIAL gives positions, URL gives feed addresses, NOMBRES gives names
 * and ICONOS gives drawable resources.
 */
package com.ixnoria.model;

import com.ixnoria.R;

import java.util.ArrayList;

public class Periodicos {

    private ArrayList<Periodico> periodicos;

    public Periodicos() {
        this.periodicos = new ArrayList<>();
    }


    public Periodico getPeriodico(int pos) {
        return periodicos.get(pos);
    }

    /**
     * Returns the first source whose name matches ignoring case, or null. A source with a null
     * name throws NullPointerException.
     */
    public Periodico getPeriodico(String nombre) {
        for (Periodico periodico : periodicos) {
            if (periodico.getNombre().equalsIgnoreCase(nombre)) {
                return periodico;
            }
        }


        return null;
    }

    public ArrayList<Periodico> getPeriodicos() {
        return periodicos;
    }

    public void setPeriodicos(ArrayList<Periodico> periodicos) {
        this.periodicos = periodicos;
    }

    public Periodico getPeriodicoWithId(String id) {
        try {
            // Parses the text, builds an id-only probe and relies on Periodico.equals comparing
            // ids, so "3" finds the source with id 3. Text that is not a number, or an id with no
            // match (indexOf gives -1, so get throws), is caught and printed, and the method
            // returns null.
            return periodicos.get(periodicos.indexOf(new Periodico(Integer.parseInt(id))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addPeriodico(Periodico periodico) {
        periodicos.add(periodico);
    }

    public int getNumeroPeriodicos() {
        return periodicos.size();
    }

    /**
     * Positions 0 to 6, one for each source key shared with URL, NOMBRES and ICONOS.
     */
    public interface ORDEN_INICIAL {
        int RS = 0;
        int DV = 1;
        int MD = 2;
        int MARCA = 3;
        int AS = 4;
        int NOTICIAS_GUIPUZCOA = 5;
        int EITB = 6;
    }

    public interface URL {
        String RS = "https://apirs.realsociedad.com/api/Publico/GetActualidadV2?jwt=YOUR_JWT_TOKEN";
        String DV = "http://www.diariovasco.com/rss/2.0/?section=real-sociedad";
        String MD = "http://feeds.feedburner.com/mundodeportivo-realsociedad?format=xml";
        String MARCA = "http://estaticos.marca.com/rss/futbol/real-sociedad.xml";
        String AS = "http://as.com/tag/rss/real_sociedad/a/";
        String NOTICIAS_GUIPUZCOA = "http://www.noticiasdegipuzkoa.com/rss/la-real.xml";
        String EITB = "http://www.eitb.com/eu/rss/kirolak/futbola/erreala/";

    }

    public interface NOMBRES {
        /**
         * Periodico.isRealSociedadWeb compares a source's name against this value,
         * case-sensitively.
         */
        String REAL_SOCIEDAD_WEB = "RS";
        String DIARIO_VASCO = "DV";
        String MUNDO_DEPORTIVO = "MD";
        String MARCA = "Marca";
        String AS = "AS";
        String NOTICIAS_GUIPUZCOA = "Noticias Guipuzcoa";
        String EITB = "Eitb";
    }

    public interface ICONOS {
        int RS = R.drawable.ic_logo_realsociedad;
        int DV = R.drawable.ic_logo_diariovasco;
        int MD = R.drawable.ic_logo_md;
        int MARCA = R.drawable.ic_logo_marca;
        int AS = R.drawable.ic_logo_as;
        int NOTICIAS_GUIPUZCOA = R.drawable.ic_logo_noticiasguipuzcoa;
        int EITB = R.drawable.ic_logo_eitb;

    }
}
