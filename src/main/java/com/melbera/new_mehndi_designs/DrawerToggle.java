package com.melbera.new_mehndi_designs;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
    final SecondLayout activity;
    /**
     * The resource ids pass unchanged to the superclass; activity is kept only for the title and
     * menu updates.
     */
    DrawerToggle(SecondLayout activity,Activity context, DrawerLayout drawerLayout,int drawerImageRes,int openDrawerContentDescRes,int closeDrawerContentDescRes) {
        super(context,drawerLayout,drawerImageRes,openDrawerContentDescRes,closeDrawerContentDescRes);
        this.activity=activity;
    }

    /**
     * Sets the title to "Categories" and rebuilds the options menu.
     */
    public void onDrawerOpened(View view) {
        activity.getActionBar().setTitle("Categories");
        activity.invalidateOptionsMenu();
    }

    /**
     * Restores activity.actionBarTitle and rebuilds the options menu.
     */
    public void onDrawerClosed(View drawerView) {
        activity.getActionBar().setTitle(activity.actionBarTitle);
        activity.invalidateOptionsMenu();
    }

}
