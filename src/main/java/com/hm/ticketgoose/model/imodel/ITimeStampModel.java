/*
 * One no-argument call that fetches a timestamp and returns nothing directly.
 */
package com.hm.ticketgoose.model.imodel;

public interface ITimeStampModel {

    void getTimeStamp();
}
