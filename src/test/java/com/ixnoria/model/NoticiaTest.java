/*
 * Unit tests for the news model, run on the app's test base. They cover three things on Noticia:
 * how it parses RSS dates, what a bad date gives, and how thumbnail links are rewritten. They also
 * check that a Periodico and its Noticias survive a Parcel round trip, and that Periodicos finds
 * papers by id and by name.
 */
package com.ixnoria.model;

import android.os.Parcel;

import com.ixnoria.AppTestBase;
import com.ixnoria.R;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class NoticiaTest extends AppTestBase {

    /**
     * Both offset forms below give 10:00 at +0100, which is 09:00 UTC, so both must parse to this
     * one instant in epoch milliseconds.
     */
    private static final long UNO_DICIEMBRE_9H_UTC = 1796115600000L;

    @Test
    public void lasFechasDeRssEnSusDosFormasYSinFechaLaActual() {
        Noticia noticia = new Noticia();
        noticia.setPubDate("Tue, 01 Dec 2026 10:00:00 +0100");
        assertEquals(UNO_DICIEMBRE_9H_UTC, noticia.getPubDate().getTime());

        noticia.setPubDate("2026-12-01 10:00:00 +0100");
        assertEquals(UNO_DICIEMBRE_9H_UTC, noticia.getPubDate().getTime());

        // "ayer" matches neither format. The setter then falls back to the current time, so the
        // result must not be earlier than a timestamp taken just before the call.
        long antes = System.currentTimeMillis();
        noticia.setPubDate("ayer");
        assertTrue(noticia.getPubDate().getTime() >= antes);

        // The constructor, given the same unparseable text, leaves the date null instead of taking
        // the current time.
        assertNull(new Noticia("t", "l", "ayer", "d", "c", "i").getPubDate());
    }

    @Test
    public void losEnlacesDeMiniaturasPasanALaImagenGrande() {
        // Each pair holds an input link and the link expected back. The relative path gains a host
        // and its size changes from 120 to 480. The last pair matches no rule and comes back
        // unchanged.
        String[][] casos = {
                {"http://a.com/foto_150x0.jpg", "http://a.com/foto.jpg"},
                {"http://a.com/foto_miniatura_normal.jpg", "http://a.com/foto_noticia_normal.jpg"},
                {"/document/thumbnail/spa/120/foto.jpg", "http://www.realsociedad.com/document/thumbnail/spa/480/foto.jpg"},
                {"http://www.eitb.org/foto300x168.jpg", "http://www.eitb.org/foto610x342.jpg"},
                {"http://www.mundodeportivo.com/ra/thumbnail/foto.jpg", "http://www.mundodeportivo.com/r/foto.jpg"},
                {"http://as.com/foto.jpg", "http://as.com/foto.jpg"},
        };
        Noticia noticia = new Noticia();
        for (String[] caso : casos) {
            noticia.setImageLink(caso[0]);
            assertEquals(caso[1], noticia.getImageLink());
        }
    }

    @Test
    public void noticiaYPeriodicoVuelvenIgualesDeUnParcel() {
        Periodico periodico = new Periodico(3, R.drawable.ic_logo_eitb, "Eitb", Periodicos.URL.EITB);
        // Called before any add, the order this test keeps.
        periodico.crearNoticias();
        periodico.add(new Noticia("Título", "http://www.eitb.com/n/1", "2026-12-01T10:00:00", "d", "c", "http://www.eitb.com/i.jpg"));
        // The null date, description, content and image check that null fields survive the parcel;
        // the last assertion checks the null date.
        periodico.add(new Noticia("Sin fecha", "http://www.eitb.com/n/2", null, null, null, null));

        Parcel parcel = Parcel.obtain();
        periodico.writeToParcel(parcel, 0);
        // The read must start where writing began, or createFromParcel would read past the written
        // data.
        parcel.setDataPosition(0);
        Periodico copia = Periodico.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(periodico, copia);
        assertEquals(R.drawable.ic_logo_eitb, copia.getIcon());
        assertEquals("Eitb", copia.getNombre());
        assertEquals(Periodicos.URL.EITB, copia.getUrl());
        assertEquals(2, copia.getNumeroNoticias());
        Noticia noticia = copia.getNoticia(0);
        assertEquals("Título", noticia.getTitle());
        assertEquals("http://www.eitb.com/n/1", noticia.getLink());
        // This date has no offset, so the test only requires the copy to equal whatever the
        // original parsed, not a fixed instant.
        assertEquals(periodico.getNoticia(0).getPubDate(), noticia.getPubDate());
        assertEquals("d", noticia.getDescription());
        assertEquals("c", noticia.getContent());
        assertEquals("http://www.eitb.com/i.jpg", noticia.getImageLink());
        assertNull(copia.getNoticia(1).getPubDate());
    }

    @Test
    public void periodicosSeBuscanPorIdYPorNombre() {
        Periodicos periodicos = new Periodicos();
        Periodico rs = new Periodico(0, R.drawable.ic_logo_realsociedad, Periodicos.NOMBRES.REAL_SOCIEDAD_WEB, Periodicos.URL.RS);
        Periodico marca = new Periodico(4, R.drawable.ic_logo_marca, Periodicos.NOMBRES.MARCA, Periodicos.URL.MARCA);
        periodicos.addPeriodico(rs);
        periodicos.addPeriodico(marca);

        assertSame(marca, periodicos.getPeriodicoWithId("4"));
        // A missing id and a non-numeric id both give null rather than throwing.
        assertNull(periodicos.getPeriodicoWithId("5"));
        assertNull(periodicos.getPeriodicoWithId("x"));
        assertSame(marca, periodicos.getPeriodico("MARCA"));
        assertNull(periodicos.getPeriodico("AS"));
        assertTrue(rs.isRealSociedadWeb());
        assertTrue(!marca.isRealSociedadWeb());
    }
}
