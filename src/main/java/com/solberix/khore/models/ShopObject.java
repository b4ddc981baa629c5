/*
 * Data for one shop entry: its label, its price as text and whether a coin icon goes with it.
 */
package com.solberix.khore.models;

public class ShopObject {


    public String shopText;
    public String shopPrice;
    public boolean coinIcon;

    public ShopObject(String shopText, String shopPrice, boolean coinIcon)
    {
        this.shopText = shopText;
        this.shopPrice = shopPrice;
        this.coinIcon = coinIcon;
    }
}
