/*
 * Contract for the city info screen. The implementer shows the city, weather values as text with a
 * status bitmap, and a cab list through an adapter.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.Bitmap;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.CabList;

public interface CityInfoView extends IView{
    void setWeatherInfo(String minTemp, String maxTemp, String desc, String humidity, String presure);
    void setWeatherStatusImage(Bitmap bitmap);
    void setCity(String city);
    void setCabListAdapter(CommonAdapter<CabList> cabListAdapter);
}
