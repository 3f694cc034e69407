/*
 * Serializable snapshot of what was last being read: the text, the index of the last word read, a
 * source URL, an origin code and two ids. The constructor needs a Context only to load a localized
 * error message as the default text. A fresh instance therefore resumes at word 0 of that message,
 * with an empty URL and origin -1.
 */
package com.priritro.blinkingread.pojo;

import android.content.Context;

import com.priritro.blinkingread.blinkingread.R;

import java.io.Serializable;

/**
 * Simple class to store all info relevant to show text and resume it.
 */
public class ResumeLastRead implements Serializable {
    /**
     * Fixed version id keeps previously serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = -254454707819597767L;

    private static final String TAG = ResumeLastRead.class.toString();
    private int lastReadWordIndex;
    private String textToRead;
    private String sourceURL;
    private int origin; // From rss, book, etc.

    /**
     * Both ids stay -1 until a setter runs, marking that no header or child item is known.
     */
    private long headerId = -1L; // Id of header item, like book_id or feed_id.
    private long childId = -1L; // Id of child item, like chapter_id or rss_feed_id.

    public ResumeLastRead(Context context) {
        this.lastReadWordIndex = 0;
        this.textToRead = context.getResources().getString(R.string.error_nothing_to_resume);
        this.sourceURL = "";
        this.origin = -1;
    }

    public long getChildId() {
        return childId;
    }

    public long getHeaderId() {
        return headerId;
    }

    public int getLastReadWordIndex() {
        return lastReadWordIndex;
    }

    public int getOrigin() {
        return origin;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public String getTextToRead() {
        return textToRead;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public void setLastReadWordIndex(int lastReadWordIndex) {
        this.lastReadWordIndex = lastReadWordIndex;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public void setTextToRead(String textToRead) {
        this.textToRead = textToRead;
    }
    
}
