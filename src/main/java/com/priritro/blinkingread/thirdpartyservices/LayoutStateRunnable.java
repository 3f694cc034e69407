package com.priritro.blinkingread.thirdpartyservices;

import android.view.View;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Shows the one layout given by its id and hides the other three. Run on the UI thread.
 */
class LayoutStateRunnable
	implements Runnable
{
	final ThirdPartyServicesListActivity activity;
	final int layoutId;

	LayoutStateRunnable(ThirdPartyServicesListActivity thirdpartyserviceslistactivity, int layoutId)
	{
		activity = thirdpartyserviceslistactivity;
		this.layoutId = layoutId;
	}

	@Override
	public void run()
	{
		activity.mListLayout.setVisibility(layoutId == R.id.list_layout ? View.VISIBLE : View.GONE);
		activity.mLoadingLayout.setVisibility(layoutId == R.id.loading_layout ? View.VISIBLE : View.GONE);
		activity.mEmptyLayout.setVisibility(layoutId == R.id.empty_layout ? View.VISIBLE : View.GONE);
		activity.emptyWithConnectionLayout.setVisibility(layoutId == R.id.empty_layout_but_connected ? View.VISIBLE : View.GONE);
	}
}
