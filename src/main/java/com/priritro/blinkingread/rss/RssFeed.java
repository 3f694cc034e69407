/*
 * Holds a channel that RssHandler builds through the setters and addRssItem. The whole feed, items
 * included, is flattened into one Bundle so it can travel in a Parcel. initWithSource and
 * writeToParcel use the same string keys, so a key changed in one must change in the other.
 */
package com.priritro.blinkingread.rss;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An RSS channel: its title, link, description, language and items. Parcels itself through a
 * Bundle.
 */
public class RssFeed implements Parcelable {
    private String title;
    private String link;
    private String description;
    private String language;
    /**
     * Never null after either constructor: initEmpty creates it and initWithSource falls back to
     * an empty list, so callers can iterate without a check.
     */
    private ArrayList<RssItem> rssItems;

    public static final Parcelable.Creator<RssFeed> CREATOR = new RssFeedCreator();

    public RssFeed() {
        initEmpty();
    }

    public RssFeed(Parcel source) {
        initWithSource(source);
    }

    protected void initEmpty() {
        rssItems = new ArrayList<RssItem>();
    }

    protected void initWithSource(Parcel source) {
        // The RssItem class loader is passed so the Bundle can rebuild the RssItem objects in the
        // parceled list.
        Bundle data = source.readBundle(RssItem.class.getClassLoader());
        title = data.getString("title");
        link = data.getString("link");
        description = data.getString("description");
        language = data.getString("language");
        rssItems = data.getParcelableArrayList("rssItems");
        if (rssItems == null) {
            rssItems = new ArrayList<RssItem>();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("link", link);
        data.putString("description", description);
        data.putString("language", language);
        data.putParcelableArrayList("rssItems", rssItems);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Package-private, so only code in this package, such as RssHandler, adds items.
     */
    void addRssItem(RssItem rssItem) {
        rssItems.add(rssItem);
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns the live list, not a copy, so the caller's changes show in the feed.
     */
    public ArrayList<RssItem> getRssItems() {
        return rssItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
