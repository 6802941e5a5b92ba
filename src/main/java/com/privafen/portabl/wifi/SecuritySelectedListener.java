/*
 * Spinner listener that saves the chosen position under the security preference key, which
 * setHotspotEnabled and the toggle listener read back.
 */
package com.privafen.portabl.wifi;

import android.view.View;
import android.widget.AdapterView;

class SecuritySelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * saves the security protocol type when it is changed
     */
    final MainActivity activity;

    SecuritySelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        // The raw spinner position is stored, and readers treat 0 as open security.
        activity.prefs.edit()
                .putInt("security",
                        pos).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
