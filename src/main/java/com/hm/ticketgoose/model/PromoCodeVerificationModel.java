/*
 * Submits a promo code through the task manager and tells the IPromoCodeAPiListener whether the
 * code was accepted. submitPromoCode keeps the code and the task id. When that task completes, a
 * non-null response is cast to PromoCodeResponseDTO and judged by handlePromoCodeResponse.
 * Completions with any other id are ignored.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.PromoCodeResponseDTO;
import com.hm.ticketgoose.model.imodel.IPromoCodeModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;
import com.hm.ticketgoose.view.widgets.IPromoCodeAPiListener;

public class PromoCodeVerificationModel implements IPromoCodeModel, ITaskListener<APIStatusDTO> {

    IPromoCodeAPiListener iapiListener;
    private int PromoCodeResponseTaskId = -1;
    /**
     * Kept so the success callback can hand back the code that was submitted; a second submit
     * before the first completes replaces it.
     */
    String promoCode;

    public PromoCodeVerificationModel(IPromoCodeAPiListener iapiListener) {
        this.iapiListener = iapiListener;
    }

    @Override
    public void onCompletedTask(int i, APIStatusDTO response) {
        if (PromoCodeResponseTaskId == i) {
            if (response != null) {
                handlePromoCodeResponse((PromoCodeResponseDTO) response);
            } else
                onFailureTask(i, new CustomException(1442, "ERROR"));

        }
    }

    private void handlePromoCodeResponse(PromoCodeResponseDTO promoCodeResponseDTO) {
        // Acceptance needs all three checks: the success flag, a message equal to "Success"
        // ignoring case, and a true data flag. If any one fails, the server message is reported
        // with code 1442.
        if (promoCodeResponseDTO.isSuccess() && promoCodeResponseDTO.getMessage().equalsIgnoreCase("Success") && promoCodeResponseDTO.isData()) {
            iapiListener.onSuccessFullyPromo(promoCode);
        } else
          onFailureTask(PromoCodeResponseTaskId,new CustomException(1442,promoCodeResponseDTO.getMessage()));

    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        iapiListener.onFailedPromoCode(e);
    }

    @Override
    public void onProgressUpdate(int i) {

    }

    @Override
    public void submitPromoCode(String promoCode) {

        this.promoCode = promoCode;
        APIRequestDTO<PromoCodeResponseDTO> promoCodeAPIRequest = RequestPopulateHandler.getHandler().getPromoCode(promoCode);
        PromoCodeResponseTaskId = TaskManager.getTaskManager().enqueueTask(this, promoCodeAPIRequest);
    }
}
