/*
 * Holds one shop row's display data and purchase state. ShopListFragment and the deals click
 * handler check isPurchased to decide whether a click starts a purchase.
 */
package com.priritro.blinkingread.pojo;

/**
 * One row of the shop: art, texts, price, SKU and whether it is bought. An item is purchasable
 * until the shop sets it otherwise.
 */
public class ShopItem {
    private int image;
    private String title;
    private String description;
    /**
     * The price is a ready-made display string, either the store's formatted price or the
     * placeholder ShopListFragment shows before prices load.
     */
    private String price;
    private boolean purchased;
    private boolean purchasable = true;
    /**
     * The SKU is what a click passes to IAP as the "SKU" extra.
     */
    private String sku;

    public ShopItem(int image, String title, String description, String price, boolean purchased, String sku) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.price = price;
        this.purchased = purchased;
        this.sku = sku;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
    }

    public String getSku() {
        return sku;
    }
}
