/*
 * AsyncTask base that reports its outcome to an OnNetworkCallListener under mTaskId:
 * onPostExecute, on the UI thread, sends onFailure when mExceptionToBeThrown is set and onSuccess
 * otherwise, and forwards progress the same way.
 */
package com.hm.ticketgoose.model.webservice;

import android.os.AsyncTask;

abstract class NetworkTask<Request, Response> extends AsyncTask<Request, Integer, Response> implements OnProgressUpdateListener{
	
	public Exception mExceptionToBeThrown;
	public OnNetworkCallListener mNetworkCallListener;
	public int mTaskId;
	
	abstract void startTask(OnNetworkCallListener listener, int taskId, Request request);
	
	@Override
	protected void onPostExecute(Response resultObject) {
		super.onPostExecute(resultObject);
		if(mExceptionToBeThrown == null){
			mNetworkCallListener.onSuccess(mTaskId, resultObject);
		} else {
			mNetworkCallListener.onFailure(mTaskId, mExceptionToBeThrown);
		}
	}
	
	@Override
	public void updateProgress(int progress) {
		mNetworkCallListener.onProgress(mTaskId, progress);
	}
	
	/**
	 * After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no result callback
	 * fires.
	 */
	public void cancelTask(){
		cancel(true);
	}
}
