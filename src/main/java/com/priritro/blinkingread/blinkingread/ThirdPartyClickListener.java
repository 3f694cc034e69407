/*
 * Click handler that opens the list of third-party services by starting
 * ThirdPartyServicesListActivity with the main activity's stored context; the clicked view is
 * ignored.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.thirdpartyservices.ThirdPartyServicesListActivity;

class ThirdPartyClickListener implements View.OnClickListener {

  final MainActivity activity;

  ThirdPartyClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity.mContext, ThirdPartyServicesListActivity.class);
    this.activity.startActivity(intent);
  }

}
