/*
 * Public-field holder like a reading-list entry, plus an int mService field.
 */
package com.priritro.blinkingread.pojo;

public class ThirdPartyItemPojo {
    public long mId;
    public String mTitle;
    public String mContent;
    public int mNumberOfWords;
    public int mNumberOfReadWords;
    public String mSource;
    public int mService;
}
