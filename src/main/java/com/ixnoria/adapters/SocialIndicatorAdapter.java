/*
 * Serves five social-network pages, each a SocialFragment built from a fixed profile URL, in the
 * order given by mOrden. Each entry of mOrden is a number in text that picks a network through
 * INDEX_FRAGMENTS. getItem and getPageTitle both read that entry for a position, so the page and
 * its icon follow the same network. Fragments are cached per network, not per position, in an
 * array the size of ICONS.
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
import com.ixnoria.ui.social.SocialFragment;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SocialIndicatorAdapter extends FragmentStatePagerAdapter {

    public interface INDEX_FRAGMENTS {
        int FACEBOOK = 0;
        int TWITTER = 1;
        int YOUTUBE = 2;
        int GOOGLE = 3;
        int INSTAGRAM = 4;
    }

    private Context mContext;
    private SocialFragment[] mSocial;
    /**
     * Must hold at least ICONS.length entries, since getCount reports five pages and each position
     * indexes this array.
     */
    private String[] mOrden;

    /**
     * ICONS and CONTENT follow the INDEX_FRAGMENTS numbering; for example, index 3 is the Google
     * entry in both.
     */
    public final static int[] ICONS =
            new int[] {
                R.drawable.ic_facebook,
                R.drawable.ic_twitter,
                R.drawable.ic_youtube,
                R.drawable.ic_google_plus,
                R.drawable.ic_instagram
            };

    public final static String[] CONTENT =
            new String[] {
                "Facebook",
                "Twitter",
                "Youtube",
                "Google",
                "Instagram"
            };

    static final List<String> displayedImages =
            Collections.synchronizedList(new LinkedList<String>());

    public SocialIndicatorAdapter(Context context, String[] orden) {
        super(((FragmentActivity) context).getSupportFragmentManager());
        this.mContext = context;
        this.mSocial = new SocialFragment[ICONS.length];
        this.mOrden = orden;

    }

    @Override
    public Fragment getItem(int position) {

        // Maps a position to a network id. For orden {"1", "0", "2", "3", "4"}, page 0 is Twitter
        // and page 1 is Facebook. Non-numeric text throws NumberFormatException, and ids outside 0
        // to 4 reach the default.
        int fragment = Integer.parseInt(mOrden[position]);
        switch (fragment) {

            case INDEX_FRAGMENTS.FACEBOOK:
                if (mSocial[INDEX_FRAGMENTS.FACEBOOK] == null)
                    mSocial[INDEX_FRAGMENTS.FACEBOOK] =
                            SocialFragment.newInstance(
                                    "https://www.facebook.com/RealSociedadFutbol");
                return mSocial[INDEX_FRAGMENTS.FACEBOOK];

            case INDEX_FRAGMENTS.TWITTER:
                if (mSocial[INDEX_FRAGMENTS.TWITTER] == null)
                    mSocial[INDEX_FRAGMENTS.TWITTER] =
                            SocialFragment.newInstance(
                                    "https://mobile.twitter.com/RealSociedad");
                return mSocial[INDEX_FRAGMENTS.TWITTER];

            case INDEX_FRAGMENTS.YOUTUBE:
                if (mSocial[INDEX_FRAGMENTS.YOUTUBE] == null)
                    mSocial[INDEX_FRAGMENTS.YOUTUBE] =
                            SocialFragment.newInstance(
                                    "http://www.youtube.com/realsociedadtv");
                return mSocial[INDEX_FRAGMENTS.YOUTUBE];

            case INDEX_FRAGMENTS.GOOGLE:
                if (mSocial[INDEX_FRAGMENTS.GOOGLE] == null)
                    mSocial[INDEX_FRAGMENTS.GOOGLE] =
                            SocialFragment.newInstance(
                                    "https://plus.google.com/114458618671147312426/posts");
                return mSocial[INDEX_FRAGMENTS.GOOGLE];

            case INDEX_FRAGMENTS.INSTAGRAM:
                if (mSocial[INDEX_FRAGMENTS.INSTAGRAM] == null)
                    mSocial[INDEX_FRAGMENTS.INSTAGRAM] =
                            SocialFragment.newInstance(
                                    "https://www.instagram.com/realsociedad/?hl=es");
                return mSocial[INDEX_FRAGMENTS.INSTAGRAM];

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    public void setOrden(String[] orden) {
        // Only swaps the array, with no notifyDataSetChanged call. Fragments already cached stay
        // tied to their network, so the new order shows once the pager asks for pages and titles
        // again.
        mOrden = orden;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The icon is chosen by the network id from mOrden, not by position, so it matches the
        // fragment getItem returns for the same page.
        Drawable image =
                ContextCompat.getDrawable(
                        mContext, ICONS[Integer.parseInt(mOrden[position])]);
        image.setBounds(
                0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        SpannableString sb = new SpannableString(" ");
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Empty, so cached fragments are not removed when pages leave the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {}
}
