/*
 * Same as OnGetViewListener, with an extra image URL argument.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;
import android.view.ViewGroup;

public interface OnGetViewListenerDropping<T> {
	public View getView(int position, View convertView, ViewGroup parent,
			T item, int type,String imgUrl);
}
