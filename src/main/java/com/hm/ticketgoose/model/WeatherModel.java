/*
 * Fetches a weather forecast and a weather image as two TaskManager tasks and relays their
 * results, progress and errors to one listener. It implements the raw ITaskListener, so results
 * arrive as Object. Each result is cast after its task id is matched against the last id stored
 * for each request.
 */
package com.hm.ticketgoose.model;

import android.graphics.Bitmap;

import com.hm.ticketgoose.model.apilistener.OnWeatherInfoFinishedListener;
import com.hm.ticketgoose.model.dto.response_dto.WeatherForecast;
import com.hm.ticketgoose.model.imodel.IWeatherModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class WeatherModel implements IWeatherModel, ITaskListener {
	private int weatherTaskId = -1, weatherImageTaskId = -1;
	private OnWeatherInfoFinishedListener listener;

	public WeatherModel(OnWeatherInfoFinishedListener listener) {
		this.listener = listener;
	}

	

	@Override
	public void onCompletedTask(int taskId, Object result) {
		// A completion whose id matches neither stored id is ignored.
		if (weatherTaskId == taskId)
			listener.onWeatherInfoFinished((WeatherForecast) result);
		else if (weatherImageTaskId == taskId)
			listener.onWeatherImageFinished((Bitmap) result);
	}

	@Override
	public void onProgressUpdate(int progress) {
		listener.publishProgress(progress);
	}



	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		// Errors are forwarded without checking the task id, so the listener can't tell which
		// request failed.
		listener.onError(exception);
	}

	@Override
	public void searchWeatherInfo(String query) {
		APIRequestDTO<WeatherForecast> weatherRequest = RequestPopulateHandler
				.getHandler().getWeatherAPIRequest(query);
		weatherTaskId = TaskManager.getTaskManager().enqueueTask(this,
				weatherRequest);
	}

	@Override
	public void searchWeatherImage(String query) {
		weatherImageTaskId = TaskManager.getTaskManager().enqueueBitmapTask(
				this, query);
	}

	@Override
	public void stopWeather() {
		// Only the forecast task is dequeued; an image task started by searchWeatherImage is not
		// touched here.
		TaskManager.getTaskManager().dequeueTask(weatherTaskId);
	}
}
