/*
 * Plain holder for one main list entry: a display name, an image address for Picasso and the name
 * of an array, each null until set. Gson matches stored JSON keys to these field names, so
 * renaming a field loses its value in data stored earlier.
 */
package com.coincalc.spincoinlink;

/**
 * One entry of main_data. Start_Activity stores the list with Gson, and categoryArray names the
 * town hall array that TownHall_Activity reads.
 */
public class MainItem {
    private String name;
    private String image;
    private String categoryArray;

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

    public String getCategoryArray() {
        return categoryArray;
    }

    public void setCategoryArray(String categoryArray) {
        this.categoryArray = categoryArray;
    }
}
