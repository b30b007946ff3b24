/*
 * Mutable data holder for one variant of a product: id, name, prices kept as strings, and a main
 * flag read through isMain.
 */
package com.almebex.app.lib.model;

public class Variant {
    private String id, name, price, discount, discountPercent, netprice;
    private boolean main;

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setPrice(String price) { this.price = price; }
    public void setDiscount(String discount) { this.discount = discount; }
    public void setDiscountPercent(String discountPercent) { this.discountPercent = discountPercent; }
    public void setNetprice(String netprice) { this.netprice = netprice; }
    public boolean isMain() { return main; }
    public void setMain(boolean main) { this.main = main; }
}
