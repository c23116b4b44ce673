/*
 * Sends a feedback message through the shared TaskManager and reports the result to one listener.
 * A "200" status is passed on as success. Any other status becomes a CustomException with code
 * 1442 carrying the server's status message, delivered through the same failure callback as
 * transport errors.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.WriteToUsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.imodel.IWriteToUsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class WriteToUsModel implements Constants, IWriteToUsModel, ITaskListener<APIStatusDTO> {

	private IAPIListener<APIStatusDTO> apiListener;
	private int writeToUsTaskId = -1;

	public WriteToUsModel(IAPIListener<APIStatusDTO> apiListener) {
		this.apiListener = apiListener;
	}

	@Override
	public void sendFeedback(WriteToUsRequestDTO writeToUsRequestDTO) {
		APIRequestDTO<APIStatusDTO> writeToUsAPIRequest = RequestPopulateHandler
				.getHandler().getWriteToUsAPIRequest(writeToUsRequestDTO);

		writeToUsTaskId = TaskManager.getTaskManager().enqueueTask(this,
				writeToUsAPIRequest);
	}

	@Override
	public void onCompletedTask(int taskId, APIStatusDTO result) {

		// compareTo returns 0 only on an exact string match, so anything other than the literal
		// "200" takes the failure branch.
		if ("200".compareTo(result.getStatusCode()) == 0)
			apiListener.onSuccessfulAPI(result);
		else
			onFailureTask(taskId, new CustomException(
					1442,
					result.getStatusMessage()));
	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		apiListener.onFailureAPI(exception);
	}

	@Override
	public void onProgressUpdate(int progress) {
	}

}
