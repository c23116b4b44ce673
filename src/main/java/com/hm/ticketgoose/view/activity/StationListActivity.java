/*
 * Lets the user search a station list as either source or destination and returns the picked
 * station to the caller. Trimmed search text goes to the presenter. The presenter supplies the
 * adapter and handles Done, Reset and row clicks by position. setBackData returns the chosen
 * StationDTO under "selectedStation" with RESULT_OK and closes the screen. The presenter is
 * created and given the launch extras before the hint is chosen.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.presenter.StationListPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IStationListPresenter;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.StationListView;

public class StationListActivity extends IFragmentActivity implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener, Constants, StationListView {

	private ImageButton ibtnDone, ibtnReset;
	private EditText etSearch;
	private ListView lvSearchList;

	private IStationListPresenter stationListPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_search_travels);

		etSearch = (EditText) findViewById(R.id.activity_search_et_search);
		etSearch.addTextChangedListener(this);

		ibtnDone = (ImageButton) findViewById(R.id.activity_search_ibtn_done);
		ibtnDone.setOnClickListener(this);

		ibtnReset = (ImageButton) findViewById(R.id.activity_search_ibtn_reset);
		ibtnReset.setOnClickListener(this);

		lvSearchList = (ListView) findViewById(R.id.activity_search_lv_list);
		lvSearchList.setOnItemClickListener(this);

		stationListPresenter = new StationListPresenter(this);

		stationListPresenter.onCreateStation(getIntent().getExtras());

		// The "value" extra picks the hint. "1", compared ignoring case, means source, and any
		// other value means destination.
		String headerHint = getIntent().getStringExtra("value");

		if(headerHint.equalsIgnoreCase("1")){
			etSearch.setHint("Enter your source");
		}else {
			etSearch.setHint("Enter your destination");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		stationListPresenter.onResume();
	}

	/**
	 * Dispatches by view id to the presenter. Other ids are ignored.
	 */
	@Override
	public void onSingleClick(View v) {

		switch (v.getId()) {
		case R.id.activity_search_ibtn_done:

			stationListPresenter.onClickDone();

			break;

		case R.id.activity_search_ibtn_reset:

			stationListPresenter.onClickReset();

			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only the row position is passed on, and the presenter resolves which station that row
		// holds.
		stationListPresenter.onItemSelected(position);
	}

	@Override
	public void goBack() {
		onBackPressed();
	}

	@Override
	public void setListAdapter(CommonAdapter<StationDTO> adapter) {
		lvSearchList.setAdapter(adapter);
	}

	@Override
	public void setListToTop() {
		// Scrolls back to the first item after any header view.
		lvSearchList.setSelectionAfterHeaderView();
	}

	@Override
	public void setBackData(StationDTO stationDTO) {

		Intent intent = new Intent();
		intent.putExtra("selectedStation", stationDTO);

		// The caller receives RESULT_OK with the station under "selectedStation". Then the screen
		// closes through goBack.
		setResult(RESULT_OK, intent);

		goBack();
	}

	@Override
	public void emptySearch() {
		// Clearing the text fires onTextChanged with an empty key.
		etSearch.setText("");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The text is trimmed so surrounding spaces do not change the search. For example, "  abc
		// " searches for "abc".
		String searchKey = s.toString().trim();

		stationListPresenter.onSearchKeyChanged(searchKey);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Input made only of whitespace is emptied. For example, "   " becomes "", which fires
		// onTextChanged again with an empty key.
		if (s.toString().trim().length() == 0) {
			s.clear();
		}

	}

}
