/*
 * Shows weather for a city: onCreate binds the labels and image, then a WeatherPresenter is given
 * this view and the intent extras, and it fills the screen back through setCity, setWeatherInfo
 * and setWeatherStatusImage. Pressing back stops the presenter's work before the activity
 * finishes.
 */
package com.hm.ticketgoose.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.WeatherPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IWeatherPresenter;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.IWeatherView;

public class WeatherActivity extends IFragmentActivity implements IWeatherView {

	private IWeatherPresenter weatherPresenter;
	private TextView tvTemperature, tvStatus, tvPrecip, tvHumidity, tvWindSpeed;
	private ImageView imgStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_weather_info);

		tvTemperature = (TextView) findViewById(R.id.fragment_weather_tv_temperature);
		tvStatus = (TextView) findViewById(R.id.fragment_weather_tv_status);
		tvPrecip = (TextView) findViewById(R.id.fragment_weather_tv_precip);
		tvHumidity = (TextView) findViewById(R.id.fragment_weather_tv_humidity);
		tvWindSpeed = (TextView) findViewById(R.id.fragment_weather_tv_wind);
		imgStatus = (ImageView) findViewById(R.id.fragment_weather_img_status);

		// Views are bound before the presenter starts, since its callbacks write straight into
		// these fields.
		weatherPresenter = new WeatherPresenter(this);
		weatherPresenter.onCreateWeater(getIntent().getExtras());

	}

	@Override
	public void setCity(String cityName) {
		((TextView) findViewById(R.id.fragment_weather_tv_city)).setText(cityName);
	}

	@Override
	public void setWeatherInfo(String temperatureCelcius, String condition,
			String precipMm, String relativeHumidity, String windKph) {
		tvTemperature
				.setText(temperatureCelcius);
		tvStatus.setText(condition);
		// Units are appended here to the raw values, so a precipitation of "2.5" shows as "2.5 mm"
		// and a humidity of "80" as "80%".
		tvPrecip.setText(precipMm + " mm");
		tvHumidity.setText(relativeHumidity + "%");
		tvWindSpeed.setText(windKph + " km/h");
	}

	@Override
	public void setWeatherStatusImage(Bitmap decodeStream) {
		// A null bitmap shows the launcher icon instead.
		if (decodeStream != null)
			imgStatus.setImageBitmap(decodeStream);
		else
			imgStatus.setImageResource(R.drawable.ic_launcher);
	}

	@Override
	public void onBackPressed() {
		// Stopping first lets the presenter halt its weather work while this activity is still
		// alive.
		weatherPresenter.stopWeatherInfo();
		super.onBackPressed();
	}

	@Override
	public void onSingleClick(View v) {
	}

}
