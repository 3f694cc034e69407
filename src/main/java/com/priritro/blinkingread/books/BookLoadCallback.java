/*
 * Receives the outcome of a background book load and hands it to the book list activity on the UI
 * thread: a failure clears the book path, and a result goes to LoadBookFinishRunnable for parsing.
 */
package com.priritro.blinkingread.books;

import org.json.JSONObject;

class BookLoadCallback implements com.stanfy.enroscar.goro.FutureObserver {

    final BookListActivity activity;

    BookLoadCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        // Observers are called on the worker thread; clearBookPath touches views.
        activity.runOnUiThread(activity::clearBookPath);
    }

    @Override
    public void onSuccess(Object o) {

        // The result has to be a JSONObject for this cast to succeed.
        JSONObject json = (JSONObject) o;
        activity.runOnUiThread(new LoadBookFinishRunnable(this,json));

    }
}
