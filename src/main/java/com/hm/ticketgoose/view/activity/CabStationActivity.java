/*
 * Lets the user search and pick a cab station, then returns it to the caller. Each text change is
 * trimmed and sent to the presenter, which supplies the list adapter through setListAdapter and
 * can scroll it to the top or empty the search. Clicking a row sends only its position to the
 * presenter, which answers with setBackData; that returns the StationDTO under
 * "selectedCabStation" with RESULT_OK and closes the screen.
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
import com.hm.ticketgoose.presenter.CabStationPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ICabStationPresenter;
import com.hm.ticketgoose.view.iview.CabStationView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class CabStationActivity extends IFragmentActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, Constants,
		CabStationView {

	private EditText etSearch;
	private ListView lvSearchList;
	private ImageButton ibtnDone, ibtnReset;
	private ICabStationPresenter iCabStationPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cab_stations);
		etSearch = (EditText) findViewById(R.id.activity_cab_city_search);
		etSearch.addTextChangedListener(this);
		ibtnDone = (ImageButton) findViewById(R.id.activity_cab_search_ibtn_done);
		ibtnDone.setOnClickListener(this);
		ibtnReset = (ImageButton) findViewById(R.id.activity_cab_search_ibtn_reset);
		ibtnReset.setOnClickListener(this);
		lvSearchList = (ListView) findViewById(R.id.activity_cab_city_lv_list);
		lvSearchList.setOnItemClickListener(this);
		iCabStationPresenter = new CabStationPresenter(this);
		// The presenter receives the launch extras before any typing, so it can fill the list
		// first.
		iCabStationPresenter.onCreateStation(getIntent().getExtras());
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {

		// Sent on every keystroke, trimmed: typing "  abc " gives the key "abc".
		String text = cs.toString().trim();
		iCabStationPresenter.onSearchKeyChanged(text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input is cleared, which fires onTextChanged again with an empty key.
		if (s.toString().trim().length() == 0) {
			s.clear();
		}
	}

	@Override
	public void onSingleClick(View view) {
		switch (view.getId()) {
		case R.id.activity_cab_search_ibtn_done:
			iCabStationPresenter.onClickDone();
			break;
		case R.id.activity_cab_search_ibtn_reset:
			iCabStationPresenter.onClickReset();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the row position is passed, so the presenter must map it against the same list it
		// gave the adapter.
		iCabStationPresenter.onItemSelected(position);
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
		// Moves the list back to its first row after any header views, used when results change.
		lvSearchList.setSelectionAfterHeaderView();
	}

	@Override
	public void setBackData(StationDTO stationDTO) {
		Intent intent = new Intent();
		// The caller reads the chosen station from this extra key after RESULT_OK.
		intent.putExtra("selectedCabStation", stationDTO);
		this.setResult(RESULT_OK, intent);
		goBack();
	}

	@Override
	public void emptySearch() {
		// Setting empty text fires onTextChanged, so the presenter also receives an empty search
		// key.
		etSearch.setText("");
	}

}
