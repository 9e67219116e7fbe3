package com.melbera.new_mehndi_designs;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener{
    final SecondLayout activity;
    ExitDialogListener(SecondLayout activity) {
        this.activity=activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            // The task is hidden, then the whole process ends.
            case DialogInterface.BUTTON_POSITIVE:
                activity.moveTaskToBack(true);
                System.exit(0);
                break;
            // Only dismisses the dialog.
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }

}
