/*
 * Serves ViewPager pages of ResultadoCPFragment for Liga, Copa and Champions, with indexes 0 to 2
 * cached in an array and created lazily. The page count starts at three and can be changed with
 * setCount. Titles and competitions cycle through CONTENT by position.
 */
package com.ixnoria.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ixnoria.ui.resultados.ResultadoCPFragment;

public class ResultadosIndicatorAdapter extends FragmentStatePagerAdapter {

    public interface INDEX_FRAGMENTS {
        int LIGA = 0;
        int COPA = 1;
        int CHAMPIONS = 2;
    }

    private int mCount;
    private ResultadoCPFragment[] resultados;

    protected final static String[] CONTENT = new String[] { "Liga", "Copa", "Champions" };

    /**
     * Takes the FragmentManager directly rather than casting a Context as the other indicator
     * adapters do.
     */
    public ResultadosIndicatorAdapter(FragmentManager fm) {
        super(fm);
        this.mCount = CONTENT.length;
        this.resultados = new ResultadoCPFragment[CONTENT.length];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case INDEX_FRAGMENTS.LIGA:
                if (resultados[INDEX_FRAGMENTS.LIGA] == null)
                    resultados[INDEX_FRAGMENTS.LIGA] = ResultadoCPFragment.newInstance(INDEX_FRAGMENTS.LIGA);
                return resultados[INDEX_FRAGMENTS.LIGA];

            case INDEX_FRAGMENTS.COPA:
                if (resultados[INDEX_FRAGMENTS.COPA] == null)
                    resultados[INDEX_FRAGMENTS.COPA] = ResultadoCPFragment.newInstance(INDEX_FRAGMENTS.COPA);
                return resultados[INDEX_FRAGMENTS.COPA];

            case INDEX_FRAGMENTS.CHAMPIONS:
                if (resultados[INDEX_FRAGMENTS.CHAMPIONS] == null)
                    resultados[INDEX_FRAGMENTS.CHAMPIONS] = ResultadoCPFragment.newInstance(INDEX_FRAGMENTS.CHAMPIONS);
                return resultados[INDEX_FRAGMENTS.CHAMPIONS];

            default:
                // Counts above 3 repeat the competitions, as the titles do; these pages are not cached.
                return ResultadoCPFragment.newInstance(position % CONTENT.length);
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // Counts from 1 to 10 are accepted and redraw the pager; 0, negative values and anything
        // above 10 are ignored without notice. setCount(5) gives pages Liga, Copa, Champions,
        // Liga, Copa, since 3 % 3 = 0 and 4 % 3 = 1.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }

    /**
     * Empty, so fragments are not removed when their pages leave the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { }
}
