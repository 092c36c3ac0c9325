/*
 * Holds text styling values: color and background color as strings, plus an int weight and an int
 * font size.
 */
package com.lanronex.qibla.data.model.paywallModel;

public class Style {
    private String color;
    private String backgroundColor;
    private int weight;


    public String getColor() {
        return color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getWeight() {
        return weight;
    }
    // font size is never smaller than 12
    public int getFontSize() {
        // The stored size stays as set and only the read is raised, e.g. 8 or an unset 0 reads as
        // 12 while 16 reads as 16.
        return (fontSize<12)?12:fontSize;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    private int fontSize;

}
