/*
 * Builds an AlertDialog from the caller's context with the given title and message, gives its only
 * button the text Ok and a DismissDialogListener, and shows it at once.
 */
package com.privafen.portabl.wifi;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows an alert with a title, a message and one button that dismisses it.
 */
final class AlertUtil {

    static void showAlert(Context context, String title, String message) {
        final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
        dlgAlert.setTitle(title);
        dlgAlert.setMessage(message);
        dlgAlert.setPositiveButton("Ok", new DismissDialogListener());
        dlgAlert.create().show();
    }
}
