/*
 * Form for adding a motel: a name, street, city, feedback text, three ratings and a photo. Each
 * text edit is pushed at once to AddMotelPresenter through the onXChanged calls. The presenter
 * then turns the Done button on or off through enableDone. City selection uses
 * StationListActivity, and the photo comes from a gallery or camera chooser. Both come back
 * through onActivityResult to the presenter, which also saves and restores the form state with the
 * activity bundle.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hm.support.ImageUtils;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.AddMotelPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IAddMotelPresenter;
import com.hm.ticketgoose.view.iview.AddMotelView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AddMotelActivity extends IFragmentActivity implements View.OnClickListener, AddMotelView {
    private ImageButton ibtnDone;
    private EditText etMotelName, etStreet, etFeedback;
    private TextView etCity;
    private ImageView imgMotel;
    private IAddMotelPresenter mAddMotelPresenter;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter may add its own state to the bundle or swap it out. This must happen
        // before super writes the view hierarchy into it.
        outState = mAddMotelPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so the presenter already exists here.
        mAddMotelPresenter.onRestoreInstance(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_motel);

        findViewById(R.id.activity_add_motel_ibtn_back).setOnClickListener(this);

        ibtnDone = (ImageButton) findViewById(R.id.activity_add_motel_ibtn_done);
        ibtnDone.setOnClickListener(this);

        findViewById(R.id.activity_add_motel_img_camera).setOnClickListener(this);

        etMotelName = (EditText) findViewById(R.id.activity_add_motel_et_name);
        etMotelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after each edit, so the presenter always holds the current
                // trimmed name.
                mAddMotelPresenter.onMotelNameChanged(getMotelName());
            }
        });

        etStreet = (EditText) findViewById(R.id.activity_add_motel_et_street);
        etStreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mAddMotelPresenter.onStreetChanged(getStreet());
            }
        });

        etCity = (TextView) findViewById(R.id.activity_add_motel_et_city);
        etCity.setOnClickListener(this);

        etFeedback = (EditText) findViewById(R.id.activity_add_motel_et_suggestion);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mAddMotelPresenter.onFeedbackChanged(getFeedback());
            }
        });

        imgMotel = (ImageView) findViewById(R.id.activity_add_motel_img_motel);
        // The presenter gets the launch extras, which may be null if the activity was started
        // without any.
        mAddMotelPresenter = new AddMotelPresenter(this);
        Bundle bundle = getIntent().getExtras();
        mAddMotelPresenter.onCreateAddMotel(bundle);
    }

    private String getMotelName() {
        return etMotelName.getText().toString().trim();
    }

    private String getStreet() {
        return etStreet.getText().toString().trim();
    }

    private String getCity() {
        return etCity.getText().toString().trim();
    }

    private String getFeedback() {
        return etFeedback.getText().toString().trim();
    }

    @Override
    public void setMotelImage(String imagePath) {
        // The bitmap is shown first, and then the presenter records the path.
        imgMotel.setImageBitmap(ImageUtils.getInstance().loadBitmap(imagePath));
        mAddMotelPresenter.onMotelImageChanged(imagePath);
    }

    @Override
    public void goToBack() {
        onBackPressed();
    }

    @Override
    public int getFoodQuality() {
        // The rating is cast to int, which drops the fraction. For example, 3.5 stars becomes 3.
        return (int) ((RatingBar) findViewById(R.id.activity_add_motel_rb_food)).getRating();
    }

    @Override
    public int getRestRoom() {
        return (int) ((RatingBar) findViewById(R.id.activity_add_motel_rb_rest)).getRating();
    }

    @Override
    public int getPrice() {
        return (int) ((RatingBar) findViewById(R.id.activity_add_motel_rb_price)).getRating();
    }

    @Override
    public void navigateToStationList() {
        Intent intent = new Intent(this, StationListActivity.class);
        // Request code 47 marks the city pick. The result is handled by the presenter in
        // onActivityResult.
        intent.putExtra("value", "0");
        startActivityForResult(intent, 47);
    }

    @Override
    public void setCityName(String cityName) {
        // The presenter is told about the city before the label changes, because the city field is
        // a click-only TextView and has no text watcher.
        mAddMotelPresenter.onCityChanged(cityName);
        etCity.setText(cityName);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_motel_ibtn_back:
                onBackPressed();
                break;
            case R.id.activity_add_motel_ibtn_done:
                mAddMotelPresenter.onClickDone();
                break;
            case R.id.activity_add_motel_img_camera:
                mAddMotelPresenter.onClickCamera();
                break;
            case R.id.activity_add_motel_et_city:
                mAddMotelPresenter.onClickCity();
                break;
        }
    }

    @Override
    public void enableDone(boolean enable) {
        ibtnDone.setEnabled(enable);
        // A disabled button is drawn at about 60% opacity (155 out of 255), and an enabled one
        // fully opaque.
        int alpha = enable ? 255 : 155;
        ibtnDone.setImageAlpha(alpha);
    }

    @Override
    public void pickImage(int reqImage, Uri fileUrl) {
        // The gallery pick is the chooser's main intent. The camera capture is added as an extra
        // option through EXTRA_INITIAL_INTENTS.
        Intent chooserIntent = Intent.createChooser(getGalleryIntent(), "Select an action");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, getCameraIntent(fileUrl).toArray(new Parcelable[0]));
        startActivityForResult(chooserIntent, reqImage);
    }

    private Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    private List<Intent> getCameraIntent(Uri imageUri) {
        List<Intent> intents = new ArrayList<>();

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to fileUrl, which the presenter supplied. The
        // result intent itself may carry no image data.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentCamera.putExtra("return-data", true);
        intents.add(intentCamera);
        return intents;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whether city pick, photo or cancel, goes to the presenter keyed by
        // requestCode.
        mAddMotelPresenter.onGetResults(requestCode, resultCode, data);
    }
}
