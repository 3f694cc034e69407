/*
 * One displayed unit: text split into prefix, body and suffix, plus start, middle and end delays
 * that the ticker compares with the base delay. getText joins the parts, putting the suffix first
 * when reversed.
 */
package com.priritro.afr.afrcore;

public class Page {

    public String prefix;
    public String body;
    public String suffix;

    public boolean reversed;
    public boolean endsSentence;

    public long startDelay;
    public long middleDelay;
    public long endDelay;

    public String getText() {
        if (reversed) {
            return suffix + body + prefix;
        } else {
            return prefix + body + suffix;
        }
    }
}
