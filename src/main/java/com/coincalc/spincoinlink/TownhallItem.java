/*
 * Plain holder for one town hall cell: a name for the text and an image address for Picasso, both
 * null until set.
 */
package com.coincalc.spincoinlink;

/**
 * One town hall of the chosen category.
 */
public class TownhallItem {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
