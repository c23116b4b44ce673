/*
 * Fetches the server time stamp through TaskManager for an IAPIListener. On a "200" status it
 * stores the server time in TicketGoose and passes the whole response on; otherwise it reports
 * code 1442 with the server's message. Unlike StationListModel, it stores none of the other
 * response fields.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.TimeStampResponseDTO;
import com.hm.ticketgoose.model.imodel.ITimeStampModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class TimeStampModel implements Constants, ITimeStampModel,
		ITaskListener<TimeStampResponseDTO> {

	private IAPIListener<TimeStampResponseDTO> apiListener;
	private int timeStampTaskId = -1;

	public TimeStampModel(IAPIListener<TimeStampResponseDTO> apiListener) {
		this.apiListener = apiListener;
	}

	@Override
	public void getTimeStamp() {
		RequestPopulateHandler handler = RequestPopulateHandler.getHandler();
		APIRequestDTO<TimeStampResponseDTO> request = handler
				.getTimeStampAPIRequest();
		TaskManager manager = TaskManager.getTaskManager();
		timeStampTaskId = manager.enqueueTask(this, request);
	}

	@Override
	public void onCompletedTask(int taskId, TimeStampResponseDTO dto) {
		String statusCode = dto.getStatusCode();
		// The server time is stored before the listener is called, so code run from
		// onSuccessfulAPI can already read it from TicketGoose.
		if ("200".compareTo(statusCode) == 0) {
			TicketGoose ticketGoose = TicketGoose.getTicketGoose();
			ticketGoose.setServerTime(dto.getCurrentTimeStamp());
			apiListener.onSuccessfulAPI(dto);
		} else {
			onFailureTask(taskId, new CustomException(1442,
					dto.getStatusMessage()));
		}

	}

	@Override
	public void onProgressUpdate(int percent) {

	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		apiListener.onFailureAPI(exception);
	}

}
