/*
 * Stateless dialog button listener whose click only dismisses the dialog.
 */
package com.privafen.portabl.wifi;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
