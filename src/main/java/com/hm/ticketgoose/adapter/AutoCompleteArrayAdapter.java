/*
 * Shows contact suggestions for an auto-complete field. The constructor copies the incoming list
 * twice: one copy is what getCount, getItem and getView show, and the other stays fixed as the
 * source to match against. A filter matches contacts on the typed prefix in a background step,
 * then replaces the shown list on publish and calls notifyDataSetChanged. The field shows each
 * row's value, but a chosen row writes its name into the text.
 */
package com.hm.ticketgoose.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.dto.request_dto.AutoCompleteContactDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact suggestion adapter: items is the list currently shown, itemsAll the full list that
 * filtering matches against, and suggestions a buffer reused for every mobileFilter result.
 */
public class AutoCompleteArrayAdapter extends ArrayAdapter<AutoCompleteContactDTO> {

    private final List<AutoCompleteContactDTO> items;
    private final List<AutoCompleteContactDTO> itemsAll;
    private final List<AutoCompleteContactDTO> suggestions;
    private final Context mContext;
    private int viewResourceId;

    /**
     * Both copies are independent of the caller's list, so clearing items during publish never
     * empties itemsAll. The superclass also gets strings, but the overrides below never read its
     * list.
     */
    public AutoCompleteArrayAdapter(final Context context, final int viewResourceId,
            final ArrayList<AutoCompleteContactDTO> strings) {
        super(context, viewResourceId, strings);
        mContext = context;
        this.viewResourceId = viewResourceId;
        items = new ArrayList<AutoCompleteContactDTO>(strings);
        itemsAll = new ArrayList<AutoCompleteContactDTO>(strings);
        suggestions = new ArrayList<AutoCompleteContactDTO>();
    }

    /**
     * The count comes from items rather than the superclass list, so the dropdown only ever shows
     * the latest published filter result.
     */
    public int getCount() {
        return items.size();
    }

    public AutoCompleteContactDTO getItem(final int position) {
        return items.get(position);
    }

    /**
     * The id is the index within the current filtered list, so the same contact can have a
     * different id after another filter run.
     */
    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        try {
            if (convertView == null) {
                // The context is cast to Activity, so constructing this adapter with any other
                // Context fails here. A new row is inflated only when there is no recycled view.
                convertView = ((Activity) mContext).getLayoutInflater().inflate(viewResourceId, parent,
                        false);
            }
            final AutoCompleteContactDTO people = getItem(position);
            // The row layout must contain a TextView with id txt; any exception here is printed
            // and the view is returned as is.
            final TextView lblName = (TextView) convertView.findViewById(R.id.txt);
            lblName.setText(people.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A fresh filter per call, matching contacts whose value starts with the typed text
        return new Filter() {
            // The text written back is the contact's name even though matching runs on value.
            public String convertResultToString(final Object resultValue) {
                return ((AutoCompleteContactDTO) resultValue).name;
            }

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                if (constraint != null) {
                    // Each run builds its own suggestions list, which is handed out as the
                    // result values.
                    final List<AutoCompleteContactDTO> suggestions = new ArrayList<AutoCompleteContactDTO>();
                    for (final AutoCompleteContactDTO contacts : itemsAll) {
                        // Both sides are lowercased with the default locale before a prefix test,
                        // so typing "ab" matches "Abc" but not "cab".
                        if (contacts.value.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggestions.add(contacts);
                        }
                    }
                    final FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    // A null constraint gives an empty result with count 0, which publishResults
                    // turns into the full list.
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // Items is cleared first, so a non-null constraint with no matches leaves the
                // dropdown empty rather than keeping the old rows.
                items.clear();
                if (results != null && results.count > 0) {
                    final List<?> result = (List<?>) results.values;
                    for (final Object object : result) {
                        // Only AutoCompleteContactDTO entries are copied; anything else in the
                        // result list is skipped.
                        if (object instanceof AutoCompleteContactDTO) {
                            items.add((AutoCompleteContactDTO) object);
                        }
                    }
                } else if (constraint == null) {
                    // This branch restores every contact only when the constraint itself was null.
                    items.addAll(itemsAll);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Same matching and publishing rules as the filter from getFilter, sharing items with it.
     */
    Filter mobileFilter = new Filter() {
        public String convertResultToString(final Object resultValue) {
            return ((AutoCompleteContactDTO) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            if (constraint != null) {
                // The shared buffer is cleared and refilled on each run, and the result's values
                // point at that same list object, so a later run changes the contents of any
                // earlier result.
                suggestions.clear();
                for (final AutoCompleteContactDTO contacts : itemsAll) {
                    if (contacts.value.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(contacts);
                    }
                }
                final FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            items.clear();
            if (results != null && results.count > 0) {
                final List<?> result = (List<?>) results.values;
                for (final Object object : result) {
                    if (object instanceof AutoCompleteContactDTO) {
                        items.add((AutoCompleteContactDTO) object);
                    }
                }
            } else if (constraint == null) {
                items.addAll(itemsAll);
            }
            notifyDataSetChanged();
        }
    };
}
