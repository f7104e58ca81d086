/*
 * Represents one news item (title, link, publication date, description, content and image URL)
 * that can be sorted by date and passed between Android components as a Parcelable. Dates arrive
 * as text in several formats. The constructor parses one form and leaves the date null on failure.
 * setPubDate(String) tries two other forms and falls back to the current time. setImageLink
 * rewrites thumbnail URLs into larger variants, while the constructor stores the image link
 * unchanged.
 */
package com.ixnoria.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Noticia implements Comparable<Noticia>, Parcelable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String link;
    private java.util.Date pubDate;
    private String description;
    private String content;
    private String imageLink;

    public Noticia() {

    }

    public Noticia(String title, String link, String date, String description, String content, String image) {
        this.title = title;
        this.link = link;
        try {
            // No locale or time zone is given, so the text is read in the device's default zone. A
            // null or non-matching string is swallowed by the empty catch and leaves pubDate null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            this.pubDate = sdf.parse(date);
        } catch (Exception e) {

        }
        this.description = description;
        this.content = content;
        this.imageLink = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public java.util.Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(java.util.Date pubDate) {
        this.pubDate = pubDate;
    }

    public void setPubDate(String pubDate) {
        // The English locale lets day and month names such as "Mon" and "Jan" parse whatever the
        // device language is.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        try {
            this.pubDate = formatter.parse(pubDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Second attempt uses a numeric form with a zone offset. If that also fails, pubDate
            // becomes the current time, so the item sorts as the newest.
            try {
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);
                this.pubDate = formatter.parse(pubDate);
            } catch (Exception e2) {
                e2.printStackTrace();
                this.pubDate = new Date();
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = check(imageLink);
    }

    /**
     * Each rewrite is checked on its own, in order, so one URL can match several rules. A null
     * image throws NullPointerException at the first contains call.
     */
    private String check(String image) {
        if(image.contains("_150x0")) {
            image = image.replaceAll("_150x0", "");
        }

        if(image.contains("_miniatura_normal")) {
            image = image.replaceAll("_miniatura_normal", "_noticia_normal");
        }

        if(image.contains("document/thumbnail/spa/")) {
            // Prefixes the site host, so the input must be a site-relative path. Every "120" in
            // the path is replaced; for example, "/document/thumbnail/spa/120/a.jpg" becomes
            // ".../spa/480/a.jpg".
            image = "http://www.realsociedad.com" + image.replace("120", "480");
        }

        if(image.contains("eitb.org")) {
            image = image.replaceAll("300x168", "610x342");
        }

        if(image.contains("www.mundodeportivo.com")) {
            image = image.replaceAll("ra/thumbnail", "r");
        }

        return image;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int compareTo(Noticia o) {
        // A missing date compares as older than any date, and equal to another missing one.
        if(this.getPubDate() == null || o.getPubDate() == null) {
            return this.getPubDate() != null ? 1 : o.getPubDate() != null ? -1 : 0;
        }
        // The natural order is ascending, so sorting puts undated items first and the newest item
        // last.
        return this.getPubDate().compareTo(o.getPubDate());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.link);
        // -1 marks a missing date, and the Parcel constructor maps it back to null.
        dest.writeLong(this.pubDate != null ? this.pubDate.getTime() : -1);
        dest.writeString(this.description);
        dest.writeString(this.content);
        dest.writeString(this.imageLink);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a change on one side
     * needs the same change on the other.
     */
    protected Noticia(Parcel in) {
        this.title = in.readString();
        this.link = in.readString();
        long tmpPubDate = in.readLong();
        this.pubDate = tmpPubDate == -1 ? null : new Date(tmpPubDate);
        this.description = in.readString();
        this.content = in.readString();
        this.imageLink = in.readString();
    }

    public static final Parcelable.Creator<Noticia> CREATOR = new Parcelable.Creator<Noticia>() {
        @Override
        public Noticia createFromParcel(Parcel source) {
            return new Noticia(source);
        }

        @Override
        public Noticia[] newArray(int size) {
            return new Noticia[size];
        }
    };
}
