/*
 * Hosts the app's sections in a navigation drawer and swaps one fragment at a time into
 * R.id.content as items are picked. onCreate wires the toolbar toggle and the item listener, and
 * on a first start selects the news item itself; after a recreation the fragment manager restores
 * the section that was shown. The back key closes an open drawer before it leaves the activity.
 * actualizarOrdenNoticias passes a news-order change on only when the news fragment is the one
 * shown.
 */
package com.ixnoria.ui;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import com.ixnoria.R;
import com.ixnoria.ui.calendario.CalendarioCPFragment;
import com.ixnoria.ui.calendario.CalendarioFragment;
import com.ixnoria.ui.clasificacion.ClasificacionPagerFragment;
import com.ixnoria.ui.himno.HimnoFragment;
import com.ixnoria.ui.noticias.NoticiasFragment;
import com.ixnoria.ui.realsociedad.RealSociedadActivity;
import com.ixnoria.ui.resultados.ResultadosPagerFragment;
import com.ixnoria.ui.social.SocialPagerFragment;
import com.ixnoria.utils.FragmentManagerUtils;

/**
 * Launcher: a navigation drawer with the app's sections, shown one at a time in R.id.content.
 * The news section is shown first.
 */
public class HomeActivity extends RealSociedadActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must come after setContentView, since it looks up R.id.toolbar in the inflated layout.
        setupToolBar();

        mDrawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                findViewById(R.id.toolbar), R.string.abrir_menu, R.string.cerrar_menu);
        mDrawerLayout.addDrawerListener(toggle);
        // Makes the toggle's icon match whether the drawer is open or closed right now.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only on a first start: after a recreation the saved fragment comes back on its own, and
        // replacing it here would drop its state.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_noticias);
            // The handler is called directly because setCheckedItem only marks the item and does
            // not fire the listener.
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_noticias));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        // Any id not listed, nav_noticias included, falls through to the news section.
        switch (item.getItemId()) {
            case R.id.nav_clasificacion:
                fragment = new ClasificacionPagerFragment();
                break;
            case R.id.nav_calendario:
                fragment = CalendarioFragment.newInstance(0);
                break;
            case R.id.nav_jornada:
                fragment = CalendarioCPFragment.newInstance(0);
                break;
            case R.id.nav_resultados:
                fragment = new ResultadosPagerFragment();
                break;
            case R.id.nav_himno:
                fragment = new HimnoFragment();
                break;
            case R.id.nav_social:
                fragment = new SocialPagerFragment();
                break;
            default:
                fragment = new NoticiasFragment();
                break;
        }
        // replace removes whatever section was in R.id.content, so only one section lives there at
        // a time.
        FragmentManagerUtils.getDeaFragmentTransaction(this).replace(R.id.content, fragment).commit();
        // The toolbar title follows the title of the picked menu item.
        setTitle(item.getTitle());
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning true makes the drawer show the item as selected.
        return true;
    }

    /**
     * Called once the news order is stored: the shown news section rebuilds its tabs in that order.
     */
    public void actualizarOrdenNoticias() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof NoticiasFragment) {
            ((NoticiasFragment) fragment).actualizarOrdenNoticias();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press; only with it closed does the default back handling
        // run.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
