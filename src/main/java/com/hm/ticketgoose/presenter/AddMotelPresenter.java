/*
 * Drives the add-motel form: each field change is recorded in validatedData, or removed when the
 * field is emptied, and Done is enabled when the map size equals the required count. Name, street,
 * city and feedback are required, while the image is optional; once an image is recorded the
 * required count rises to five. Images come back through onGetResults, either from a gallery pick
 * or from a camera capture into a file whose Uri survives instance-state saves. Done builds an
 * AddMotelRequestDTO with a single review and sends it with the schedule id, source and
 * destination read in onCreateAddMotel, and the model answers through onSuccessfulAPI or
 * onFailureAPI.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.AddMotelModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.AddMotelRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.Review;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.imodel.IAddMotelModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IAddMotelPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.AddMotelView;
import com.hm.ticketgoose.view.widgets.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMotelPresenter implements Constants, IAPIListener<String>, IAddMotelPresenter {
    
    private static final String KEY_MOTEL_NAME = "motelName";
    private static final String KEY_STREET = "street";
    private static final String KEY_CITY = "city";
    private static final String KEY_FEEDBACK = "feedback";
    private static final String KEY_MOTEL_IMAGE = "motelImage";
    
    /**
     * Request code for the image chooser; station picker results are matched by the literal 47 in
     * onGetResults.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 96;
    /**
     * Entries needed to enable Done: four text fields, raised to five by canEnableDone once an
     * image is present.
     */
    private int maxValidateCount = 4;

    private AddMotelView mAddMotelView;
    private IAddMotelModel mAddMotelModel;
    private String mScheduleId;
    private String source, destination;
    private Map<String, String> validatedData;
    private StationDTO stationDTO;
    /**
     * File the camera writes into; its path is used when the result does not carry a gallery
     * image.
     */
    private Uri cameraFileUri;
    
    public AddMotelPresenter(AddMotelView moteladdMotelView) {
        mAddMotelView = moteladdMotelView;
        mAddMotelModel = new AddMotelModel(this);
        validatedData = new HashMap<>();
        // The map is empty here, so Done starts disabled.
        canEnableDone();
    }

    @Override
    public void onSuccessfulAPI(String result) {
        mAddMotelView.dismissProgessbar();
        mAddMotelView.showMessage("Your motel has been added and sent for approval");
        mAddMotelView.goToBack();
    }

    @Override
    public void onFailureAPI(CustomException e) {
        mAddMotelView.dismissProgessbar();
        mAddMotelView.showMessage(e.getException());
    }

    @Override
    public void onCreateAddMotel(Bundle bundle) {
        // These three values are passed unchanged to the model in callAddMotelAPI.
        mScheduleId = bundle.getString("scheduleId");
        source = bundle.getString("source");
        destination = bundle.getString("destination");
    }

    @Override
    public void onClickDone() {
        callAddMotelAPI();
    }

    @Override
    public void onClickCamera() {
        // The Uri is stored before launching the chooser because a camera result is read from this
        // file, not from the returned Intent.
        cameraFileUri = Uri.fromFile(new File(Utils.getUniqueFileName()));
        mAddMotelView.pickImage(PICK_IMAGE_REQUEST_CODE, cameraFileUri);
    }

    @Override
    public void onClickCity() {
        mAddMotelView.navigateToStationList();
    }

    @Override
    public void onMotelNameChanged(String val) {
        // Emptying a field removes its key, which can disable Done again.
        if(val.length() == 0) {
            removeFromValidationStack(KEY_MOTEL_NAME);
        } else {
            addToValidationStack(KEY_MOTEL_NAME, val);
        }
    }

    @Override
    public void onStreetChanged(String val) {
        if(val.length() == 0) {
            removeFromValidationStack(KEY_STREET);
        } else {
            addToValidationStack(KEY_STREET, val);
        }
    }

    @Override
    public void onCityChanged(String val) {
        if(val.length() == 0) {
            removeFromValidationStack(KEY_CITY);
        } else {
            addToValidationStack(KEY_CITY, val);
        }
    }

    @Override
    public void onFeedbackChanged(String val) {
        if(val.length() == 0) {
            removeFromValidationStack(KEY_FEEDBACK);
        } else {
            addToValidationStack(KEY_FEEDBACK, val);
        }
    }

    @Override
    public void onMotelImageChanged(String val) {
        // For the image, null rather than an empty string means no image.
        if(val == null) {
            removeFromValidationStack(KEY_MOTEL_IMAGE);
        } else {
            addToValidationStack(KEY_MOTEL_IMAGE, val);
        }
    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        // Saved so the camera file can still be found if the activity is recreated before the
        // result arrives; onRestoreInstance parses it back.
        if (cameraFileUri != null) {
            outState.putString("cameraImageUri", cameraFileUri.toString());
        }
        return outState;
    }

    @Override
    public void onRestoreInstance(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("cameraImageUri")) {
            cameraFileUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
    }

    @Override
    public void onGetResults(int requestCode, int resultCode, Intent data) {
        String selectedImage;
        if (Activity.RESULT_OK == resultCode && PICK_IMAGE_REQUEST_CODE == requestCode) {
            // A non-null Intent whose action is not ACTION_IMAGE_CAPTURE counts as a gallery pick;
            // a null Intent or a capture action falls back to the camera file.
            if (data != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction())) {
                selectedImage = Utils.getGalleryUri(mAddMotelView.getActivity(), data);
                if (selectedImage == null) {
                    CustomToast.getToast(mAddMotelView.getActivity()).show("Failure! Try again.");
                    return;
                } else {
                    mAddMotelView.setMotelImage(selectedImage);
                }
            } else {
                if (cameraFileUri == null) {
                    CustomToast.getToast(mAddMotelView.getActivity()).show("Failure! Try again.");
                    return;
                }
                mAddMotelView.setMotelImage(cameraFileUri.getPath());
            }
        } else if(requestCode == 47) {
            if(data != null) {
                stationDTO = (StationDTO) data.getSerializableExtra("selectedStation");
                mAddMotelView.setCityName(stationDTO.getsName());
            }
        }
    }

    private void callAddMotelAPI() {
        if(Utils.checkConnection(mAddMotelView.getConnectivityManager())) {
            mAddMotelView.showProgressbar();
            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
            AddMotelRequestDTO addMotelRequestDTO = new AddMotelRequestDTO();
            // Values come from validatedData, so the logo path is null when no image was chosen.
            addMotelRequestDTO.setName(getValidationStack(KEY_MOTEL_NAME));
            addMotelRequestDTO.setCityName(getValidationStack(KEY_CITY));
            addMotelRequestDTO.setAddress(getValidationStack(KEY_STREET));
            addMotelRequestDTO.setDescription("");
            // Description and coordinates are fixed values, not taken from the form.
            addMotelRequestDTO.setLatitude(12.0);
            addMotelRequestDTO.setLongitude(80.31432);
            addMotelRequestDTO.setLogoPath(getValidationStack(KEY_MOTEL_IMAGE));

            // The user's feedback and ratings go in as the only review, named from the stored user
            // data.
            Review review = new Review();
            review.setName(ticketGoose.getUserData().getName());
            review.setUserName(ticketGoose.getUserId_2());
            review.setComments(getValidationStack(KEY_FEEDBACK));
            review.setFoodQuality(mAddMotelView.getFoodQuality());
            review.setRestroom(mAddMotelView.getRestRoom());
            review.setPrice(mAddMotelView.getPrice());


            List<Review> reviews = new ArrayList<>();
            reviews.add(review);
            addMotelRequestDTO.setReviews(reviews);
            mAddMotelModel.addMotel(source, destination, mScheduleId, addMotelRequestDTO);

        } else {
            mAddMotelView.showMessage("No network connection found");
        }
    }

    private void addToValidationStack(String tag, String sId) {
        validatedData.put(tag, sId);
        canEnableDone();
    }

    private void removeFromValidationStack(String tag) {
        if(validatedData.containsKey(tag)) {
            validatedData.remove(tag);
        }
        canEnableDone();
    }

    private String getValidationStack(String tag) {
        if(validatedData.containsKey(tag)) {
            return validatedData.get(tag);
        }
        return null;
    }

    /**
     * With name, street, city and feedback set, the map holds 4 entries and Done is enabled;
     * adding an image makes 5 entries and sets the required count to 5, so Done stays enabled.
     */
    private void canEnableDone() {
        if(validatedData.containsKey(KEY_MOTEL_IMAGE)) {
            maxValidateCount = 5;
            mAddMotelView.enableDone((maxValidateCount == validatedData.size()));
        } else {
            mAddMotelView.enableDone((maxValidateCount == validatedData.size()));
        }
    }
}
