/*
 * Checkbox listener that shows the password as plain text when checked and masks it again when
 * unchecked, by switching the password field's input type.
 */
package com.privafen.portabl.wifi;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Gets called when the checkbox becomes checked or unchecked
     */

    final MainActivity activity;

    PasswordVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // The password variation only masks the field when it is combined with
            // TYPE_CLASS_TEXT.
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }
}
