/*
 * Mutable description of one home page section, read by HomePageAdapter to bind a row. elementName
 * chooses which list is shown: productList, testimonialList or sliderList by name, categoryList
 * for featured_categories. Numbers default to 0 and lists to null until set, and HomePageAdapter
 * divides by elementsInRow and imageRatio.
 */
package com.almebex.app.lib.model;

import java.util.ArrayList;

public class HomeElement {
    /**
     * overlayColor and textColor go through Color.parseColor, so they need a form it accepts such
     * as #RRGGBB.
     */
    private String elementName, heading, overlayColor, textColor, imageUrl;
    /**
     * Image width over height: height = width / imageRatio, so 2.0 makes an image half as tall as
     * wide.
     */
    private double imageRatio;
    /**
     * elementsInRow sets the items across the screen and the grid columns; imageStyle 1 draws
     * category images as circles; overlayOpacity is a percent turned into alpha by * 255 / 100.
     */
    private int elementsInRow, imageStyle, overlayOpacity;
    /**
     * True shows the items as a grid of elementsInRow columns, false as a horizontal strip.
     */
    private boolean vertical;
    private ArrayList<Masters> sliderList, testimonialList;
    private ArrayList<Category> categoryList;
    private ArrayList<Product> productList;

    public String getElementName() { return elementName; }
    public void setElementName(String elementName) { this.elementName = elementName; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getOverlayColor() { return overlayColor; }
    public void setOverlayColor(String overlayColor) { this.overlayColor = overlayColor; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public double getImageRatio() { return imageRatio; }
    public void setImageRatio(double imageRatio) { this.imageRatio = imageRatio; }
    public int getElementsInRow() { return elementsInRow; }
    public void setElementsInRow(int elementsInRow) { this.elementsInRow = elementsInRow; }
    public int getImageStyle() { return imageStyle; }
    public void setImageStyle(int imageStyle) { this.imageStyle = imageStyle; }
    public int getOverlayOpacity() { return overlayOpacity; }
    public void setOverlayOpacity(int overlayOpacity) { this.overlayOpacity = overlayOpacity; }
    public boolean isVertical() { return vertical; }
    public void setVertical(boolean vertical) { this.vertical = vertical; }
    public ArrayList<Masters> getSliderList() { return sliderList; }
    public void setSliderList(ArrayList<Masters> sliderList) { this.sliderList = sliderList; }
    public ArrayList<Masters> getTestimonialList() { return testimonialList; }
    public void setTestimonialList(ArrayList<Masters> testimonialList) { this.testimonialList = testimonialList; }
    public ArrayList<Category> getCategoryList() { return categoryList; }
    public void setCategoryList(ArrayList<Category> categoryList) { this.categoryList = categoryList; }
    public ArrayList<Product> getProductList() { return productList; }
    public void setProductList(ArrayList<Product> productList) { this.productList = productList; }
}
