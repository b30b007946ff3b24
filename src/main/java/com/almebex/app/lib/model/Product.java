/*
 * Mutable data holder for one product as listed on the home page, with prices, ratings and counts
 * all kept as strings. ItemAdapter reads the name, image URL, net price, discount percent, average
 * rating, review count and label to build a product card; the discount percent must not be null
 * there, since isEmpty is called on it. variantList holds the product's Variant entries.
 */
package com.almebex.app.lib.model;

import java.util.ArrayList;

public class Product {
    /**
     * Values are shown as received: netprice 800 and avgRating 4.5 appear on the card as "800" and
     * "4.5".
     */
    private String id, name, imgUrl, price, totalReviews, avgRating, discount, variantInfo, discountPercent,
            netprice, label, variantId, selectedVariantValue, variantName;
    private boolean giftCard;
    private ArrayList<Variant> variantList;

    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setPrice(String price) { this.price = price; }
    public String getTotalReviews() { return totalReviews; }
    public void setTotalReviews(String totalReviews) { this.totalReviews = totalReviews; }
    public String getAvgRating() { return avgRating; }
    public void setAvgRating(String avgRating) { this.avgRating = avgRating; }
    public void setDiscount(String discount) { this.discount = discount; }
    public void setVariantInfo(String variantInfo) { this.variantInfo = variantInfo; }
    public String getDiscountPercent() { return discountPercent; }
    public void setDiscountPercent(String discountPercent) { this.discountPercent = discountPercent; }
    public String getNetprice() { return netprice; }
    public void setNetprice(String netprice) { this.netprice = netprice; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public void setVariantId(String variantId) { this.variantId = variantId; }
    public void setGiftCard(boolean giftCard) { this.giftCard = giftCard; }
    public void setSelectedVariantValue(String selectedVariantValue) { this.selectedVariantValue = selectedVariantValue; }
    public void setVariantName(String variantName) { this.variantName = variantName; }
    public void setVariantList(ArrayList<Variant> variantList) { this.variantList = variantList; }
}
