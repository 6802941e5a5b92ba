package com.privafen.portabl.wifi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs setHotspotEnabled on a background thread behind a progress dialog, then refreshes
 * MainActivity on the main thread.
 */
class HotspotToggleTask extends AsyncTask<Void, Void, Void> {
    /**
     * This is done so the toggling of
     * the hotspot takes place in a
     * background
     */
    final HotspotManager owner;
    boolean enable;
    boolean keepOn;
    ProgressDialog progressDialog;

    /**
     * @param enable  whether to change the state to on or off
     * @param context the context in which this call is in
     */
    public HotspotToggleTask(HotspotManager owner, boolean enable,
                             boolean keepOn, Context context) {
        super();
        this.owner = owner;
        this.enable = enable;
        this.keepOn = keepOn;
        // The dialog is built from the given context, so that context must be able to show windows
        // when onPreExecute runs.
        progressDialog = new ProgressDialog(context);
    }

    protected Void runInBackground(Void... params) {
        owner.setHotspotEnabled(enable);
        return null;
    }

    /**
     * The owner's context must be a MainActivity, or the cast throws ClassCastException, which is
     * not caught here. An IllegalArgumentException, for example from dismissing a dialog whose
     * window is gone, skips the refresh.
     */
    protected void finishToggle(Void result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
            //update the state of the buttons and the fields
            ((MainActivity) owner.context).refreshState();
        } catch (IllegalArgumentException e) { }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishToggle(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setTitle("Turning WiFi AP " +
                (enable ? "on" : "off") + "...");
        progressDialog.setMessage("...please wait a moment.");
        progressDialog.show();
    }
}
