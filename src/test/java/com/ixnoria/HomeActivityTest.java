/*
 * Checks that opening the news section runs under the app's own Application class, sets a support
 * action bar and shows seven source tabs. With a one-item RS feed supplied, the news list must end
 * up with exactly one row.
 */
package com.ixnoria;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.ixnoria.app.RealSociedadApp;
import com.ixnoria.model.Periodicos;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void arrancaConLasNoticias() throws Exception {
        escribir(Periodicos.URL.RS, "[{\"title\": \"Primera\", \"link\": \"https://apirs.realsociedad.com/n/1\","
                + " \"date\": \"2026-12-01T10:00:00\"}]");

        abrir(R.id.nav_noticias);

        assertTrue(activity.getApplication() instanceof RealSociedadApp);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(7, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        final RecyclerView lista = activity.findViewById(R.id.rv_noticias);
        // Both parts are checked because the list has no rows until an adapter exists and the
        // single feed item has been laid out.
        esperar(() -> lista.getAdapter() != null && lista.getChildCount() == 1);
    }
}
