package com.hm.ticketgoose.presenter.ipresenter;

/**
 * Declares create and category actions and a submit taking five Strings.
 */
public interface IFeedbackPresenter {
    void onCreateFeedback();
    void onClickCategory();
    void onSubmit(String name,String email,String mobile,String category,String feedbackDescription);
}
