/*
 * Weather lookups by location and by image URL, plus a stopWeather call.
 */
package com.hm.ticketgoose.model.imodel;

public interface IWeatherModel {

    void searchWeatherInfo(String location);

    void searchWeatherImage(String weatherImageURL);

    void stopWeather();
}
