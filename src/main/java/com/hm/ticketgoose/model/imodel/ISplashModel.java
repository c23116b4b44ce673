/*
 * Two boolean checks on the current user, answered directly with no listener.
 */
package com.hm.ticketgoose.model.imodel;

public interface ISplashModel {

    boolean isRegisteredUser();

    boolean isV1User();

}
