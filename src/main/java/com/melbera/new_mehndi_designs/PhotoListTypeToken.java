package com.melbera.new_mehndi_designs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic ArrayList<MehndiDesign> type for getType. The activity field is
 * never read here.
 */
class PhotoListTypeToken extends TypeToken<ArrayList<MehndiDesign>> {
    final Fullscreen activity;
    PhotoListTypeToken(Fullscreen fullscreen) {
        this.activity=fullscreen;
    }
}
