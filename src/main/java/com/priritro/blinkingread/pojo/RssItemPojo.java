/*
 * Extends RssItem with an id, the id of its parent feed and word counts for the item's text.
 * Construction follows the feed class: the no-argument form calls initEmpty after the parent
 * constructor, and the Parcel form only passes the parcel to initWithSource.
 */
package com.priritro.blinkingread.pojo;

import android.os.Parcel;

import com.priritro.blinkingread.rss.RssItem;

public class RssItemPojo extends RssItem {
    private long id;
    /**
     * Links the item to its feed by id.
     */
    private long feedId;
    private int numberOfWords;
    private int numberOfReadWords;

    public RssItemPojo() {
        super();
        this.initEmpty();
    }

    public long getFeedId() {
        return feedId;
    }

    public long getId() {
        return id;
    }

    public int getNumberOfReadWords() {
        return numberOfReadWords;
    }

    public int getNumberOfWords() {
        return numberOfWords;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumberOfReadWords(int numberOfReadWords) {
        this.numberOfReadWords = numberOfReadWords;
    }

    public void setNumberOfWords(int numberOfWords) {
        this.numberOfWords = numberOfWords;
    }

    public RssItemPojo(Parcel in) {
        initWithSource(in);
    }

}
