package com.melbera.new_mehndi_designs;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Fullscreen fullscreen;
    PageChangeListener(Fullscreen fullscreen) {
        this.fullscreen=fullscreen;
    }
    /**
     * Only this callback has an effect: it stores the given position in
     * fullscreen.currentPosition.
     */
    public void onPageSelected(int position) {
        fullscreen.currentPosition=position;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

}
