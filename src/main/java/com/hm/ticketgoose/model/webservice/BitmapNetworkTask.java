/*
 * Downloads one bitmap from a URL on THREAD_POOL_EXECUTOR. Unlike the API task, it builds its
 * Network without passing itself in.
 */
package com.hm.ticketgoose.model.webservice;

import android.graphics.Bitmap;

/**
 * Task which downloads a bitmap in the Background thread.
 */
class BitmapNetworkTask<T> extends NetworkTask<String, Bitmap> {

    public BitmapNetworkTask() {
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            Network network = new Network();
            // Only params[0] is used as the image URL.
            return network.getBitmap(params[0]);
        } catch (Exception e) {
            // On any failure the exception is kept for later and null is returned instead of a
            // bitmap.
            mExceptionToBeThrown = e;
        }

        return null;
    }

    @Override
    public void startTask(OnNetworkCallListener taskListener, int taskId, String url) {
        this.mNetworkCallListener = taskListener;
        this.mTaskId = taskId;
        executeOnExecutor(THREAD_POOL_EXECUTOR, url);
    }

}
