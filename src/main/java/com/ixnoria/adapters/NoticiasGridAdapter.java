/*
 * Shows a Periodico's news as cards, each with a title rendered from HTML, a publication time
 * relative to now and an image loaded with Picasso. onBindViewHolder fills each card and hands the
 * image to setImagenUrl. For the periodico named "DV", setImagenUrl finds a missing image link by
 * fetching the article page on a background thread, reading its og:image and storing the result
 * back on the Noticia. The ImageView's tag holds the Noticia it currently shows, so that late
 * result reaches only a view still bound to it.
 */
package com.ixnoria.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.R;
import com.ixnoria.adapters.listeners.OnRecyclerItemClickedListener;
import com.ixnoria.model.Noticia;
import com.ixnoria.model.Periodico;
import com.ixnoria.utils.DimensionUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class NoticiasGridAdapter extends RecyclerView.Adapter<NoticiasGridAdapter.ViewHolder> {

    private final Context context;

    private Periodico periodico;
    private AnimationSet set;
    private final OnRecyclerItemClickedListener listener;

    private int lastPosition;

    public NoticiasGridAdapter(Context context, Periodico periodico,
            OnRecyclerItemClickedListener listener) {
        this.context = context;
        this.periodico = periodico;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return  periodico.getNumeroNoticias();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noticia_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Positions index straight into the Periodico, so they run from 0 to
            // getNumeroNoticias() - 1.
            final Noticia noticia = periodico.getNoticia(position);

            holder.title.setText(Html.fromHtml(noticia.getTitle()));

            if (noticia.getPubDate() != null) {
                Calendar noticiaDate = Calendar.getInstance(Locale.getDefault());
                // Gives a relative phrase such as "5 minutes ago" in the device language, counted
                // to the minute from the current time.
                holder.date.setText(
                        DateUtils.getRelativeTimeSpanString(
                                noticia.getPubDate().getTime(),
                                noticiaDate.getTimeInMillis(),
                                DateUtils.MINUTE_IN_MILLIS));
                // VISIBLE is restored because a recycled card may have had its date hidden by a
                // Noticia without a pubDate.
                holder.date.setVisibility(View.VISIBLE);
            } else {
                holder.date.setVisibility(View.GONE);
            }

            setImagenUrl(noticia, holder.imagen);

            // The listener gets the position captured when this card was bound, and a null
            // listener makes clicks do nothing.
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onRecyclerItemClicked(position);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "DV" periodico gets its own handling of missing and placeholder links; every other name
     * goes straight to Picasso with a placeholder on error.
     */
    private void setImagenUrl(final Noticia noticia, final ImageView imagen) {
        // Nothing still loading for the item this view showed before may reach it: Picasso's load is
        // cancelled, and the tag tells a late og:image fetch which item the view now shows.
        Picasso.with(context).cancelRequest(imagen);
        imagen.setTag(noticia);
        String nombre = periodico.getNombre();
        // Switching on a String throws NullPointerException for a null name; onBindViewHolder's
        // catch prints it and the card keeps its previous image.
        switch (nombre) {
            case "DV":
            // Sin enlace de imagen: se busca la og:image de la propia noticia
            if (TextUtils.isEmpty(noticia.getImageLink())) {
                // Network access must stay off the main thread. The view is touched only through
                // imagen.post, and only while it still shows this noticia.
                imagen.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The placeholder fills the card while the page fetch runs, replacing any bitmap
                // from the previous item.
                imagen.setImageResource(R.drawable.ic_placeholder_noticia);
                // Each bind of a Noticia with an empty link starts another thread, until a fetch
                // stores a link on that Noticia.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This is a blocking HTTP fetch and parse of the article page; any
                            // network or parse failure lands in the catch below.
                            org.jsoup.nodes.Document doc = Jsoup.connect(noticia.getLink()).get();
                            Elements meta = doc.select("meta[property=og:image]");
                            // get(0) throws when the page has no og:image tag. The catch prints it
                            // and the card keeps the placeholder.
                            final String ogImage = meta.get(0).attr("content");
                            imagen.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ogImage.contains("diariovasco-placeholder.png")) {
                                        // The link is stored on the Noticia even when the view has
                                        // moved on, so the next bind takes the non-empty branch
                                        // below and skips the fetch.
                                        noticia.setImageLink(ogImage);
                                        // Identity check: a rebind since the fetch began has put
                                        // another Noticia in the tag, and this result must not
                                        // overwrite its card.
                                        if (imagen.getTag() != noticia) return;
                                        imagen.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imagen.setVisibility(View.VISIBLE);
                                        Picasso.with(context).load(ogImage).into(imagen);
                                    } else {
                                        // "-1" marks a page whose og:image is the placeholder, so
                                        // later binds show the local placeholder without fetching
                                        // again.
                                        noticia.setImageLink("-1");
                                        if (imagen.getTag() != noticia) return;
                                        imagen.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        imagen.setImageResource(R.drawable.ic_placeholder_noticia);
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                // Matches both the "-1" marker and a stored placeholder URL; either way the local
                // placeholder is shown and no download starts.
                if (noticia.getImageLink().equalsIgnoreCase("-1") || noticia.getImageLink().contains("diariovasco-placeholder.png")) {
                    imagen.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imagen.setImageResource(R.drawable.ic_placeholder_noticia);
                } else {
                    // On success the photo is cropped to fill the view; on failure Picasso shows
                    // the error placeholder, which is then fitted inside the view instead.
                    Picasso.with(context).load(noticia.getImageLink())
                            .error(R.drawable.ic_placeholder_noticia)
                            .into(imagen, new Callback() {
                                @Override
                                public void onSuccess() {
                                    imagen.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }

                                @Override
                                public void onError() {
                                    imagen.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                            });
                }
            }
            break;

            default:
            Picasso.with(context).load(noticia.getImageLink())
                    .error(R.drawable.ic_placeholder_noticia)
                    .into(imagen, new Callback() {
                        @Override
                        public void onSuccess() {
                            imagen.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onError() {
                            imagen.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    });
            break;
        }


    }

    public void actualizar(Periodico periodico) {
        this.periodico = periodico;
        notifyDataSetChanged();
    }

    /**
     * Uses set, so crearAnimacion must have run first. Each card animates only the first time
     * scrolling reaches a higher position than before.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // Si el item entra por primera vez lo animamos
        if (position > lastPosition) {
            viewToAnimate.startAnimation(set);
            lastPosition = position;
        }
    }

    /**
     * Both parts run 400 ms together: a fade from 0 to 1 that is held after it ends, and a slide
     * up from 30 dp below its place, decelerating with factor 4.
     */
    private void crearAnimacion() {
        set = new AnimationSet(true);

        // Animación del alpha
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400L);
        animation.setFillAfter(true);
        set.addAnimation(animation);

        // Animación del translate
        Animation translateAnim =
                new TranslateAnimation(
                        0.0f,
                        0.0f,
                        DimensionUtils.convertDpToPixel(30.0f, context),
                        0.0f);
        translateAnim.setInterpolator(
                new DecelerateInterpolator(4.0f));
        translateAnim.setDuration(400L);
        set.addAnimation(translateAnim);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running entry animation so a card that is recycled does not come back
        // mid-animation.
        holder.clearAnimation();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and the rest type 1. onCreateViewHolder ignores the type, so both
        // inflate the same layout, but RecyclerView keeps a separate recycle pool per type.
        if (position == 0)
            return 0;
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date;

        ImageView imagen;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.rss_item_title);
            date = itemView.findViewById(R.id.rss_item_date);

            imagen = itemView.findViewById(R.id.rss_item_image);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }
}
