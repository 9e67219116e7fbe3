package com.melbera.new_mehndi_designs;

import android.view.View;
import android.widget.AdapterView;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final SecondLayout activity;
    CategoryClickListener(SecondLayout activity) {
        this.activity=activity;
    }

    /**
     * The list position reaches selectItem unchanged, so the list order must match its indexing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectItem(position);
    }

}
