/*
 * Rebuilds RssFeed objects from a Parcel and creates RssFeed arrays, the two hooks Android needs
 * to unmarshal parcelled feeds.
 */
package com.priritro.blinkingread.rss;

import android.os.Parcel;
import android.os.Parcelable;

final class RssFeedCreator implements Parcelable.Creator<RssFeed> {
	/** {@inheritDoc} */
    public RssFeed createFromParcel(Parcel parcel) {
      return new RssFeed(parcel);
    }

    /** {@inheritDoc} */
    public RssFeed[] newArray(int size) {
      // Java leaves every slot null.
      return new RssFeed[size];
    }
  }
