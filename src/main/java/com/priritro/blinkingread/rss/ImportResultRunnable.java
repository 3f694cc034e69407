/*
 * Reports the outcome of an RSS import on the UI thread: it returns to the list layout, clears
 * mIsImporting and shows a toast chosen by the task's result text.
 */
package com.priritro.blinkingread.rss;

import android.app.Activity;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;

class ImportResultRunnable implements Runnable {
		final ImportTaskCallback owner;
		final String message;
		
		ImportResultRunnable(ImportTaskCallback owner, String message) {
			this.owner = owner;
			this.message = message;
		}
		
		@Override
		public void run() {
			// If the activity is finishing, nothing is touched, so the import flag and the layout
			// stay as they were.
			if (((Activity) owner.owner.activity.mContext).isFinishing()) { return; }										
			
			// Every result, a duplicate too, ends the importing layout and mIsImporting.
			owner.owner.activity.showLayout(R.id.list_layout);
			owner.owner.activity.mIsImporting = false;
			if (message.equals("DUPLICATED_RSS")) {
				Toast.makeText(owner.owner.activity.getApplicationContext(), R.string.duplicated_import_rss, Toast.LENGTH_SHORT).show();	
			} else {
				// An empty result means success and is the only case that refreshes the library;
				// any other text is shown as given in a long toast.
				if (message.isEmpty()) {
		        	Toast.makeText(owner.owner.activity.getApplicationContext(), R.string.rss_imported_successfully, Toast.LENGTH_SHORT).show();
		        	owner.owner.activity.refreshLibrary(); //Refresh List
	    		} else {
		        	Toast.makeText(owner.owner.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	    		}
			}
		}
	}
