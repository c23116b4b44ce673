package com.hm.ticketgoose.view.widgets;

import android.app.Activity;
import android.content.Context;

import com.hm.support.Logger;
import com.hm.ticketgoose.model.ReffererOrderModel;
import com.hm.ticketgoose.model.apilistener.IRefferAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.RefferNavigationData;
import com.hm.ticketgoose.model.dto.request_dto.RefferNavigationRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.RefferNavigationResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReffererResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.view.iview.RefferIsSuccessListener;

/**
 * Reports to the referral server which page a referred user reached ("and_bus_home",
 * "and_bus_order", ...), with the referrer code kept in TicketGoose. One shared instance.
 */
public class RefferNaviagtionPage {

    private static RefferNaviagtionPage instance;

    public static RefferNaviagtionPage getInstances() {
        if (instance == null) {
            instance = new RefferNaviagtionPage();
        }
        return instance;
    }

    /**
     * Sends the navigation event. The listener hears isSuccess(true) when the server accepts it
     * and errorMsg(..) when the request fails.
     */
    public void callRefferNavigation(final Activity activity, final RefferIsSuccessListener listener,
                                     String refferCode, String navigation) {
        RefferNavigationData data = new RefferNavigationData();
        data.setReffererCode(refferCode);
        data.setNavigation(navigation);
        RefferNavigationRequestDTO requestDTO = new RefferNavigationRequestDTO();
        requestDTO.setData(data);

        new ReffererOrderModel().callRefferNavigation(requestDTO, new IRefferAPIListener() {
            @Override
            public void onSuccessfulRefferOrderAPI(ReffererResponseDTO object) {
            }

            @Override
            public void onSuccessfulRefferEventAPI(ReffererResponseDTO object) {
            }

            @Override
            public void onFailureAPI(CustomException customExcpetion) {
                Logger.logInfo("RefferNavigation", customExcpetion.getException());
                if (listener != null) {
                    listener.errorMsg(customExcpetion.getException());
                }
            }

            @Override
            public void onSuccessfulRefferNavigation(RefferNavigationResponseDTO object) {
                if (listener != null) {
                    listener.isSuccess(true);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }
}
