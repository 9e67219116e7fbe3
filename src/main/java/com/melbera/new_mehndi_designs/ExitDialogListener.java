package com.melbera.new_mehndi_designs;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener{
    final SecondLayout activity;
    ExitDialogListener(SecondLayout activity) {
        this.activity=activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            // -1 is BUTTON_POSITIVE: the task is hidden, then the whole process ends.
            case -1:
                activity.moveTaskToBack(true);
                System.exit(0);
                break;
            // -2 is BUTTON_NEGATIVE and only dismisses the dialog.
            case
                    -2:
                break;
        }
    }

}
