/*
 * Handles a choice from the long-press action list of a third-party reading item. Index 0 opens a
 * second dialog asking to mark the item as read, and index 1 opens the item's source in a browser.
 * The confirm and cancel buttons of that second dialog are MarkAsReadConfirmListener and
 * MarkAsReadCancelListener, which reach the item and the fragment back through this object's
 * fields. The action list is dismissed after either choice.
 */
package com.priritro.blinkingread.readinglist;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

class ItemActionClickListener implements DialogInterface.OnClickListener {
    final ThirdPartyItemLongClickListener parent;
    final ThirdPartyItemPojo item;

    ItemActionClickListener(ThirdPartyItemLongClickListener parent, ThirdPartyItemPojo item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index in the list built by ThirdPartyItemLongClickListener, so the
        // cases follow that list's order; any other value goes straight to the dismiss.
        switch (which) {
            case 0:
                //MARK AS READ
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.fragment.mContext);
                builder.setPositiveButton(parent.fragment.getResources().getString(R.string.yes), new MarkAsReadConfirmListener(this));
                builder.setNegativeButton(parent.fragment.getResources().getString(R.string.no), new MarkAsReadCancelListener(this));
                builder.setTitle(R.string.mark_item_as_read)
                        .setMessage(R.string.mark_item_as_read_confirm);
                AlertDialog dialogBox = builder.create();
                dialogBox.show();
                break;
            case 1:
                //OPEN LINK IN BROWSER
                if (URLUtil.isHttpsUrl(item.mSource) || URLUtil.isHttpUrl(item.mSource)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(item.mSource));
                    parent.fragment.startActivity(browserIntent);
                } else {
                    Toast.makeText(parent.fragment.mContext, R.string.no_url_found, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        dialog.dismiss();
    }
}
