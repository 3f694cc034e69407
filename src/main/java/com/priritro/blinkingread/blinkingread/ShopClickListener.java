/*
 * Click handler that opens the shop screen by starting ShopActivity with the main activity's
 * stored context.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Intent;
import android.view.View;

import com.priritro.blinkingread.shop.ShopActivity;

class ShopClickListener implements View.OnClickListener {

  final MainActivity activity;

  ShopClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity.mContext, ShopActivity.class);
    this.activity.startActivity(intent);
  }

}
