/*
 * Builds one PeriodicoFragment per id in orden, once, in the constructor, and serves them as
 * ViewPager pages whose tabs are just that periodico's icon. Ids that Periodicos cannot resolve
 * are skipped, so the page count can be lower than orden.length.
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

import com.ixnoria.model.Periodico;
import com.ixnoria.model.Periodicos;
import com.ixnoria.ui.noticias.PeriodicoFragment;

import java.util.ArrayList;
import java.util.List;

public class NoticiasViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<PeriodicoFragment> fragments;

    private final Context context;
    private final Periodicos periodicos;
    private final String[] orden;
    private ArrayList<Integer> periodicoIcons;

    public NoticiasViewPagerAdapter(Context context, Periodicos periodicos, String[] orden) {
        super(((FragmentActivity) context).getSupportFragmentManager());
        this.context = context;
        this.periodicos = periodicos;
        this.orden = orden;
        crearFragments();
    }

    /**
     * Icons and fragments are appended together, keeping index i of both lists on the same
     * periodico. For orden {"a", "x", "b"} with "x" unknown, page 1 is "b" with "b"'s icon.
     */
    private void crearFragments() {
        fragments = new ArrayList<>();
        periodicoIcons = new ArrayList<>();

        for (String idPeriodico : orden) {
            Periodico periodico = periodicos.getPeriodicoWithId(idPeriodico);
            if (periodico != null) {
                periodicoIcons.add(periodico.getIcon());
                fragments.add(PeriodicoFragment.newInstance(periodico));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns a one-space string whose only character is drawn as the periodico's icon, scaled
        // to its intrinsic size.
        Drawable image = ContextCompat.getDrawable(context, periodicoIcons.get(position));
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        SpannableString sb = new SpannableString(" ");
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Empty override, so pages leaving the offscreen range keep their fragments instead of having
     * the superclass remove them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
