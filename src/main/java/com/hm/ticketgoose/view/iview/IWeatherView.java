/*
 * Weather screen contract: a status image, the readings and the city name.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.Bitmap;

public interface IWeatherView extends IView {
	public void setWeatherStatusImage(Bitmap bitmap);
	
	/**
	 * All five readings are strings, so the compiler does not check the argument order.
	 */
	public void setWeatherInfo(String temperature,String humidity,String windSpeed,String pressure,String visIbility);
	
	public void setCity(String cityName);
	
}
