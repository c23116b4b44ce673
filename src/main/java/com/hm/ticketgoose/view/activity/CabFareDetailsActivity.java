/*
 * Shows the fare breakdown for one cab from a CabFareDetailsDTO passed in the intent: city, cab
 * type and the base and additional fares go into fixed text views, and the detail strings go into
 * a list. CommonAdapter calls back this activity's getView for each row.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.CabFareDetailsDTO;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

public class CabFareDetailsActivity extends IFragmentActivity implements OnGetViewListener<String> {
    /**
     * Assigned in onCreate before the adapter is attached, because getView uses it to inflate
     * rows.
     */
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_fare_details);
        findViewById(R.id.activity_cab_fare_ibtn_back).setOnClickListener(this);
        // Requires a serializable CabFareDetailsDTO under the key "cabFareDetails"; without it the
        // cast gives null and the getCity call on the next line throws.
        CabFareDetailsDTO cabFareDetailsDTO = (CabFareDetailsDTO) getIntent().getSerializableExtra("cabFareDetails");
        ((TextView) findViewById(R.id.activity_city_val)).setText(cabFareDetailsDTO.getCity());
        ((TextView) findViewById(R.id.activity_cabtype_val)).setText(cabFareDetailsDTO.getCabType());
        ((TextView) findViewById(R.id.activity_basefare_val)).setText(cabFareDetailsDTO.getBaseFare());
        ((TextView) findViewById(R.id.activity_extrafare_val)).setText(cabFareDetailsDTO.getAdditionalFare());
        String[] details = cabFareDetailsDTO.getDetails();

        // Must be set before setAdapter, since the list may ask for rows as soon as it has an
        // adapter.
        layoutInflater = getLayoutInflater();
        ListView listView = ((ListView) findViewById(R.id.activity_cab_fare_lv_list));
        CommonAdapter<String> adapter
                = new CommonAdapter<>(this, R.layout.inflater_cancelpolicy_row, details, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cab_fare_ibtn_back:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent, String item, int type) {
        // A recycled row is reused as is, and only its text is replaced.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.inflater_cancelpolicy_row, null);
        // The row layout's root view must itself be a TextView for this cast to hold.
        TextView textView = (TextView) convertView;
        textView.setText(item);
        return convertView;
    }

}
