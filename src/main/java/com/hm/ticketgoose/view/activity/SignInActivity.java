/*
 * Sign-in screen that forwards email and mobile edits, taps and activity results to a
 * SignInPresenter. The presenter answers through the SignInView methods by enabling the send
 * control, navigating or setting the result. Each edit reports the trimmed field value, so the
 * presenter decides when to call setSignInEnabled(true); the send control starts disabled. The
 * presenter is created at the end of onCreate and then given the launching intent's extras.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.SignInPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ISignInPresenter;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.SignInView;

public class SignInActivity extends IFragmentActivity implements View.OnClickListener,SignInView {

    private EditText emailId, mobile;
    private ImageView signIn,ibtnBack;

    private ISignInPresenter signInPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        emailId = (EditText) findViewById(R.id.activity_signin_et_email);
        emailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, deletions included, and passes the trimmed field text
                // rather than the raw Editable.
                signInPresenter.onEmailChanged(getEmailId());
            }
        });

        mobile = (EditText) findViewById(R.id.activity_signin_et_mobile);
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                signInPresenter.onMobileChanged(getMobile());
            }
        });

        signIn = (ImageView) findViewById(R.id.activity_signin_btn_send);
        signIn.setOnClickListener(this);
        // Starts disabled at half opacity until the presenter enables it.
        setSignInEnabled(false);

        ibtnBack = (ImageView) findViewById(R.id.activity_signin_ibtn_back);
        ibtnBack.setOnClickListener(this);

        signInPresenter = new SignInPresenter(this);
        // getExtras is null when the launcher passed no extras, and the presenter receives it as
        // it is.
        signInPresenter.onCreateSignIn(getIntent().getExtras());
    }

    @Override
    public String getEmailId() {
        // Trimmed, so leading or trailing spaces never reach the presenter.
        return emailId.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return mobile.getText().toString().trim();
    }

    @Override
    public void navigateToHome(int requestCode) {
        Intent intent = new Intent(this, BookMenuSlidingActivity.class);
        // Tags this launch of the home screen with "tripRate" set to "SignInPage".
        intent.putExtra("tripRate","SignInPage");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void navigateToUserProfile(Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setSignInEnabled(boolean fade) {
        signIn.setEnabled(fade);
        if(fade) {
            signIn.setAlpha(1.0f);
        }
        else{
            signIn.setAlpha(.5f);
        }
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setResultOk() {
        // Only records RESULT_OK for the launching activity; it does not finish this screen.
        setResult(RESULT_OK);
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.activity_signin_btn_send:
                signInPresenter.onClickSignIn();
                break;
            case R.id.activity_signin_ibtn_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every reply, whatever its request code, goes to the presenter.
        signInPresenter.onGetResults(requestCode, resultCode, data);
    }
}
