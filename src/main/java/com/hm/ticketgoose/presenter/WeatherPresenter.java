/*
 * Fetches current weather for a city passed in a Bundle and shows it in the view. WeatherModel
 * runs the search and calls back here with progress, the forecast or an error. The first
 * current-condition entry fills the view, and its first icon URL starts a separate image fetch
 * that returns through onWeatherImageFinished. The progress bar opens when the search starts and
 * closes on the forecast result or on an error.
 */
package com.hm.ticketgoose.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.hm.ticketgoose.model.WeatherModel;
import com.hm.ticketgoose.model.apilistener.OnWeatherInfoFinishedListener;
import com.hm.ticketgoose.model.dto.response_dto.Current_conditionElement;
import com.hm.ticketgoose.model.dto.response_dto.Data;
import com.hm.ticketgoose.model.dto.response_dto.WeatherForecast;
import com.hm.ticketgoose.model.dto.response_dto.WeatherIconUrlElement;
import com.hm.ticketgoose.model.imodel.IWeatherModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IWeatherPresenter;
import com.hm.ticketgoose.view.iview.IWeatherView;

import java.util.List;

public class WeatherPresenter implements OnWeatherInfoFinishedListener,IWeatherPresenter {

    private IWeatherModel weatherModel;
    private IWeatherView weatherView;

    public WeatherPresenter(IWeatherView weatherView) {
        this.weatherView = weatherView;
        this.weatherModel = new WeatherModel(this);
    }


    @Override
    public void onCreateWeater(Bundle bundle) {

        // The city from "weatherCity" is shown before it is checked; an empty name only shows a
        // message and starts no request.
        String  city =bundle.getString("weatherCity");
        weatherView.setCity(city);
        if(city.length() >0){
            //show progressbar
            weatherView.showProgressbar();
            weatherModel.searchWeatherInfo(city);
        }else{

            weatherView.showMessage("City name should not be empty!");
        }

    }



    @Override
    public void stopWeatherInfo() {
        weatherModel.stopWeather();

    }

    @Override
    public void publishProgress(int i) {
      weatherView.updateProgress(i);
    }

    /**
     * The message is shown before the progress bar is dismissed.
     */
    @Override
    public void onError(CustomException e) {
       weatherView.showMessage(e.getException());
        weatherView.dismissProgessbar();
    }

    /**
     * Only the first condition element and its first description are used. The progress bar is
     * dismissed even when the forecast, its data or the condition list is missing.
     */
    @Override
    public void onWeatherInfoFinished(WeatherForecast weatherForecast) {
        if(weatherForecast !=null){
            Data data = weatherForecast.getData();
            if(data !=null) {
                Current_conditionElement current_conditionElement[] = data.getCurrent_condition();
                if (current_conditionElement != null &&
                        current_conditionElement.length > 0) {
                    Current_conditionElement element = current_conditionElement[0];

                    weatherView.setWeatherInfo(element.getTemp_C(),
                            element.getWeatherDesc().get(0).getValue(),
                            element.getPrecipMM(),
                            element.getHumidity(),
                            element.getWindspeedKmph());

                    List<WeatherIconUrlElement> weatherIconUrl = element.getWeatherIconUrl();
                    if (weatherIconUrl != null && weatherIconUrl.size() > 0) {
                        // The icon is fetched separately, and its result arrives in
                        // onWeatherImageFinished or onImageError.
                        weatherModel.searchWeatherImage(weatherIconUrl.get(0).getValue());
                    }

                }
            }

        }
                weatherView.dismissProgessbar();


    }

    @Override
    public void onWeatherImageFinished(Bitmap bitmap) {

      weatherView.setWeatherStatusImage(bitmap);

    }

    /**
     * An image error leaves the text already shown and adds no message.
     */
    @Override
    public void onImageError(CustomException customException) {

    }

}
