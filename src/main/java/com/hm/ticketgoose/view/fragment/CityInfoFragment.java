/*
 * Builds a list whose header holds weather fields and whose rows are cabs, and lets a presenter
 * fill both. newInstance stores the city name and id as arguments. onActivityCreated finds the
 * header views and then gives the arguments to the presenter, which answers through the view
 * methods with weather text, a status image, the city name and the cab adapter.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.CabList;
import com.hm.ticketgoose.presenter.CityPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ICityPresenter;
import com.hm.ticketgoose.view.iview.CityInfoView;
import com.hm.ticketgoose.view.iview.IFragment;

/**
 * Displays the weather information of a city above a list of cabs.
 * 
 */
public class CityInfoFragment extends IFragment implements CityInfoView {

	private ICityPresenter cityPresenter;

	/**
	 * The list is both the root view and the holder of the header, so the header views are found
	 * through it.
	 */
	private ListView rootView;
	private TextView tvTemperature, tvStatus, tvPrecip, tvHumidity, tvWindSpeed;
	private ImageView imgStatus;

	/**
	 * Create a new instance of the city info fragment for the given city.
	 */
	public static Fragment newInstance(String city, int cityId) {
		CityInfoFragment fragment = new CityInfoFragment();
		Bundle args = new Bundle();
		// The city name goes under weatherCity and the id under cityid, and the bundle is handed
		// to the presenter in init.
		args.putString("weatherCity", city);
		args.putInt("cityid", cityId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lvCabList = new ListView(getActivity());
		lvCabList.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		lvCabList.setDivider(getResources().getDrawable(R.drawable.divider));
		lvCabList.setHeaderDividersEnabled(false);
		View headerView = inflater.inflate(R.layout.inflater_cablist_header, null);
		// The default addHeaderView leaves the header selectable, and it takes position 0 of the
		// list.
		lvCabList.addHeaderView(headerView);
		rootView = lvCabList;
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		tvTemperature = (TextView) rootView.findViewById(R.id.fragment_weather_tv_temperature);
		tvStatus = (TextView) rootView.findViewById(R.id.fragment_weather_tv_status);
		tvPrecip = (TextView) rootView.findViewById(R.id.fragment_weather_tv_precip);
		tvHumidity = (TextView) rootView.findViewById(R.id.fragment_weather_tv_humidity);
		tvWindSpeed = (TextView) rootView.findViewById(R.id.fragment_weather_tv_wind);
		imgStatus = (ImageView) rootView.findViewById(R.id.fragment_weather_img_status);
		// The presenter is created after every header view is found, because its callbacks write
		// into them.
		cityPresenter = new CityPresenter(this);
		cityPresenter.onCreateWeater(getArguments());
	}

	@Override
	public void setWeatherInfo(String temperature, String status, String precip, String humidity, String windSpeed) {
		tvTemperature.setText(temperature);
		tvStatus.setText(status);
		// Units are added here, so the values arrive as bare text: precip 2.5 shows as 2.5 mm,
		// humidity 80 as 80%, and wind 12 as 12 km/h.
		tvPrecip.setText(precip + " mm");
		tvHumidity.setText(humidity + "%");
		tvWindSpeed.setText(windSpeed + " km/h");
	}

	@Override
	public void setWeatherStatusImage(Bitmap bitmap) {
		// Either branch replaces the current image, so a null bitmap shows the launcher icon
		// rather than keeping the previous status.
		if (bitmap != null)
			imgStatus.setImageBitmap(bitmap);
		else
			imgStatus.setImageResource(R.drawable.ic_launcher);
	}

	@Override
	public void onSingleClick(View v) {

	}

	@Override
	public void setCabListAdapter(CommonAdapter<CabList> adapter) {
		// The adapter is set on the same list that holds the header, so the header stays above the
		// cab rows.
		rootView.setAdapter(adapter);

	}

	@Override
	public void setCity(String city) {
		TextView cityName = ((TextView) rootView.findViewById(R.id.fragment_weather_tv_city));
		cityName.setText(city);
	}

}
