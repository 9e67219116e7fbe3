package com.melbera.new_mehndi_designs;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final Fullscreen fullscreen;
    ScanCompletedListener(Fullscreen fullscreen) {
        this.fullscreen=fullscreen;
    }
    /**
     * Scan completion is ignored, and nothing here waits for or uses path or uri.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
