/*
 * Drives the motel detail screen. onCreateMotelDetail reads the motel from the launch bundle and
 * fills the header row, the address and the review list. onResumeBoardingMap places the motel on
 * the map, and the rating dialog sends a new or edited review through the review model. The model
 * reports back to onSuccessfulAPI or onFailureAPI, which update the shared review list, the
 * averaged rating and the result bundle for the caller. onCreateMotelDetail must run first,
 * because it sets mMotelList, reviewList and the adapter that every other method reads.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.support.ImageLoader;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.AddMotelReviewModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.MotelList;
import com.hm.ticketgoose.model.dto.response_dto.ReviewList;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.imodel.IAddMotelReviewModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IMotelDetailPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IMotelListRow;
import com.hm.ticketgoose.view.iview.MotelDetailView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.widgets.RatingDialog;
import com.hm.ticketgoose.view.widgets.RatingDialogListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MotelDetailPresenter implements Constants, IAPIListener<ReviewList>, IMotelDetailPresenter,OnGetViewListener<ReviewList>{
	
	private MotelDetailView mMotelDetailView;
	private IAddMotelReviewModel mMotelDetailModel;
	private MotelList mMotelList;
	private RatingDialog ratingDialog;
	private List<ReviewList> reviewList;
	private CommonAdapter<ReviewList> commonAdapter;
	private LayoutInflater layoutInflater;
	/**
	 * Reference time in milliseconds for each row's "ago" text, refreshed after every successful
	 * submit.
	 */
	private long currentTime;
	private String tgUserName;
	/**
	 * Adapter position of the review being edited, or -1 when the dialog adds a new one; read by
	 * calculateMotelRatings and onSuccessfulAPI.
	 */
	private int selectedPos = -1;
	/**
	 * First holds the submitted review's own average, then the recomputed motel average; it is
	 * truncated to int wherever it is shown or returned.
	 */
	private float totalRatings = 0.0f;
	/**
	 * Review opened for editing, or null for a new one; it decides add versus update in sendRating
	 * and supplies the id copied onto the response.
	 */
	private ReviewList mUpdateReview;
	
	public MotelDetailPresenter(MotelDetailView mMotelDetailView) {
		this.mMotelDetailView = mMotelDetailView;
		// Passing this as listener routes the model's results to onSuccessfulAPI and onFailureAPI.
		this.mMotelDetailModel = new AddMotelReviewModel(this);
		layoutInflater = LayoutInflater.from(mMotelDetailView.getActivity());
	}

	@Override
	public void onCreateMotelDetail(Bundle data) {
		mMotelDetailView.initializeSupportMapFragment();
		// The caller must put the motel under "motelDetail", since every later method reads
		// mMotelList.
		mMotelList = (MotelList)data.getSerializable("motelDetail");
		
		IMotelListRow mMotelDetailRow = mMotelDetailView.getMotelDetailRow();
		mMotelDetailRow.setMotelName(mMotelList.getName());
		mMotelDetailRow.setMotelNameSingleLine(false);
		mMotelDetailRow.setMotelImage(new ImageLoader(mMotelDetailView.getActivity()), mMotelList.getLogoPath());
		mMotelDetailRow.setMotelRating(mMotelList.getRating());
		mMotelDetailView.setAddress(mMotelList.getAddress());
		mMotelDetailRow.showGiveRatings(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRatingDialog(null);
			}
		});
		
		reviewList = mMotelList.getReviews();
		// A null list becomes an empty one, so the count, the adapter and later insertions still
		// work.
		if (reviewList == null) {
			reviewList = new ArrayList<ReviewList>();
		}
		
		tgUserName = TicketGoose.getTicketGoose().getUserId_2();
		
		currentTime = Utils.getTodayDateWithAllTime().getTime();
		// the user may review a motel only once
		for (ReviewList review : reviewList) {
			if (tgUserName.compareTo(review.getUserName()) == 0) {
				mMotelDetailRow.hideGiveRatings();
			}
		}
		
		mMotelDetailView.setReviewCount(reviewList.size());
		commonAdapter = new CommonAdapter<ReviewList>(mMotelDetailView.getActivity(), R.layout.inflater_review_row, reviewList, this);
		mMotelDetailView.setReviewAdapter(commonAdapter);
		
	}
	
	@Override
	public void onResumeBoardingMap() {
		mMotelDetailView.initializeGoogleMap();
		
		LatLng motelLatLng = new LatLng(mMotelList.getLatitude(), mMotelList.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions().position(motelLatLng)
		        	 					 .icon(BitmapDescriptorFactory.fromResource(R.drawable.motel_marker));

		mMotelDetailView.addMarkerToMap(markerOptions);

		// Zoom level 12 centred on the motel.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom (motelLatLng, 12);

		mMotelDetailView.adjustCamera(cameraUpdate, true);
	}
	
	@Override
	public void onClickAddress() {
		Bundle data = new Bundle();
		// These are the keys MotelLocationPresenter.onCreateMotelLocation reads back.
		data.putDouble("motelLatitude", mMotelList.getLatitude());
		data.putDouble("motelLongitude", mMotelList.getLongitude());
		mMotelDetailView.navigateToMotelLocation(data);
	}
	
	@Override
	public void onClickReview(int pos) {
		// Stored before the dialog opens so the success callback knows which row to replace.
		selectedPos = pos;
		showRatingDialog(commonAdapter.getItem(pos));
	}
	
	@Override
	public void onSuccessfulAPI(ReviewList response) {
		mMotelDetailView.getMotelDetailRow().hideGiveRatings();
		// Runs before the list changes, because calculateMotelRatings still expects the old edited
		// row at selectedPos.
		calculateMotelRatings(response);
		mMotelDetailView.dismissProgessbar();
		
		if (selectedPos != -1) {
			reviewList.remove(selectedPos);
			selectedPos = -1;			
		}
		
		if(mUpdateReview != null) {
			// An edit's response takes the old review's id, so a further edit updates the same
			// review.
			response.setId(mUpdateReview.getId());
		}
		
		// The submitted review goes to the top, after any old version has been removed.
		reviewList.add(0, response);
		currentTime = Utils.getTodayDateWithAllTime().getTime();
		commonAdapter.notifyDataSetChanged();
		
		Bundle result = new Bundle();
		// The caller receives the average truncated to an int plus the whole review list.
		result.putInt("updatemotelratings", (int)totalRatings);
		result.putSerializable("updatereviewcount", (Serializable)reviewList);
		mMotelDetailView.setResultOk(result);
		
		ratingDialog.dismiss();
		ratingDialog = null;
	}

	private void calculateMotelRatings(ReviewList response) {
		// Own average of the submitted review, e.g. ratings 3, 4 and 5 give 12 / 3 = 4.
		totalRatings = (response.getFoodQuality() +
					 	response.getPrice() +
					 	response.getRestroom()) / 3;
		
		float totalMotelRating = 0.0f;
		for (int i = 0; i < reviewList.size(); i++) {
			totalMotelRating += (reviewList.get(i).getRestroom() + 
								 reviewList.get(i).getPrice() + 
								 reviewList.get(i).getFoodQuality()) / 3;
		}
		
		// an edited review replaces its old rating
		totalMotelRating = totalMotelRating - (selectedPos != -1 ? 
												((commonAdapter.getItem(selectedPos).getFoodQuality() +
												  commonAdapter.getItem(selectedPos).getPrice() +
												  commonAdapter.getItem(selectedPos).getRestroom()) / 3)
											   : 0.0f);
		// A zero sum, as with an empty list or editing the only review, leaves totalRatings as the
		// new review's own average.
		if(totalMotelRating != 0.0f) {
			// a new review is not in the list yet, so it counts as one more
			int reviewCount = reviewList.size() + (selectedPos == -1 ? 1 : 0);
			// Example: a new review averaging 3 beside reviews averaging 4 and 2 gives (6 + 3) / 3
			// = 3; editing the first of those to 5 gives (6 - 4 + 5) / 2 = 3.5, shown as 3.
			totalRatings = (totalMotelRating + totalRatings) / reviewCount;					
		}
		
		mMotelList.setRating((int)totalRatings);		
		mMotelDetailView.getMotelDetailRow().setMotelRating((int)totalRatings);
	}

	@Override
	public void onFailureAPI(CustomException exception) {
		// The edit position is kept while the dialog stays open, so a retried edit still replaces its row.
		mMotelDetailView.dismissProgessbar();
		mMotelDetailView.showMessage(exception.getException());
	}
	
	private void showRatingDialog(ReviewList data) {
		mUpdateReview = data;
		Activity mActivity = mMotelDetailView.getActivity();
		// A null argument opens an empty dialog for a new review; otherwise the old ratings and
		// comment are filled in.
		ratingDialog = new RatingDialog(mActivity,
									new String[]{"Food Quality", "Rest Room", "Price"},
									"");
		if(data != null) {
			ratingDialog.setRatings(new float[]{data.getFoodQuality(), data.getRestroom(), data.getPrice()});
			ratingDialog.setComments(data.getComments());
		}
		ratingDialog.setRatingDialogListener(new RatingDialogListener() {	
			@Override
			public void onClickDone(float rating1, float rating2, float rating3,
					String reviewString) {
				sendRating(rating1, rating2, rating3, reviewString);
			}
			
			@Override
			public void onClickCancel() {
				// Reset so a later dialog for a new review is not treated as an edit.
				selectedPos = -1;
				ratingDialog.dismiss();
				ratingDialog = null;
			}
		});
		ratingDialog.show();
	}

	private void sendRating(float rating1, float rating2, float rating3,
			String reviewString) {
		// Without a connection nothing is validated or sent, and the dialog stays open.
		if(Utils.checkConnection(mMotelDetailView.getConnectivityManager())) {
			if (validateRating(rating1, rating2, rating3, reviewString)) {
				mMotelDetailView.showProgressbar();
				UserProfileDTO userData = TicketGoose.getTicketGoose().getUserData();
				// A new review is added under the motel's id, while an edit is sent under the
				// existing review's id.
				if(mUpdateReview == null) {
					mMotelDetailModel.addMotelReview(mMotelList.getId(), new ReviewList(userData.getName(),
							userData.getEmailId(), reviewString, rating1, rating2, rating3));
				} else {
					mMotelDetailModel.updateMotelReview(mUpdateReview.getId(), new ReviewList(userData.getName(),
							userData.getEmailId(), reviewString, rating1, rating2, rating3));
				}
			}
		} else {
			mMotelDetailView.showMessage("No network connection found");
		}
	}

	private boolean validateRating(float rating1, float rating2, float rating3,
			String reviewString) {
		// Only the comment is checked; on failure the dialog stays open, since only the success
		// callback and cancel dismiss it.
		if (reviewString.length() == 0) {
			mMotelDetailView.showMessage("Please give your suggestions and feedback's");
			return false;
		}
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ReviewList data, int number) {
		// Recycled rows are reused and only their contents are rewritten below.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.inflater_review_row, null);
		}
		
		TextView inflater_review_row_name = (TextView) convertView.findViewById(R.id.inflater_review_row_tv_name);
		inflater_review_row_name.setText(data.getName());

		// the user's own review is tagged and shown as editable
		String userName = data.getUserName();
		if (tgUserName.compareTo(userName) == 0) {
			// The tag is set in both branches because a recycled row may still carry the previous
			// row's tag.
			convertView.setTag("");
			inflater_review_row_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_review, 0);
		} else {
			convertView.setTag(null);
			inflater_review_row_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		TextView inflater_review_row_tv_review = (TextView) convertView.findViewById(R.id.inflater_review_row_tv_review);
		inflater_review_row_tv_review.setText(data.getComments());
		
		TextView inflater_review_row_tv_ago = (TextView) convertView.findViewById(R.id.inflater_review_row_tv_ago);
		// Elapsed time is measured from currentTime, not from the moment the row is drawn.
		inflater_review_row_tv_ago.setText(Utils.getTimeAgo(currentTime, data.getUpdatedDate()));
		
		return convertView;
	}
}
