/*
 * Plain holder for one layout entry, filled through its setters, with each field null until its
 * setter runs.
 */
package com.coincalc.spincoinlink;

/**
 * One entry of layout_data: a base layout's image and the link that opens it in the game.
 */
public class LayoutItem {
    private String townHallLevel;
    private String layoutCategory;
    private String layoutImage;
    private String layoutLink;

    public void setTownHallLevel(String townHallLevel) {
        this.townHallLevel = townHallLevel;
    }

    public String getLayoutCategory() {
        return layoutCategory;
    }

    public void setLayoutCategory(String layoutCategory) {
        this.layoutCategory = layoutCategory;
    }

    /**
     * This image address is both loaded by Picasso and passed as the first value of a tap.
     */
    public String getLayoutImage() {
        return layoutImage;
    }

    public void setLayoutImage(String layoutImage) {
        this.layoutImage = layoutImage;
    }

    /**
     * The second value of a tap, read when the row is clicked rather than when it is bound.
     */
    public String getLayoutLink() {
        return layoutLink;
    }

    public void setLayoutLink(String layoutLink) {
        this.layoutLink = layoutLink;
    }
}
