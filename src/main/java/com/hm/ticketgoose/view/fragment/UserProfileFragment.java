/*
 * Shows a user profile screen and lets the user edit it, acting as the view of a presenter. init
 * binds the widgets and wires the click and text listeners, then builds UserProfilePresenter and
 * hands it the fragment arguments. Every edit in the name, email or mobile field is passed to the
 * presenter as trimmed text. Clicks go through onSingleClick, either to the presenter or to the
 * host activity's OnUserProfileListener. The presenter calls back the setters, enable toggles and
 * show/hide methods to switch between the view, edit and register layouts. Picking a picture needs
 * the storage write permission first, and the chosen image returns through onActivityResult to the
 * presenter.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.presenter.UserProfilePresenter;
import com.hm.ticketgoose.presenter.ipresenter.IUserProfilePresenter;
import com.hm.ticketgoose.view.activity.RuntimePermissionBaseActivity;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.UserProfileView;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class UserProfileFragment extends IFragment implements View.OnClickListener, UserProfileView {

    /**
     * Set to true in init and read by the askRuntimePermission callback; nothing in this class
     * sets it to false.
     */
    boolean isPermissionGiven;

    /**
     * Holds the callback last passed to requestAppPermissions, which invokes it directly only when
     * every requested permission is already granted.
     */
    RuntimePermissionBaseActivity.PermissionsGranted onPermissionsGranted;

    /**
     * Request code for the permission request made when the profile image is tapped;
     * onRequestPermissionsResult matches on it, while askRuntimePermission uses 10 instead.
     */
    public static final int RequestPermissionCode = 1;
    private View rootView;
    private OnUserProfileListener userProfileListener;
    private IUserProfilePresenter userProfilePresenter;
    private IFragment userProfileFragment;

    private ImageButton ibtnBack;
    private ImageButton ibtnDone;
    private ImageButton ibtnEdit;
    private ImageView ibtnMenu;
    private ImageView btnRegister;
    private ImageButton btnSave;
    private ImageButton btnCancel;

    private ImageView imgUser;
    private EditText etName;
    private EditText etEmailId;
    private EditText etMobileNumber;
    private TextView tvDob;
    private TextView promo_code, info;
    private EditText et_promo_code;
    private TextView activity_user_profile_tv_heading;


    /**
     * Casts the host activity to OnUserProfileListener so clicks and navigation can be forwarded;
     * a host that does not implement it fails here at attach time, with the activity named in the
     * message, rather than later on a click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            userProfileListener = (OnUserProfileListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnUserProfileListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView, because init and the register/save
        // show/hide methods look child views up from it later.
        rootView = inflater.inflate(R.layout.activity_user_profile, null);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after the view exists, because it needs both rootView and getArguments.
        init();
    }

    /**
     * The text watchers dereference userProfilePresenter, which is assigned only at the end of
     * this method; no text is set between adding them and that assignment, and
     * onCreateUserProfile, which may fill the fields, runs after it.
     */
    private void init() {
        imgUser = (ImageView) rootView.findViewById(R.id.activity_user_profile_img_image);
        imgUser.setOnClickListener(this);
        info = (TextView) rootView.findViewById(R.id.activity_user_profile_tv_why_info);
        info.setOnClickListener(this);
        // setPaintFlags replaces all paint flags with the underline flag alone, giving the info
        // text a link-like look.
        info.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        isPermissionGiven = true;

        promo_code = (TextView) rootView.findViewById(R.id.activity_user_profile_promo_code);
        promo_code.setOnClickListener(this);
        et_promo_code = (EditText) rootView.findViewById(R.id.activity_user_profile_et_promo_code);

        etName = (EditText) rootView.findViewById(R.id.activity_user_profile_et_name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userProfilePresenter.onNameChanged(getName());
            }
        });
        etEmailId = (EditText) rootView.findViewById(R.id.activity_user_profile_et_email_id);
        activity_user_profile_tv_heading = (TextView) rootView.findViewById(R.id.activity_user_profile_tv_heading);
        etEmailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userProfilePresenter.onEmailChanged(getEmailId());

            }
        });
        etMobileNumber = (EditText) rootView.findViewById(R.id.activity_user_profile_et_phone_number);
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userProfilePresenter.onMobileNumberChanged(getMobileNumber());
            }
        });
        ibtnMenu = (ImageView) rootView.findViewById(R.id.activity_user_profile_ibtn_menu);
        ibtnMenu.setOnClickListener(this);
        ibtnBack = (ImageButton) rootView.findViewById(R.id.activity_user_profile_ibtn_back);
        ibtnBack.setOnClickListener(this);
        ibtnEdit = (ImageButton) rootView.findViewById(R.id.activity_user_profile_ibtn_edit);
        ibtnEdit.setOnClickListener(this);
        // This id belongs to the register button of the new-profile layout, while
        // activity_edt_user_profile_btn_save is the save button of the edit layout; both lead to
        // onClickDone.
        btnRegister = (ImageView) rootView.findViewById(R.id.activity_user_profile_btn_save);
        btnRegister.setOnClickListener(this);
        btnSave = (ImageButton) rootView.findViewById(R.id.activity_edt_user_profile_btn_save);
        btnSave.setOnClickListener(this);
        btnCancel = (ImageButton) rootView.findViewById(R.id.activity_edt_user_profile_btn_cancel);
        btnCancel.setOnClickListener(this);

        // Created last so that every widget it drives through the view methods is already bound
        // when onCreateUserProfile reads the arguments.
        userProfilePresenter = new UserProfilePresenter(this);
        userProfilePresenter.onCreateUserProfile(getArguments());
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.activity_user_profile_img_image:
                // A tap on the image first checks the storage permission; if it is missing, a
                // request is made and the image flow resumes in onRequestPermissionsResult once it
                // is granted.
                if (checkPermission()) {
                    userProfilePresenter.onClickUserImage();
                } else {
                    requestPermission();
                }
                break;

            case R.id.activity_user_profile_promo_code:
                userProfilePresenter.onPromoCodePopUp();
                break;

            case R.id.activity_user_profile_ibtn_back:
                userProfileListener.onClickBack();
                break;

            case R.id.activity_user_profile_ibtn_menu:
                userProfileListener.onClickMenu();
                break;

            case R.id.activity_user_profile_ibtn_edit:
                userProfilePresenter.onClickEdit();
                break;

            case R.id.activity_user_profile_btn_save:
                userProfilePresenter.onClickDone();
                break;
            case R.id.activity_edt_user_profile_btn_save:
                userProfilePresenter.onClickDone();
                break;
            case R.id.activity_edt_user_profile_btn_cancel:
                userProfilePresenter.onClickCancel();
                break;
            case R.id.activity_user_profile_tv_why_info:
                userProfilePresenter.onClickInfo();
                break;

        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    public boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; the result reflects whether it is granted at
        // this moment.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty results array, as when the request is interrupted, leaves the image
                // flow untouched; only the first result is read, since just one permission was
                // requested.
                if (grantResults.length > 0) {

                    boolean WhichPermissionResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (WhichPermissionResult) {
                        Toast.makeText(getActivity(), "Permission Granted", Toast.LENGTH_LONG).show();
                        // Resumes the image tap that triggered the request.
                        userProfilePresenter.onClickUserImage();
                    } else {
                        Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void setProfileImage(Bitmap profileImage) {
        imgUser.setImageBitmap(profileImage);
    }

    @Override
    public void setUserImageEnabled(boolean isEnabled) {
        imgUser.setEnabled(isEnabled);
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
    public void setNameEnabled(boolean isEnabled) {
        etName.setEnabled(isEnabled);
    }

    @Override
    public void setEmailId(String emailId) {
        etEmailId.setText(emailId);
    }

    @Override
    public String getEmailId() {
        return etEmailId.getText().toString().trim();
    }

    @Override
    public void setEmailIdEnabled(boolean isEnabled) {
        etEmailId.setEnabled(isEnabled);
        // The text colour is set to gray_82 whatever isEnabled is, so the email field looks the
        // same in both states.
        etEmailId.setTextColor(getResources().getColor(R.color.gray_82));
    }

    @Override
    public void setDob(String dob) {
        tvDob.setText(dob);
    }

    @Override
    public String getDob() {
        return tvDob.getText().toString().trim();
    }

    @Override
    public void setDobEnabled(boolean dobedit) {
        tvDob.setEnabled(dobedit);
    }

    @Override
    public void setMobileNumber(String mobileNumber) {
        etMobileNumber.setText(mobileNumber);
    }

    @Override
    public String getMobileNumber() {
        return etMobileNumber.getText().toString().trim();
    }

    @Override
    public void setMobileNumberEnabled(boolean isEnabled) {
        etMobileNumber.setEnabled(isEnabled);
    }


    @Override
    public void showWakeupList(IPopupAlertListener listener, String[] items, String title, int positiveTextColorId, int negativeTextColorId) {
        // The dialog constructor takes the negative colour before the title, an argument order
        // that differs from this method's own.
        AlertDialogSpinner alertDialogHorseRace = new AlertDialogSpinner(getActivity(), listener, negativeTextColorId, title, items, positiveTextColorId);
        alertDialogHorseRace.show();
    }


    @Override
    public void pickImage(int requestCode, Uri uri) {
        // The gallery picker is the main target of the chooser and camera capture is added as an
        // extra initial choice; whichever the user takes returns through onActivityResult with
        // requestCode.
        Intent intent = Intent.createChooser(getGalleryIntent(), "Select an action");
        // EXTRA_INITIAL_INTENTS expects a Parcelable array, hence the conversion of the list.
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, getCameraIntent(uri).toArray(new Parcelable[0]));
        startActivityForResult(intent, requestCode);
    }


    @Override
    public boolean askRuntimePermission() {
        requestAppPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, "Please accept all permission to access our setting", 10, new RuntimePermissionBaseActivity.PermissionsGranted() {
            @Override
            public void onPermissionsGranted(int requestCode) {

                if (isPermissionGiven) {
                    userProfilePresenter.onClickUserImage();
                } else {
                    askRuntimePermission();
                }
            }
        });
        return true;
    }

    /**
     * Checks every requested permission at once. With one permission denied the sum is 0 + -1 =
     * -1, so a system request is made, unless any permission needs a rationale, in which case no
     * request is made and the callback is not called. When all are granted the callback runs at
     * once with requestCode.
     */
    public void requestAppPermissions(@NonNull String[] requestedPermissions,
                                      @NonNull String stringId, final int requestCode, RuntimePermissionBaseActivity.PermissionsGranted onPermissionsGranted) {

        boolean shouldShowRequestPermissionRationale = false;
        this.onPermissionsGranted = onPermissionsGranted;
        // The summed check results stay PERMISSION_GRANTED (0) only when every permission is granted
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        for (String permission : requestedPermissions) {
            permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(getActivity(), permission);
            shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        }

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale) {
                ActivityCompat.requestPermissions(getActivity(), requestedPermissions, requestCode);
            }
        } else {
            onPermissionsGranted.onPermissionsGranted(requestCode);
        }
    }


    @Override
    public void setRegisterEnabled(boolean isEnabled) {
        btnRegister.setEnabled(isEnabled);
        if (isEnabled) {
            btnRegister.setAlpha(1.0f);
        } else {
            btnRegister.setAlpha(0.5f);
        }
    }

    @Override
    public void setSaveEnabled(boolean isEnabled) {
        btnSave.setEnabled(isEnabled);
        if (isEnabled) {
            btnSave.setAlpha(1.0f);
        } else {
            btnSave.setAlpha(0.5f);
        }
    }

    @Override
    public void clickInfo() {
        ShowAlart();
    }

    /**
     * Shows a one-button dialog explaining why the email and phone number are asked for.
     */
    public void ShowAlart() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.DKGRAY);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Why we need this Info?");
        // The span runs from 0 to 22, the full length of "Why we need this Info?", so the whole
        // title is dark gray; a longer or shorter title needs this end index changed, because an
        // end past the text length makes setSpan throw.
        ssBuilder.setSpan(foregroundColorSpan, 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setTitle(ssBuilder);
        dialog.setMessage("Your E-mail ID and Phone number will let us recognize you as our unique and privileged customer to " +
                "receive offers and discounts customized for you. \n");
        // A null listener means OK only dismisses the dialog.
        dialog.setNegativeButton("OK", null);
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    public void goBack() {
        userProfileListener.goBack();
    }

    @Override
    public void showPromoCodeEditText(String promocode) {
        promo_code.setVisibility(View.GONE);
        et_promo_code.setVisibility(View.VISIBLE);
        et_promo_code.setText("" + promocode);
        et_promo_code.setEnabled(false);
        et_promo_code.setTextColor(getResources().getColor(R.color.gray_82));
    }

    @Override
    public String getPromoCode() {
        return et_promo_code.getText().toString().trim();
    }

    @Override
    public void setPromocodeEnable(boolean promocodeEnable) {
        promo_code.setEnabled(promocodeEnable);
    }


    @Override
    public void setPromoCodeImg(boolean promoCodeImg) {
        et_promo_code.setVisibility(View.GONE);
        promo_code.setVisibility(View.VISIBLE);
        promo_code.setEnabled(promoCodeImg);
    }

    private Intent getGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private List<Intent> getCameraIntent(Uri sourceUri) {
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT tells the camera app to write the photo to sourceUri, the Uri the presenter
        // passed to pickImage.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        captureIntent.putExtra("return-data", true);
        cameraIntents.add(captureIntent);
        return cameraIntents;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userProfilePresenter.onGetResults(requestCode, resultCode, data);
    }

    @Override
    public void navigateToHome(int visiblePage) {
        userProfileListener.navigateToBookMenu(visiblePage);
    }

    @Override
    public void showBack() {
        ibtnBack.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideBack() {
        ibtnBack.setVisibility(View.GONE);
    }

    @Override
    public void showDone() {
        ibtnDone.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideDone() {
        ibtnDone.setVisibility(View.GONE);
    }

    @Override
    public void showMenu() {
        ibtnMenu.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideMenu() {
        ibtnMenu.setVisibility(View.GONE);
    }

    @Override
    public void showEdit() {
        ibtnEdit.setVisibility(View.VISIBLE);
        ibtnMenu.setVisibility(View.VISIBLE);
        activity_user_profile_tv_heading.setText("My Profile");
    }

    @Override
    public void hideEdit() {
        ibtnEdit.setVisibility(View.GONE);
        ibtnMenu.setVisibility(View.GONE);
        activity_user_profile_tv_heading.setText("Edit Profile");
    }

    @Override
    public void showRegister() {
        // The container of the register button is looked up on every call instead of being kept in
        // a field.
        RelativeLayout activity_user_profile_btn_save_layout = (RelativeLayout) rootView.findViewById(R.id.activity_user_profile_btn_register_layout);
        activity_user_profile_btn_save_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRegister() {
        RelativeLayout activity_user_profile_btn_save_layout = (RelativeLayout) rootView.findViewById(R.id.activity_user_profile_btn_register_layout);
        activity_user_profile_btn_save_layout.setVisibility(View.GONE);
    }

    @Override
    public void showSave() {
        btnSave.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        LinearLayout activity_edit_user_profile_btn_save_layout = (LinearLayout) rootView.findViewById(R.id.activity_edt_user_profile_btn_layout);
        activity_edit_user_profile_btn_save_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSave() {
        btnSave.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        LinearLayout activity_edit_user_profile_btn_save_layout = (LinearLayout) rootView.findViewById(R.id.activity_edt_user_profile_btn_layout);
        activity_edit_user_profile_btn_save_layout.setVisibility(View.GONE);
    }

    @Override
    public void setResultOk() {
        userProfileListener.setResultToRegister();
    }

    /**
     * Required by UserProfileView; this and the next two methods have no effect on this screen.
     */
    @Override
    public void setDoneEnabled(boolean isEnabled) {

    }

    @Override
    public void setWakeUpEnabled(Boolean isEnabled) {

    }

    @Override
    public void setWakeupCallDistance(String wakeupCallDistance) {

    }

    /**
     * Must be implemented by the host activity, as enforced in onAttach; it receives the back,
     * menu and navigation requests.
     */
    public interface OnUserProfileListener {
        void onClickBack();

        void onClickMenu();

        void navigateToWebView(Bundle bundle);

        void navigateToBookMenu(int visiblePage);

        void goBack();

        void setResultToRegister();
    }
}
