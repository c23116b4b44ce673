/*
 * Maps a TaskType to a new BitmapNetworkTask or APINetworkTask, cast unchecked to the caller's
 * type parameters; each call builds a fresh task.
 */
package com.hm.ticketgoose.model.webservice;

class NetworkTaskFactory {

	public static <T, T1> NetworkTask<T, T1> getNetworkTask(TaskType task){
		NetworkTask<T, T1> mNetworkTask = null;
		switch (task) {
		case BITMAP:
			mNetworkTask =  (NetworkTask) new BitmapNetworkTask();
			break;

		case API:
			mNetworkTask =  (NetworkTask) new APINetworkTask();
			break;
		}
		return mNetworkTask;
	}
	
	public enum TaskType{
		BITMAP, API;
	}
}
