package com.melbera.new_mehndi_designs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This subclass keeps the generic list type for Gson; the fragment field is never read.
 */
class ResumeDesignsTypeToken extends TypeToken<ArrayList<MehndiDesign>> {
    final PhotoLayoutFragment fragment;
    ResumeDesignsTypeToken(PhotoLayoutFragment fragment) {
        this.fragment=fragment;
    }
}
