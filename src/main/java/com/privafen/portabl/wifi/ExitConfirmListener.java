/*
 * Dialog button listener that dismisses the dialog and then finishes the given activity; it serves
 * as the exit dialog's confirming button.
 */
package com.privafen.portabl.wifi;

import android.content.DialogInterface;

class ExitConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    /**
     * Exits the App
     */

    final MainActivity activity;

    ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
