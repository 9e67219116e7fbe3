package com.melbera.new_mehndi_designs;

class DirectoryCreatorTask implements Runnable {
    final MainActivity activity;
    DirectoryCreatorTask(MainActivity activity) {
        this.activity=activity;
    }
    /**
     * run only delegates to the static repository call; activity is held but never read.
     */
    public void run() {
        DesignRepository.createAppDirectory();
    }
}
