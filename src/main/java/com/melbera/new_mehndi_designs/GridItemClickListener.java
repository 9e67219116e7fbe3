package com.melbera.new_mehndi_designs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoLayoutFragment fragment;

    GridItemClickListener(PhotoLayoutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes the adapter's list, so the receiver must rebuild the same list from
     * actionbarname to resolve it.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent gotoFullscreenActivity = new Intent(fragment.getActivity().getApplicationContext(),Fullscreen.class);
        gotoFullscreenActivity.putExtra("actionbarname", fragment.actionBarName);
        gotoFullscreenActivity.putExtra("position", position);
        fragment.startActivity(gotoFullscreenActivity);
    }
}
