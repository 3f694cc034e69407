/*
 * Public-field holder for one reading-list entry: id, title, text, word counts and source.
 */
package com.priritro.blinkingread.pojo;

public class ReadingListItemPojo {
    public long mId;
    public String mTitle;
    public String mContent;
    public int mNumberOfWords;
    public int mNumberOfReadWords;
    public String mSource;
}
