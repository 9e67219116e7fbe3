package com.melbera.new_mehndi_designs;

import android.support.v4.view.cc;

class PageChangeListener implements cc {
    final Fullscreen fullscreen;
    PageChangeListener(Fullscreen fullscreen) {
        this.fullscreen=fullscreen;
    }
    /**
     * Only this callback has an effect: it stores the given position in
     * fullscreen.currentPosition.
     */
    public void a(int position) {
        fullscreen.currentPosition=position;
    }

    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void b(int state) {
    }

}
