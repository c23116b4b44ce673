package com.hm.ticketgoose.model;

import com.google.android.gms.maps.model.LatLng;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

import org.w3c.dom.Document;

/**
 * This class is responsible for retrieving the google route between a source
 * and a destination.
 * 
 * 
 */
public class GoogleRouteModel implements Constants,
		ITaskListener<Document> {
	/**
	 * The parsed Document is forwarded as is, including null. No status check is made, so the
	 * listener must inspect the route response itself.
	 */
	private IAPIListener<Document> apiListener;
	private int addFavTaskId = -1;

	/**
	 * This constructor initializes the API Listener.
	 * 
	 * @param listener
	 */
	public GoogleRouteModel(IAPIListener<Document> listener) {
		apiListener = listener;
	}

	/**
	 * This method requests the route from the source to the destination.
	 * 
	 * @param source
	 * @param dest
	 * @param mode
	 */
	public void getRoute(LatLng source, LatLng dest, String mode) {
		APIRequestDTO<Document> addFavAPIRequest = RequestPopulateHandler
				.getHandler().getGoogleRouteAPIRequest(source, dest, mode);
		// The id is recorded but never compared, so every completion goes to the listener.
		addFavTaskId = TaskManager.getTaskManager().enqueueTask(this,
				addFavAPIRequest);
	}

	/**
	 * @param requestType
	 *            Request type of the API call.
	 * @param result
	 *            API response dto.
	 */
	@Override
	public void onCompletedTask(int requestType, Document result) {
		apiListener.onSuccessfulAPI(result);
	}

	/**
	 * Called to report a progress update for a specific listener.
	 * 
	 * @param progress
	 *            Current value of the progress.
	 */
	@Override
	public void onProgressUpdate(int progress) {
	}

	/**
	 * @param addFavTaskId
	 *            Task id of the API call.
	 * @param ex
	 *            Custom expection to indicate failure scenarios.
	 */
	@Override
	public void onFailureTask(int addFavTaskId, CustomException ex) {
		// The task id parameter is not used, so every failure is forwarded.
		apiListener.onFailureAPI(ex);

	}

}
