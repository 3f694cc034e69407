/*
 * Confirms clearing the reading list: it deletes every reading-list record through DbFactory, then
 * empties the fragment's list and reloads it.
 */
package com.priritro.blinkingread.readinglist;

import android.content.DialogInterface;

import com.priritro.blinkingread.database.DbFactory;

class ClearReadingListClickListener implements DialogInterface.OnClickListener {
    final ReadingListFragment fragment;

    ClearReadingListClickListener(ReadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The database delete runs first, so the reload that follows reads the store after the
        // records are gone.
        DbFactory.deleteAllReadingList();
        // Clearing the adapter and notifying shows an empty list at once, before refreshList runs.
        fragment.adapter.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshList();
        dialog.cancel();
    }
}
