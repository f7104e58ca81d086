/*
 * Feeds a ViewPager two standings pages, built with ClasificacionFragment.newInstance for index 0
 * or 1. They are kept in an array, so each is created once per adapter. Tabs show only an icon:
 * getPageTitle returns a one-space string whose space is drawn as the drawable from ICONS.
 */
package com.ixnoria.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.ViewGroup;

import com.ixnoria.R;
import com.ixnoria.ui.clasificacion.ClasificacionFragment;

public class ClasificacionIndicatorAdapter extends FragmentStatePagerAdapter {

    public interface INDEX_FRAGMENTS {
        int PRIMER_EQUIPO = 0;
        int FEMENINO = 1;
    }

    private Context mContext;
    private ClasificacionFragment[] clasificaciones;

    private final static String[] CONTENT = new String[] { "1º Equipo", "Femenino" };
    private final static int[] ICONS = new int[] { R.drawable.ic_hombre_white, R.drawable.tab_chica };

    public ClasificacionIndicatorAdapter(Context context) {
        // The context must be a FragmentActivity; any other Context fails this cast with
        // ClassCastException.
        super(((FragmentActivity) context).getSupportFragmentManager());
        this.mContext = context;
        // Sized from CONTENT, so every INDEX_FRAGMENTS value must stay below CONTENT.length.
        this.clasificaciones = new ClasificacionFragment[CONTENT.length];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case INDEX_FRAGMENTS.PRIMER_EQUIPO:
                if (clasificaciones[INDEX_FRAGMENTS.PRIMER_EQUIPO] == null)
                    clasificaciones[INDEX_FRAGMENTS.PRIMER_EQUIPO] = ClasificacionFragment.newInstance(INDEX_FRAGMENTS.PRIMER_EQUIPO);
                return clasificaciones[INDEX_FRAGMENTS.PRIMER_EQUIPO];

            case INDEX_FRAGMENTS.FEMENINO:
                if (clasificaciones[INDEX_FRAGMENTS.FEMENINO] == null)
                    clasificaciones[INDEX_FRAGMENTS.FEMENINO] = ClasificacionFragment.newInstance(INDEX_FRAGMENTS.FEMENINO);
                return clasificaciones[INDEX_FRAGMENTS.FEMENINO];

            default:
                // getCount keeps the pager to positions 0 and 1, so this is reached only for other
                // indexes.
                return null;
        }
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // ICONS is indexed by position while getCount uses CONTENT, so the two arrays must stay
        // the same length.
        Drawable image = ContextCompat.getDrawable(mContext, ICONS[position]);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        SpannableString sb = new SpannableString(" ");
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Left empty, so the superclass never removes or saves state for a page's fragment when it
     * leaves the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
