/*
 * Downloads one bitmap through the shared task manager and relays the outcome to the listener
 * given at construction, passing on the bitmap or the CustomException unchanged.
 */
package com.hm.ticketgoose.model;

import android.graphics.Bitmap;

import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.imodel.IImageDownloaderModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class ImageDownloaderModel implements IImageDownloaderModel, ITaskListener<Bitmap> {

	private IAPIListener<Bitmap> iapiListener;
	
	public ImageDownloaderModel(IAPIListener<Bitmap> iapiListener){
		this.iapiListener = iapiListener;
	}

	/**
	 * The task id is ignored, so every bitmap task enqueued with this instance reports to the same
	 * listener. Unlike the other models here, there is no status check.
	 */
	@Override
	public void onCompletedTask(int taskId, Bitmap result) {
		iapiListener.onSuccessfulAPI(result);
	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		iapiListener.onFailureAPI(exception);
	}

	@Override
	public void onProgressUpdate(int percentageCompleted) {
		
	}

	@Override
	public void downloadImage(String url) {
		TaskManager.getTaskManager()
		.enqueueBitmapTask(this, url);
	}
}
