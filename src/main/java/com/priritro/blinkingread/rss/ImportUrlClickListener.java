/*
 * Positive button of the import dialog: it stores the typed URL in the activity's mUrl, switches
 * to the loading layout and schedules a GetRSSDataItemsCallableTask on the q-rss queue, whose
 * result ImportTaskCallback delivers.
 */
package com.priritro.blinkingread.rss;

import android.content.DialogInterface;
import android.widget.EditText;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.tasks.GetRSSDataItemsCallableTask;

class ImportUrlClickListener implements DialogInterface.OnClickListener {
		final RSSListActivity activity;
		final EditText urlInput;
		
		ImportUrlClickListener(RSSListActivity activity, EditText urlInput) {
			super();
			this.activity = activity;
			this.urlInput = urlInput;
		}

		public void onClick(DialogInterface dialog, int id) {
			// Empty input does nothing and leaves the layout as it was.
			if (urlInput.getText() != null && urlInput.getText().length() > 0) {
		    	activity.mUrl = urlInput.getText().toString();
		    	if (activity.mUrl.indexOf("http://") < 0 && (activity.mUrl.indexOf("https://") < 0)) {
		    		activity.mUrl = "http://" +activity.mUrl;
		    	}
			    
			    // The loading layout shows, and Back asks to cancel, until ImportResultRunnable runs.
			    activity.mIsImporting = true;
			    activity.showLayout(R.id.loading_layout);
			    activity.goro.schedule("q-rss", new GetRSSDataItemsCallableTask(activity.mUrl, true, 0L))
			    		.subscribe(new ImportTaskCallback(this));
			}
		}

	};
