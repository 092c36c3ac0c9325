/*
 * Holds a styled period label and a list of Product entries; the style comes from the JSON key
 * "style" and the product list is returned and stored by reference, not copied.
 */
package com.lanronex.qibla.data.model.paywallModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Period{
    private String text;
    @SerializedName("style")
    Style StyleObject;

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return StyleObject;
    }

    public ArrayList<Product> getProduct() {
        return product;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(Style StyleObject) {
        this.StyleObject = StyleObject;
    }

    public void setProduct(ArrayList<Product> product) {
        this.product = product;
    }

    private ArrayList<Product> product;
}
