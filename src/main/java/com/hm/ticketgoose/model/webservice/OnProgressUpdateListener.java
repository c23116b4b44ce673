/*
 * Receives download progress as a whole percentage from Network's stream reads.
 */
package com.hm.ticketgoose.model.webservice;

interface OnProgressUpdateListener {
    public void updateProgress(int progress);
}
