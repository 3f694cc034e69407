package com.priritro.blinkingread.pojo;

/**
 * One row of the rate dialog: an image and its text.
 */
public class RateItem {
    private int image;
    private String description;

    public RateItem(int image, String description) {
        this.image = image;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
