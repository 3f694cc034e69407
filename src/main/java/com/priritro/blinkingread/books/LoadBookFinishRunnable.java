/*
 * Runs on the UI thread with the parsed load result and passes its ERROR, TITLE and BOOK_ID fields
 * to the activity's loadBookFinishCallback.
 */
package com.priritro.blinkingread.books;

import org.json.JSONException;
import org.json.JSONObject;

class LoadBookFinishRunnable implements Runnable {
    final BookLoadCallback callback;
    final JSONObject json;

    LoadBookFinishRunnable(BookLoadCallback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            callback.activity.loadBookFinishCallback(json.getString("ERROR"), json.getString("TITLE"), json.getLong("BOOK_ID"));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.activity.clearBookPath();
        }
    }
}
