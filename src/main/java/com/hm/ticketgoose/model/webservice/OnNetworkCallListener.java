/*
 * Callbacks through which network tasks report result, failure or progress per task id.
 */
package com.hm.ticketgoose.model.webservice;

interface OnNetworkCallListener {
	
	public <T> void onSuccess(int taskId, T response);

	public void onFailure(int taskId, Exception exception);
	
	public void onProgress(int taskId, int percentage);
}
