/*
 * Callback for weather loading: a WeatherForecast and a Bitmap icon arrive through separate
 * methods, each with its own CustomException error method, and publishProgress passes an integer
 * id.
 */
package com.hm.ticketgoose.model.apilistener;

import android.graphics.Bitmap;

import com.hm.ticketgoose.model.dto.response_dto.WeatherForecast;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnWeatherInfoFinishedListener {
    void onWeatherInfoFinished(WeatherForecast forecast);

    void onWeatherImageFinished(Bitmap icon);

    void onError(CustomException customExcpetion);

    void onImageError(CustomException customExcpetion);

    void publishProgress(int id);
}
