/*
 * Shows a feedback form with name, email, mobile, category and message fields, plus menu and chat
 * buttons handled by the host activity. The host must implement HeaderListener, or onAttach
 * throws. init binds the views and creates the FeedbackPresenter before calling onCreateFeedback.
 * From then on, the presenter owns the flow: it opens the category dialog, receives the trimmed
 * field values on submit, and answers through the setters, error setters and resetView.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.presenter.FeedbackPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IFeedbackPresenter;
import com.hm.ticketgoose.view.iview.FeedbackView;
import com.hm.ticketgoose.view.iview.HeaderListener;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;

public class WriteToUsFragment extends IFragment implements View.OnClickListener, FeedbackView {
    private View rootView;
    private EditText etName;
    private EditText etEmail;
    private EditText etMobile;
    private TextView tvCategory;
    private EditText etFeedback;
    private Button btnSubmit;

    /**
     * Set in onAttach and used for the menu and chat button clicks.
     */
    private HeaderListener hListener;
    private IFeedbackPresenter feedbackPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            hListener = (HeaderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement HeaderListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_feedback, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The click listeners must be registered before the presenter is created, and the
        // presenter must exist before any click arrives, since onSingleClick calls it.
        rootView.findViewById(R.id.activity_feedback_ibtn_menu).setOnClickListener(this);
        rootView.findViewById(R.id.activity_contact_us_ibtn_konotor).setOnClickListener(this);
        etName = (EditText) rootView.findViewById(R.id.activity_feedback_et_name);
        etEmail = (EditText) rootView.findViewById(R.id.activity_feedback_et_email);
        etMobile = (EditText) rootView.findViewById(R.id.activity_feedback_et_mobile);
        etFeedback = (EditText) rootView.findViewById(R.id.activity_feedback_et_feedback);
        tvCategory = (TextView) rootView.findViewById(R.id.activity_feedback_tv_category);
        tvCategory.setOnClickListener(this);
        btnSubmit = (Button) rootView.findViewById(R.id.activity_feedback_btn_submit);
        btnSubmit.setOnClickListener(this);
        feedbackPresenter = new FeedbackPresenter(this);
        // Runs once per onActivityCreated, after every field is bound, so the presenter can call
        // the setters straight away.
        feedbackPresenter.onCreateFeedback();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.activity_feedback_ibtn_menu:
                hListener.onClickMenu();
                break;
            case R.id.activity_feedback_tv_category:
                feedbackPresenter.onClickCategory();
                break;
            case R.id.activity_feedback_btn_submit:
                // Values are passed trimmed, and the category is read from the label text. Before
                // any selection, it is whatever text the label currently holds, and it is empty
                // after resetView.
                feedbackPresenter.onSubmit(getName(), getEmail(), getMobile(), getCategory(), getFeedback());
                break;
            case R.id.activity_contact_us_ibtn_konotor:
                hListener.onClickKonotor();
                break;
        }
    }


    @Override
    public void setCategory(String category) {
        tvCategory.setText(category);
    }

    @Override
    public void showCategoryList(IPopupAlertListener listener, String[] categoryList, String title, int spinnerId, int defaultIndex) {
        // A new dialog is built for each call. The listener receives the choice, and defaultIndex
        // sets the row that starts selected.
        AlertDialogSpinner alertDialogSpinner = new AlertDialogSpinner(getActivity(),listener, defaultIndex, title, categoryList, spinnerId);
        alertDialogSpinner.show();
    }

    @Override
    public void setName(String name) {
        etName.setText(name);
    }

    @Override
    public String getName() {
        return etName.getText().toString().trim();
    }

    @Override
    public void setNameError() {
        // Passing a message shows the error indicator on the field. The other set...Error methods
        // do the same for their fields.
        etName.setError("Please enter a valid name");
        etName.requestFocus();
    }

    @Override
    public void setEmail(String emailId) {
        etEmail.setText(emailId);
    }

    @Override
    public String getEmail() {
        return etEmail.getText().toString().trim();
    }

    @Override
    public void setEmailError() {
        etEmail.setError("Please enter a valid email address");
        etEmail.requestFocus();
    }

    @Override
    public void setMobile(String mobile) {
        etMobile.setText(mobile);
    }

    @Override
    public String getMobile() {
        return etMobile.getText().toString().trim();
    }

    @Override
    public void setMobileError() {
        etMobile.setError("Please enter a valid mobile number");
        etMobile.requestFocus();
    }

    @Override
    public String getCategory() {
        return tvCategory.getText().toString().trim();
    }

    @Override
    public String getFeedback() {
        return etFeedback.getText().toString().trim();
    }

    @Override
    public void setFeedbackError() {
        etFeedback.setError("Please enter your feedback");
        etFeedback.requestFocus();
    }

    @Override
    public void resetView() {
        // Only the message and category are cleared, so the name, email and mobile stay filled for
        // another submission.
        etFeedback.setText("");
        tvCategory.setText("");
    }
}
