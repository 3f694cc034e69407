/*
 * Extends RssFeed with database-style fields: a numeric id, the feed URL, item and read-item
 * counts, and a last-refresh string. The no-argument constructor runs the parent's constructor and
 * then initEmpty. The Parcel constructor only passes the parcel to initWithSource.
 */
package com.priritro.blinkingread.pojo;

import android.os.Parcel;

import com.priritro.blinkingread.rss.RssFeed;

public class RssFeedPojo extends RssFeed {
    private long id;
    private String feedUrl;
    private int feedItems;
    /**
     * Refresh time is kept as a string, with no parsing here.
     */
    private String lastRefresh;
    private int readFeedItems;

    public RssFeedPojo() {
        super();
        this.initEmpty();
    }

    public int getFeedItems() {
        return feedItems;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public long getId() {
        return id;
    }

    public String getLastRefresh() {
        return lastRefresh;
    }

    public int getReadFeedItems() {
        return readFeedItems;
    }

    public void setFeedItems(int feedItems) {
        this.feedItems = feedItems;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastRefresh(String lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    public void setReadFeedItems(int readFeedItems) {
        this.readFeedItems = readFeedItems;
    }

    public RssFeedPojo(Parcel in) {
        initWithSource(in);
    }

}
