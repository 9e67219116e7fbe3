package com.melbera.new_mehndi_designs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps ArrayList<Category> for Gson's getType; the activity field is never read.
 */
class CategoryListTypeToken extends TypeToken<ArrayList<Category>> {
final SecondLayout activity;
    CategoryListTypeToken(SecondLayout activity) {
        this.activity=activity;
    }
}
