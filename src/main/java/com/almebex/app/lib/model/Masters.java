/*
 * Holds the strings of one such item; ItemAdapter shows its image URL, its name as the title and
 * its description as the text below.
 */
package com.almebex.app.lib.model;

/**
 * A slide, gallery image or testimonial of a home element.
 */
public class Masters {
    private String type, imgUrl, videoCode, name, description;

    public void setType(String type) { this.type = type; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setVideoCode(String videoCode) { this.videoCode = videoCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
