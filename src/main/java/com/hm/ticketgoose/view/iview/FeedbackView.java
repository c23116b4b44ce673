/*
 * Contract for the feedback form. The getters read the name, mobile, email, category and text, and
 * the setters prefill or reset them. Each error setter flags the field that failed a check.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;

public interface FeedbackView extends IView {

    String getName();
    String getMobile();
    String getEmail();
    String getCategory();
    String getFeedback();
    void showCategoryList(IPopupAlertListener listener,String[] itemList,String tag,int width,int xAdj);
    void setName(String val);
    void setMobile(String val);
    void setEmail(String val);
    void setCategory(String val);
    void resetView();
    void setNameError();
    void setMobileError();
    void setEmailError();
    void setFeedbackError();
}
