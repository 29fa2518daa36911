/*
 * Holds one category name for CategoryAdapter; the name stays null until setCategoryName runs.
 */
package com.coincalc.spincoinlink;

/**
 * One entry of layout_category.
 */
public class CategoryItem {
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
