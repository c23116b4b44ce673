/*
 * An ArrayAdapter that hands all row rendering to an OnGetViewListener. It passes the listener the
 * position, the recycled view, the parent, the item and the layout id given at construction.
 * getAllItems returns the current items as an array.
 */
package com.hm.ticketgoose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.hm.ticketgoose.view.iview.OnGetViewListener;

import java.util.List;

public class CommonAdapter<T> extends ArrayAdapter<T> {
    private final OnGetViewListener listener;
    private final int viewId;

    public CommonAdapter(final Context context, final int resource, final List<T> objects,
            final OnGetViewListener listener) {
        super(context, resource, objects);
        this.listener = listener;
        viewId = resource;
    }

    public CommonAdapter(final Context context, final OnGetViewListener listener, final int resource) {
        super(context, resource);
        this.listener = listener;
        viewId = resource;
    }

    public CommonAdapter(final Context context, final int resource, final T[] objects,
            final OnGetViewListener listener) {
        super(context, resource, objects);
        this.listener = listener;
        viewId = resource;
    }

    public CommonAdapter(final Context context, final OnGetViewListener listener) {
        super(context, 0);
        this.listener = listener;
        // Without a resource, the listener receives -1 as the layout id.
        viewId = -1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        final T item = getItem(position);
        // convertView is passed through unchanged, so recycling rows is left to the listener.
        v = listener.getView(position, convertView, parent, item, viewId);
        return v;
    }

    public Object[] getAllItems() {
        final int myCount = getCount();
        // When the adapter is empty the result stays null rather than an empty array, so callers
        // must check for null.
        Object[] result = null;
        if (myCount > 0) {
            result = new Object[myCount];
            for (int i = 0; i < myCount; i++) {
                result[i] = getItem(i);
            }
        }
        return result;
    }
}
