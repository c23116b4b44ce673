/*
 * Callback through which a caller asks its listener to stop a service.
 */
package com.hm.ticketgoose.view.iview;

public interface ServiceCallBack {
    void callStopService();
}
