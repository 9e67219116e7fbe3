package com.melbera.new_mehndi_designs;

import java.io.Serializable;

/**
 * categoryId has no getter; Gson still writes it, because it serializes fields directly.
 */
public class Category implements Serializable {
    public Category(String categoryId, String categoryTitle) {
        this.categoryId=categoryId;
        this.categoryTitle=categoryTitle;
    }

    String categoryId;

    String categoryTitle;

    public String getCategoryTitle() {
        return categoryTitle;
    }
}
