/*
 * Drives a city screen that shows current weather and a list of cab operators for one city. The
 * activity hands the city name and id in a Bundle to onCreateWeater, which starts two independent
 * requests: a weather search and a cab list fetch. The models report back through the listener
 * methods here. A weather result may trigger a second request for the condition icon, which
 * arrives in onWeatherImageFinished. Cab results are appended to a shared adapter whose rows are
 * built by getView, since this presenter is also the adapter's row provider.
 */
package com.hm.ticketgoose.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hm.support.ImageLoader;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.CabListModel;
import com.hm.ticketgoose.model.WeatherModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.OnWeatherInfoFinishedListener;
import com.hm.ticketgoose.model.dto.response_dto.CabList;
import com.hm.ticketgoose.model.dto.response_dto.Current_conditionElement;
import com.hm.ticketgoose.model.dto.response_dto.Data;
import com.hm.ticketgoose.model.dto.response_dto.WeatherForecast;
import com.hm.ticketgoose.model.dto.response_dto.WeatherIconUrlElement;
import com.hm.ticketgoose.model.imodel.ICabListModel;
import com.hm.ticketgoose.model.imodel.IWeatherModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ICityPresenter;
import com.hm.ticketgoose.view.iview.CityInfoView;
import com.hm.ticketgoose.view.iview.ICabListRowView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

import java.util.ArrayList;
import java.util.List;

public class CityPresenter implements Constants, IAPIListener<List<CabList>>,
		OnWeatherInfoFinishedListener,
		ICityPresenter, OnGetViewListener<CabList> {

	/**
	 * Taken once from the view's activity in the constructor and reused for every inflated cab
	 * row.
	 */
	private LayoutInflater layoutInflater;
	private ICabListModel cabListModel;
	private IWeatherModel weatherModel;
	private CityInfoView cityInfoView;
	/**
	 * Created in onCreateWeater; onSuccessfulAPI and getView rely on that having run first.
	 */
	private CommonAdapter<CabList> commonAdapter;
	private ImageLoader imageLoader;

	public CityPresenter(CityInfoView cityInfoView) {
		this.cityInfoView = cityInfoView;
		weatherModel = new WeatherModel(this);
		cabListModel = new CabListModel(this);
		layoutInflater = cityInfoView.getActivity().getLayoutInflater();
		imageLoader = new ImageLoader(cityInfoView.getActivity());
	}
	
	/**
	 * This Function is called During Creation of Activity
	 */

	@Override
	public void onCreateWeater(Bundle savedInstanceState) {
		// The Bundle must be non-null and carry "weatherCity" and "cityid"; nothing here guards
		// against it missing.
		String city = savedInstanceState.getString("weatherCity");
		int cityId = savedInstanceState.getInt("cityid");
		cityInfoView.setCity(city);
		cityInfoView.showProgressbar();
		weatherModel.searchWeatherInfo(city);
		// Starts empty and is attached to the view before the cab request is sent, so results
		// appended later appear without replacing the adapter.
		commonAdapter = new CommonAdapter<CabList>(cityInfoView.getActivity(),
				R.layout.inflater_cab_row, new ArrayList<CabList>(), this);
		cityInfoView.setCabListAdapter(commonAdapter);
		cabListModel.getCabList(cityId);
	}
	
	/**
	 * This function is used to Stop Weather API
	 */

	@Override
	public void stopWeatherInfo() {
		weatherModel.stopWeather();
	}

	@Override
	public void publishProgress(int progress) {
		cityInfoView.updateProgress(progress);
	}
	
	/**
	 * This Function is used to Show Error to Users While Any API Returns Error
	 */

	@Override
	public void onError(CustomException customException) {
		// Unlike onFailureAPI, this path also hides the progress bar.
		cityInfoView.showMessage(customException.getException());
		cityInfoView.dismissProgessbar();
	}
	
	/**
	 * This Function is called After Execution of Weather API 
	 */

	@Override
	public void onWeatherInfoFinished(WeatherForecast weatherForecast) {
		// Weather fields are filled only when the view reports that it dismissed the progress bar.
		if (cityInfoView.dismissProgessbar()) {
			if (weatherForecast != null) {
				Data data = weatherForecast.getData();
				if (data != null) {
					Current_conditionElement[] currentConditionsElem = data
							.getCurrent_condition();
					if (currentConditionsElem != null
							&& currentConditionsElem.length > 0) {
						Current_conditionElement curElem = currentConditionsElem[0];
						// Only the first current-condition entry is used, and the description
						// comes from its first weatherDesc element.
						cityInfoView.setWeatherInfo(curElem.getTemp_C(),
								curElem.getWeatherDesc().get(0).getValue(),
								curElem.getPrecipMM(), curElem.getHumidity(),
								curElem.getWindspeedKmph());
						List<WeatherIconUrlElement> weatherIconUrl = curElem
								.getWeatherIconUrl();
						if (weatherIconUrl != null && weatherIconUrl.size() > 0) {
							// The icon is fetched as a separate step; the bitmap is delivered
							// later through onWeatherImageFinished.
							weatherModel.searchWeatherImage(weatherIconUrl
									.get(0).getValue());
						}
					}
				}
			}
		}
	}
	
	/**
	 * This is used to set Weather Image after getting it from Serve and
	 * Downloading
	 */
	
	@Override
	public void onWeatherImageFinished(Bitmap weatherStatusBitmap) {
		cityInfoView.setWeatherStatusImage(weatherStatusBitmap);
	}
	
	/**
	 * This Function is called After Execution Of Cab list Api
	 */
	
	@Override
	public void onSuccessfulAPI(List<CabList> list) {
		// Items are appended to what the adapter already holds, with a single refresh after the
		// loop.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			commonAdapter.add(list.get(i));
		}
		commonAdapter.notifyDataSetChanged();
	}
	
	/**
	 * This Function is to get view and inflate the view to list view
	 */

	@Override
	public View getView(int index, View convertView, ViewGroup parent,
			CabList user, int requestCode) {
		// Recycled rows are reused as they are; only a missing row is inflated.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.inflater_cab_row,
					null);
		}
		// The root of inflater_cab_row must implement ICabListRowView, or this cast throws.
		ICabListRowView cabListRowView = (ICabListRowView) convertView;
		cabListRowView.setTaxiName(user.getName());
		String numbers = user.getContactNos();
		if (numbers != null) {
			// A comma-separated string such as "111,222" becomes two numbers, {"111","222"}.
			String[] numberList = numbers.split(",");
			if (numberList.length>0) {
				cabListRowView.setContactNos(numberList);
			}
		} else {
			// A null number string gives a recycled row an empty array, so numbers from its
			// previous cab are not kept.
			cabListRowView.setContactNos(new String[0]);
		}
		cabListRowView.setTaxiLogo(imageLoader, user.getLogoPath());
		return convertView;
	}

	@Override
	public void onFailureAPI(CustomException customException) {
		cityInfoView.showMessage(customException.getException());
	}
	
	@Override
	public void onImageError(CustomException customException) {
	}



}
