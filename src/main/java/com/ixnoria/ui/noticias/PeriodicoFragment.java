/*
 * One page of the news pager: downloads a single source's news and lists it in a RecyclerView with
 * pull-to-refresh. The source arrives as a Parcelable argument set by newInstance and is read once
 * the activity exists, after which GetNoticiasTask runs on a parallel executor. Success creates or
 * updates the adapter from mPeriodico, the object given to the task; an error shows a snackbar if
 * the page is still on screen. Tapping an item opens NoticiaActivity with that item in the
 * "RSS_ITEM" extra.
 */
package com.ixnoria.ui.noticias;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnoria.R;
import com.ixnoria.adapters.NoticiasGridAdapter;
import com.ixnoria.adapters.listeners.OnRecyclerItemClickedListener;
import com.ixnoria.model.Periodico;
import com.ixnoria.tasks.GetNoticiasTask;
import com.ixnoria.ui.noticia.NoticiaActivity;
import com.ixnoria.ui.realsociedad.RealSociedadLoadingFragment;
import com.ixnoria.utils.SnackBarUtils;
import com.ixnoria.utils.TaskUtils;

public class PeriodicoFragment extends RealSociedadLoadingFragment implements OnRecyclerItemClickedListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String EXTRA_PERIODICO = "extra_periodico";
    private static final String EXTRA_URL = "extra_url";

    private NoticiasGridAdapter mNoticiasAdapter;
    private Periodico mPeriodico;
    private SwipeRefreshLayout swipeLayout;

    /**
     * The source travels in the arguments bundle, which the framework restores when the fragment
     * is recreated.
     */
    public static PeriodicoFragment newInstance(Periodico periodico) {
        PeriodicoFragment fragment = new PeriodicoFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PERIODICO, periodico);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.amarillo, R.color.azul, R.color.marron);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before descargarNoticias, which hands this object to the task.
        mPeriodico = getArguments().getParcelable(EXTRA_PERIODICO);
        descargarNoticias();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_noticias_grid;
    }

    private void descargarNoticias() {
        mostrarProgress();
        TaskUtils.executeParallel(new GetNoticiasTask(getRealSociedadActivity(), mPeriodico) {
            @Override
            protected void success() {
                // Both outcomes stop the refresh spinner when the download came from a pull, so it
                // never stays spinning.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                mostrarNoticias();
            }

            @Override
            public void error() {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                mostrarContenido();
                // Pages stay in the activity's FragmentManager after the user leaves the news.
                if (ViewCompat.isAttachedToWindow(PeriodicoFragment.this.getView())) {
                    SnackBarUtils.showSnackBar(PeriodicoFragment.this.getView(), R.string.error_noticias);
                }
            }
        });
    }

    private void mostrarNoticias() {
        // The first success creates the list and its adapter; later refreshes update the same
        // adapter from the same source.
        if (mNoticiasAdapter == null) {
            RecyclerView rv = getView().findViewById(R.id.rv_noticias);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(mNoticiasAdapter = new NoticiasGridAdapter(getContext(), mPeriodico, this));
        } else {
            mNoticiasAdapter.actualizar(mPeriodico);
        }
        mostrarContenido();
    }

    @Override
    public void onRecyclerItemClicked(int position) {
        // The position indexes mPeriodico's news, and the item goes in the "RSS_ITEM" extra that
        // NoticiaActivity and NoticiaFragment read.
        startActivity(new Intent(getContext(), NoticiaActivity.class).putExtra("RSS_ITEM", mPeriodico.getNoticia(position)));
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh counts as an interstitial event, as a tab change does.
        addIntersitialEvent();
        mostrarProgress();
        descargarNoticias();
    }
}
