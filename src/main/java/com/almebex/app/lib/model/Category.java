/*
 * Mutable data holder for one category: its id, display name and image URL.
 */
package com.almebex.app.lib.model;

public class Category {
    private String id, name, imgUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}
