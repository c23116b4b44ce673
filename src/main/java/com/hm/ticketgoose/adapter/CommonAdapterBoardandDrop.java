/*
 * An ArrayAdapter that builds each row through an OnGetViewListenerDropping callback. Along with
 * the position, recycled view, parent, item and layout id, it passes a type string fixed at
 * construction. That lets one listener render several lists differently. getAllItems returns the
 * current items as an array.
 */
package com.hm.ticketgoose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.hm.ticketgoose.view.iview.OnGetViewListenerDropping;

import java.util.List;

public class CommonAdapterBoardandDrop<T> extends ArrayAdapter<T> {
    /**
     * The value is set once by every constructor and forwarded unchanged on each getView call.
     */
    String Type;
    private final OnGetViewListenerDropping listener;
    private final int viewId;

    public CommonAdapterBoardandDrop(final Context context, final int resource, final List<T> objects,
            final OnGetViewListenerDropping listener, final String type) {
        super(context, resource, objects);
        this.listener = listener;
        viewId = resource;
        Type = type;
    }

    public CommonAdapterBoardandDrop(final Context context, final OnGetViewListenerDropping listener, final String type) {
        super(context, 0);
        this.listener = listener;
        // Without a resource the layout id is -1, and the listener receives that value.
        viewId = -1;
        Type = type;
    }

    public CommonAdapterBoardandDrop(final Context context, final OnGetViewListenerDropping listener,
            final int resource, final String type) {
        super(context, resource);
        this.listener = listener;
        viewId = resource;
        Type = type;
    }

    public CommonAdapterBoardandDrop(final Context context, final int resource, final T[] objects,
            final OnGetViewListenerDropping listener, final String type) {
        super(context, resource, objects);
        this.listener = listener;
        viewId = resource;
        Type = type;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        final T item = getItem(position);
        // Row recycling is left to the listener, since convertView is passed on as received.
        v = listener.getView(position, convertView, parent, item, viewId, Type);
        return v;
    }

    public Object[] getAllItems() {
        final int myCount = getCount();
        // An empty adapter yields null rather than a zero-length array.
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
