/*
 * Answers start-up questions from the TicketGoose singleton. A user counts as registered when a
 * password is stored, and as a V1 user when no provider is set.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.imodel.ISplashModel;

public class SplashModel implements Constants, ISplashModel {

    @Override
    public boolean isRegisteredUser() {
        return TicketGoose.getTicketGoose().getPassword() != null;
    }

    @Override
    public boolean isV1User()
    {
        return TicketGoose.getTicketGoose().getProvider() == null;
    }
}
