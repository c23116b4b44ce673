/*
 * Singleton that launches network tasks and routes their callbacks to ITaskListener callers. Each
 * enqueue picks a free random id, stores a TaskDTO pairing the task with its listener and expected
 * result count, and starts the task with this manager as its OnNetworkCallListener. onSuccess,
 * onFailure and onProgress look the id up and forward to the stored listener. On completion or
 * failure the entry is cancelled and dropped, so callbacks for an unknown or already removed id
 * are ignored.
 */
package com.hm.ticketgoose.model.webservice;

import android.graphics.Bitmap;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

public class TaskManager implements ErrorConstants, ITaskManager, OnNetworkCallListener {
	// Constants
	private static final String TAG = "TaskManager";

	// Members
	private Map<Integer, TaskDTO> mTaskList = new HashMap<Integer, TaskDTO>();
	private static TaskManager taskManager = null;
	private Random random = new Random();

	private TaskManager() {
	};

	/**
	 * Created lazily on the first call; every caller shares the same task map.
	 */
	public static TaskManager getTaskManager() {
		if (taskManager == null) {
			taskManager = new TaskManager();
		}
		return taskManager;
	}

	
	@Override
	public <T> int enqueueTask(ITaskListener taskListener, APIRequestDTO<T> requestDTO) {
		int taskId = generateTaskId();
		NetworkTask<APIRequestDTO<T>, T> networkTask = NetworkTaskFactory
			.getNetworkTask(NetworkTaskFactory.TaskType.API);
		TaskDTO<APIRequestDTO<T>, T> taskDTO = new TaskDTO<APIRequestDTO<T>, T>(
			networkTask, taskListener, 1, requestDTO.getClassType());
		putTask(taskId, taskDTO);
		networkTask.startTask(this, taskId, requestDTO);
		return taskId;
	}
	
	/**
	 * Registers one id for the whole batch, with the array length as the expected result count;
	 * requestDTOs must be non-empty, since its first element supplies the class type.
	 */
	@Override
	public <T> int enqueueTask(ITaskListener taskListener, APIRequestDTO<T>[] requestDTOs) {
		int taskId = generateTaskId();
		NetworkTask<APIRequestDTO<T>, T> networkTask = NetworkTaskFactory
			.getNetworkTask(NetworkTaskFactory.TaskType.API);
		TaskDTO<APIRequestDTO<T>, T> taskDTO = new TaskDTO<APIRequestDTO<T>, T>(
			networkTask, taskListener, requestDTOs.length, requestDTOs[0].getClassType());
		putTask(taskId, taskDTO);
		for(APIRequestDTO<T> requestDTO : requestDTOs){
			networkTask.startTask(this, taskId, requestDTO);
		}
		return taskId;
	}

	@Override
	public int enqueueBitmapTask(ITaskListener taskListener,
			String imageUrl) {
		int taskId = generateTaskId();
		NetworkTask<String, Bitmap> networkTask = NetworkTaskFactory
				.getNetworkTask(NetworkTaskFactory.TaskType.BITMAP);
		TaskDTO<String, Bitmap> taskDTO = new TaskDTO<String, Bitmap>(networkTask, taskListener, 1,
			Bitmap.class);
		putTask(taskId, taskDTO);
		networkTask.startTask(this, taskId, imageUrl);
		return taskId;
	}

	/**
	 * Used both by callers to abort a task and internally after a final callback; unknown ids are
	 * ignored.
	 */
	@Override
	public void dequeueTask(int taskId) {
		TaskDTO<?, ?> mTaskDTO = getTask(taskId);		
		if (mTaskDTO != null) {
			mTaskDTO.getNetworkTask().cancelTask();
			removeTask(taskId);
		}
	}

	/**
	 * A null response is reported as CustomException 1444. In a batch, each response is appended
	 * to the TaskDTO's list, and the listener gets the whole list once resultCount reaches
	 * urlCount; with urlCount 3, the third success delivers three items. A single-request task
	 * gets the response itself.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(int taskId, T response) {
		TaskDTO mTaskDTO = getTask(taskId);
		if(mTaskDTO != null){
			if(response == null){
				mTaskDTO.getTaskListener().onFailureTask(taskId,
					new CustomException(1444, "Please try again later"));
				dequeueTask(taskId);
			} else {
				int totalUrlCount = mTaskDTO.getUrlCount();
				int resultCount = mTaskDTO.getResultCount();
				if(totalUrlCount > 1){
					resultCount += 1;
					mTaskDTO.setResultCount(resultCount);
					List<T> resultObjects = mTaskDTO.getResult();
					if(resultObjects == null){
						resultObjects = new ArrayList<T>();
						mTaskDTO.setResult(resultObjects);
					}
					resultObjects.add(response);
					if(resultCount == totalUrlCount){
						mTaskDTO.getTaskListener().onCompletedTask(taskId, resultObjects);
						dequeueTask(taskId);
					}
				} else {
					mTaskDTO.getTaskListener().onCompletedTask(taskId, response);
					dequeueTask(taskId);
				}
			}
			
		}
	}

	
	@Override
	public void onProgress(int taskId, int percentage) {
		TaskDTO mTaskDTO = getTask(taskId);
		if(mTaskDTO != null){
			mTaskDTO.getTaskListener().onProgressUpdate(percentage);
		}
	}
	
	/**
	 * Maps SocketTimeoutException to 1449, JSONException to 1445 and anything else to 1447 before
	 * notifying and dequeuing; a batch ends on its first failure.
	 */
	@Override
	public void onFailure(int taskId, Exception exception) {
		TaskDTO mTaskDTO = getTask(taskId);
		if(mTaskDTO != null){
			CustomException mException = null;
			if(exception instanceof SocketTimeoutException){
				mException = new CustomException(1449, "Server timeout");
			} else if(exception instanceof JSONException){
				mException = new CustomException(1445, "Json parsing error");
			} else {
				mException =  new CustomException(1447, "Please try again later");
			}
			exception.printStackTrace();
			mTaskDTO.getTaskListener().onFailureTask(taskId, mException);
			dequeueTask(taskId);
		}
	}

	/**
	 * Draws from 0 to 99 and retries recursively until the id is not already in mTaskList.
	 */
	private int generateTaskId() {
		int mNewTaskId = random.nextInt(100);
		if (mTaskList.containsKey(mNewTaskId)) {
			return generateTaskId();
		} else {
			return mNewTaskId;
		}
	}

	private void putTask(int taskId, TaskDTO taskType) {
		mTaskList.put(taskId, taskType);
	}

	private TaskDTO getTask(int taskId) {
		if (mTaskList.containsKey(taskId)) {
			return mTaskList.get(taskId);
		}
		return null;
	}

	private void removeTask(int taskId) {
		mTaskList.remove(taskId);
	}
}
