/*
 * Plain holder for one feed entry, filled by RssHandler through the setters and passed between
 * components as a Parcelable. writeToParcel writes all six fields into one Bundle, and the Parcel
 * constructor reads them back through initWithSource with the same keys, so the two lists must
 * stay in step.
 */
package com.priritro.blinkingread.rss;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an RSS feed, with the title of the feed it belongs to. pubDate keeps the feed's
 * text. Parcels itself through a Bundle.
 */
public class RssItem implements Parcelable {
    private String title;
    /**
     * This is not in the item's XML. RssHandler copies it from the channel when the item's end tag
     * is reached.
     */
    private String feedTitle;
    private String link;
    private String pubDate;
    private String description;
    private String content;

    /**
     * Android looks up CREATOR to rebuild items, for instance when RssFeed reads its item list
     * back from a Bundle.
     */
    public static final Parcelable.Creator<RssItem> CREATOR = new Parcelable.Creator<RssItem>() {
        public RssItem createFromParcel(Parcel source) {
            return new RssItem(source);
        }

        public RssItem[] newArray(int size) {
            return new RssItem[size];
        }
    };

    public RssItem() {
        initEmpty();
    }

    public RssItem(Parcel source) {
        initWithSource(source);
    }

    /**
     * Nothing to set: every field stays null until a setter runs, so the getter for a tag the item
     * lacked returns null.
     */
    protected void initEmpty() {
    }

    protected void initWithSource(Parcel source) {
        // Bundle.getString returns null for a missing key, so a field that was null when parceled
        // comes back null.
        Bundle data = source.readBundle(RssItem.class.getClassLoader());
        title = data.getString("title");
        feedTitle = data.getString("feedTitle");
        link = data.getString("link");
        pubDate = data.getString("pubDate");
        description = data.getString("description");
        content = data.getString("content");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("feedTitle", feedTitle);
        data.putString("link", link);
        data.putString("pubDate", pubDate);
        data.putString("description", description);
        data.putString("content", content);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
