/*
 * Drives the splash screen: on creation it resets per-launch flags in the shared TicketGoose
 * singleton and asks the view to load, and when loading finishes it picks where to go from the
 * stored credentials and cached user data. With credentials but no profile it fetches the profile
 * and opens home only for a valid, OTP-verified mobile number. With credentials and a profile it
 * posts a referral event and opens home once the reply arrives. Otherwise it opens registration
 * with a download channel read from the launch intent. A popup flow verifies a mobile number by
 * OTP and stores the profile on success, and analytics and install-tracking calls run alongside
 * these paths.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.hm.support.AddressResolver;
import com.hm.support.LocationController;
import com.hm.support.LocationObserver;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.GetUserObjectModel;
import com.hm.ticketgoose.model.ReadAutoOtpModel;
import com.hm.ticketgoose.model.ReffererOrderModel;
import com.hm.ticketgoose.model.SplashModel;
import com.hm.ticketgoose.model.apilistener.IRefferAPIListener;
import com.hm.ticketgoose.model.apilistener.OnGetUserDeatilsListener;
import com.hm.ticketgoose.model.apilistener.OnReadAutoOtpModelListener;
import com.hm.ticketgoose.model.dto.request_dto.ReffererEventRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.GetUserProfileDetailsDTO1;
import com.hm.ticketgoose.model.dto.response_dto.GetUserProfileFromSplashScreenDTO;
import com.hm.ticketgoose.model.dto.response_dto.RefferNavigationResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReffererResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.imodel.IGetUserObjectModel;
import com.hm.ticketgoose.model.imodel.ISplashModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ISplashPresenter;
import com.hm.ticketgoose.spotlight.prefs.PreferencesManager;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.SplashView;
import com.hm.ticketgoose.view.widgets.NewSignInReadAutoOtpPopup;
import com.hm.ticketgoose.view.widgets.ReadAutoOtpListener;
import com.mobileapptracker.MobileAppTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter implements ISplashPresenter, LocationObserver {

	private SplashView splashView;

	private ISplashModel splashModel;

	private LocationController gpsTracker;

	private boolean isConnected = false;

	/**
	 * Read by onConnected, which navigates on reconnect only while this flag is true.
	 */
	private boolean isLoadFinished = false;

	/**
	 * Analytics tracker assigned in getDownloadChannel and reused by onAddressUpdated.
	 */
	private EasyTracker easyTracker;

	boolean ifDismiss;
	/**
	 * Popup built in showReadAutoOtpPopup; its OTP callbacks act on whatever popup this field
	 * holds when each reply arrives.
	 */
	NewSignInReadAutoOtpPopup newSignInReadAutoOtpPopup;
	Location location;

	public SplashPresenter(SplashView splashView) {
		this.splashView = splashView;
		splashModel = new SplashModel();
	}

	@Override
	public void onCreateSplash() {
		// Clears the popup and tab state so each launch starts on the first tab with no popup
		// marked as shown; the view then loads the splash with the value 5000.
		TicketGoose.getTicketGoose().setPopupShowAlready(false);

		TicketGoose.getTicketGoose().setFreshEnter(true);
		TicketGoose.getTicketGoose().setCurrentTab(0);
		splashView.loadSplash(5000L);
	}

	@Override
	public void onStartSplash() {
	}

	@Override
	public void onResumeSplash() {

	}

	@Override
	public void onStopSplash() {
	}

	@Override
	public void onLoadSplashFinished() {

		// The activity and the registration flag are captured here because the asynchronous
		// callbacks below use them to build the download channel.
		Activity actvity = splashView.getActivity();

		boolean isRegistered = splashModel.isRegisteredUser();

		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		PreferencesManager preferencesManager = new PreferencesManager(actvity);
		// When the stored home-page marker is "BookTicketsPresenter" and the showcase-offer
		// counter is below 2, the counter rises by one and the spotlight preferences are reset:
		// from 0 it becomes 1 and resets, from 1 it becomes 2 and resets, and at 2 nothing
		// changes. Any exception here is printed and the launch continues.
		try {
			if (ticketGoose.getBookTicketHomePage() != null
					&& "BookTicketsPresenter"
							.equalsIgnoreCase(ticketGoose.getBookTicketHomePage())) {
				if (ticketGoose.getShowCaseOfferCount() < 2) {
					ticketGoose
							.setShowCaseOfferCount(ticketGoose
									.getShowCaseOfferCount() + 1);
					preferencesManager.resetAll();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		// Stored credentials without loaded user data: fetch the user profile
		if (ticketGoose != null && ticketGoose.getUserId_2() != null
				&& ticketGoose.getPassword() != null
				&& ticketGoose.getUserData() == null) {

			// Without a connection only a message is shown, and this method itself navigates
			// nowhere.
			if (Utils.checkConnection(splashView.getConnectivityManager())) {

				IGetUserObjectModel getUserObjectModel = new GetUserObjectModel();
				// The progress bar shown here is dismissed in both the success and the failure
				// callback.
				splashView.showProgressbar();
				getUserObjectModel.getUserDetails(ticketGoose.getUserId_2(),
						ticketGoose.getPassword(),
						new OnGetUserDeatilsListener() {

							@Override
							public Context getContext() {
								return splashView.getActivity();
							}

							@Override
							public void onSuccessfulUserDetails(
									GetUserProfileDetailsDTO1 userProfileDetailDTO) {
								splashView.dismissProgessbar();
								// Home needs a profile whose mobile number, once trimmed, is
								// non-empty and passes validatePhoneNumber, plus the singleton's
								// OTP-verified flag; then the user is marked registered and the
								// profile is cached. A null profile, a missing or invalid number
								// or an unverified OTP leads to registration instead.
								if (userProfileDetailDTO != null
										&& userProfileDetailDTO.getProfile() != null) {

									UserProfileDTO userProfileDTO = getUserProfile(userProfileDetailDTO
											.getProfile());
									if (userProfileDTO != null) {

										if (userProfileDTO.getMobile() != null
												&& userProfileDTO.getMobile()
														.trim().length() > 0
												&& Utils.validatePhoneNumber(userProfileDTO
														.getMobile().trim())) {
											TicketGoose ticketGoose = TicketGoose
													.getTicketGoose();
											if (ticketGoose != null
													&& ticketGoose
															.getIsOtpVerify()) {
												ticketGoose
														.setRegisterUser3(true);
												ticketGoose
														.setUserData(userProfileDTO);
												// navigate to dashboard
												splashView.navigateToHome();
											} else {
												// navigate to register
												splashView
														.navigateToRegister(getDownloadChannel(
																actvity,
																isRegistered));
											}
										} else {
											// navigate to register
											splashView
													.navigateToRegister(getDownloadChannel(
															actvity,
															isRegistered));
										}
									}
								} else {
									// navigate to register
									splashView.navigateToRegister(getDownloadChannel(
											actvity, isRegistered));
								}
							}

							@Override
							public void onFailureAPI(CustomException exception) {
								// A failed profile request opens registration and then shows the
								// exception text.
								splashView.dismissProgessbar();
								// navigate to register
								splashView.navigateToRegister(getDownloadChannel(
										actvity, isRegistered));
								splashView.showMessage(exception
										.getException());
							}
						});

			} else {

				splashView.showMessage("No network connection found");
			}
		}

		else if (ticketGoose != null && ticketGoose.getUserId_2() != null
				&& ticketGoose.getPassword() != null
				&& ticketGoose.getUserData() != null) {

			// With credentials and a cached profile, the referral event call decides the
			// navigation. A pending splash-source marker switches the call from type "DIRECT" to
			// the "OFRM" deep-link value and is then cleared, so the next launch sends "DIRECT"
			// again.
			if (ticketGoose != null && ticketGoose.getUserId_2() != null
					&& ticketGoose.getPassword() != null) {
				if (Utils.checkConnection(splashView.getConnectivityManager())) {

					if (ticketGoose.getIdentifySplashFrom() == null) {
						callRefferEventApi("DIRECT", "");
					} else {
						ticketGoose.setIdentifySplashFrom(null);
						callRefferEventApi("", "OFRM");
					}
				} else {
					splashView.showMessage("No network connection found");
				}
			}

		}

		else if (ticketGoose != null) {
			// Both branches open registration with the same download channel.
			if (ticketGoose.getUserId_2() == null
					|| ticketGoose.getPassword() == null) {
				splashView.navigateToRegister(getDownloadChannel(actvity,
						isRegistered));
			} else {
				splashView.navigateToRegister(getDownloadChannel(actvity,
						isRegistered));
			}
		} else {
			splashView
					.navigateToRegister(getDownloadChannel(actvity, isRegistered));
		}

		// Runs straight after the branch above, before any asynchronous profile or referral reply
		// arrives, so the tracker session is recorded whichever path is taken.
		setMobileAppTracker(actvity, isRegistered);

	}

	/**
	 * Clears the stored referral code, builds the event request from the activity, the type and
	 * the deep-link value, and posts it. Home opens on a success reply, on an API failure, or when
	 * any exception is thrown while building or sending. When Utils.getRefferEvent returns null,
	 * no request is sent and this method opens nothing.
	 */
	public void callRefferEventApi(String type, String deeplinking) {
		try {
			TicketGoose ticketGoose = TicketGoose.getTicketGoose();
			ticketGoose.setRefferCode(null);
			if (ticketGoose != null && ticketGoose.getRefferCode() == null) {
				ReffererEventRequestDTO refferEventRequestDTO = Utils
						.getRefferEvent(splashView.getActivity(), type,
								deeplinking);
				if (refferEventRequestDTO != null) {
					ReffererOrderModel reffererOrderModel = new ReffererOrderModel();
					reffererOrderModel.callRefferEvent(refferEventRequestDTO,
							new IRefferAPIListener() {

								@Override
								public void onSuccessfulRefferOrderAPI(
										ReffererResponseDTO data) {
								}

								@Override
								public void onFailureAPI(
										CustomException exception) {
									Log.d("api", exception.getException());
									splashView.navigateToHome();
								}

								@Override
								public Context getContext() {
									return splashView.getActivity();
								}

								@Override
								public void onSuccessfulRefferEventAPI(
										ReffererResponseDTO data) {
									// Only a response whose status is "success" (any case) stores
									// the code. Home opens whatever the status.
									if (data != null && data.isSuccess()
											&& data.getData() != null
											&& data.getData().getStatus()!=null &&
											data.getData().getStatus().equalsIgnoreCase("success") ) {
										ticketGoose.setRefferCode(data.getData().getCode());
									}
									splashView.navigateToHome();
								}

								@Override
								public void onSuccessfulRefferNavigation(
										RefferNavigationResponseDTO data) {
								}
							});
				}
			}

		} catch (Exception e) {
			splashView.navigateToHome();
		}
	}

	/**
	 * Initialises the install tracker with the activity and its keys, then records the referral
	 * sources, whether the user is already registered, and a session.
	 */
	private void setMobileAppTracker(Activity activity, boolean isRegistered) {
		MobileAppTracker.init(activity,
				"YOUR_MAT_ADVERTISER_ID",
				"YOUR_MAT_CONVERSION_KEY");
		MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
		if (mobileAppTracker != null) {

			mobileAppTracker.setReferralSources(activity);
			mobileAppTracker.setExistingUser(isRegistered);
			mobileAppTracker.measureSession();
		}
	}

	/**
	 * Chooses the download channel from the launch intent's URI. A utm_source parameter wins and
	 * is also stored as the campaign source. Otherwise a referrer parameter is stored in the "&dr"
	 * field and the string "&dr" is returned. With neither parameter, or with no URI, the result
	 * is "direct". Example: ?utm_source=mail&referrer=x returns "mail".
	 */
	private String getDownloadChannel(Activity activity, boolean isRegistered) {
		easyTracker = EasyTracker.getInstance(activity);
		String downloadChannel = "direct";

		Uri data = splashView.getIntentData();
		if (data != null) {
			if (data.getQueryParameter("utm_source") != null) {
				// "&cs" is the Analytics campaign-source field. It receives the parameter value.
				easyTracker.set("&cs", data.getQueryParameter("utm_source"));
				downloadChannel = data.getQueryParameter("utm_source");
			} else if (data.getQueryParameter("referrer") != null) {
				easyTracker.set("&dr", data.getQueryParameter("referrer"));
				downloadChannel = "&dr";
			}
		}

		return downloadChannel;
	}

	@Override
	public void onConnected() {
		isConnected = true;
		if (isLoadFinished) {
			splashView.navigateToRegister(getDownloadChannel(splashView
					.getActivity(), false));

		}
	}

	@Override
	public void onDisConnected() {
		isConnected = false;
	}

	// Sends a "Download" analytics event with the current time and the resolved address
	public void onAddressUpdated(AddressResolver.Address address) {
		// The event label reads month-day-year / hour:minute:second. Time.month counts from 0, so
		// March arrives as 2 and the +1 makes it 3. A null address text is replaced by a fixed
		// string.
		final Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();

		String addrStr = address.getText();
		if (addrStr == null) {
			addrStr = "unavalaible";
		}

		MapBuilder mapBuilder = MapBuilder.createEvent("Download", Utils
				.formatTime(now.month + 1)
				+ "-"
				+ Utils.formatTime(now.monthDay)
				+ "-"
				+ Utils.formatTime(now.year)
				+ " / "
				+ Utils.formatTime(now.hour)
				+ ":"
				+ Utils.formatTime(now.minute)
				+ ":"
				+ Utils.formatTime(now.second), addrStr, 0l);
		// Needs getDownloadChannel to have run first, since that is the only place easyTracker is
		// assigned.
		easyTracker.send(mapBuilder.build());
	}

	@Override
	public void onLocationUpdated(LatLng location) {

	}

	public void onLocationError(Exception exception) {

	}

	/**
	 * Opens the profile screen in mode 0 as a v1 user, with a profile built from the stored user
	 * ID, the stored mobile number and the type "mob".
	 */
	private void navigateToUserProfile() {
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		Bundle bundle = new Bundle();
		bundle.putBoolean("v1User", true);
		bundle.putSerializable("userProfile", new UserProfileDTO(
				ticketGoose.getUserId_2(), ticketGoose.getMobileNumber(),
				"mob"));
		bundle.putInt("userProfileMode", 0);
		splashView.navigateToUserProfile(bundle);
	}

	@Override
	public boolean checkingRuntimePermission() {

		// Only shows the progress bar; the result is true in every case.
		splashView.showProgressbar();

		return true;
	}

	@Override
	public boolean dismissProgressBar() {

		// Returns whatever the view reports from dismissing the progress bar, and keeps that value
		// in ifDismiss.
		ifDismiss = splashView.dismissProgessbar();

		return ifDismiss;
	}

	@Override
	public void SDKPermissions() {
		splashView.askRuntimePermission();
	}

	/**
	 * Copies the splash-profile fields into a new UserProfileDTO, turning each null or empty
	 * string into "", so the caller's trim() and length() calls on the mobile number work. A
	 * missing type becomes "1". The result is a new object on every call, never null.
	 */
	private UserProfileDTO getUserProfile(
			GetUserProfileFromSplashScreenDTO userProfileFromSplashScreenDTO) {
		String name = userProfileFromSplashScreenDTO.getName() != null
				&& userProfileFromSplashScreenDTO.getName().length() > 0 ? userProfileFromSplashScreenDTO
				.getName() : "";
		String socialType = userProfileFromSplashScreenDTO.getSocialType() != null
				&& userProfileFromSplashScreenDTO.getSocialType().length() > 0 ? userProfileFromSplashScreenDTO
				.getSocialType() : "";
		String emailId = userProfileFromSplashScreenDTO.getEmailId() != null
				&& userProfileFromSplashScreenDTO.getEmailId().length() > 0 ? userProfileFromSplashScreenDTO
				.getEmailId() : "";
		String promoCode = userProfileFromSplashScreenDTO.getPromoCode() != null
				&& userProfileFromSplashScreenDTO.getPromoCode().length() > 0 ? userProfileFromSplashScreenDTO
				.getPromoCode() : "";
		String mobile = userProfileFromSplashScreenDTO.getMobile() != null
				&& userProfileFromSplashScreenDTO.getMobile().length() > 0 ? userProfileFromSplashScreenDTO
				.getMobile() : "";
		String dob = userProfileFromSplashScreenDTO.getDob() != null
				&& userProfileFromSplashScreenDTO.getDob().length() > 0 ? userProfileFromSplashScreenDTO
				.getDob() : "";
		String accessToken = userProfileFromSplashScreenDTO.getAccessToken() != null
				&& userProfileFromSplashScreenDTO.getAccessToken().length() > 0 ? userProfileFromSplashScreenDTO
				.getAccessToken() : "";
		String type = userProfileFromSplashScreenDTO.getType() != null
				&& userProfileFromSplashScreenDTO.getType().length() > 0 ? userProfileFromSplashScreenDTO
				.getType() : "1";

		UserProfileDTO dto = new UserProfileDTO();
		dto.setName(name);
		dto.setSocialType(socialType);
		dto.setEmailId(emailId);
		dto.setPromoCode(promoCode);
		dto.setMobile(mobile);
		dto.setDob(dob);
		dto.setAccessToken(accessToken);
		dto.setType(type);

		return dto;

	}

	/**
	 * Shows the dialog for reading and verifying the OTP.
	 */
	@Override
	public void showReadAutoOtpPopup(final String status,
			final UserProfileDTO userProfileDTOResponse) {
		// The popup's listener runs the OTP flow: Done asks the server to send an OTP to the
		// number, Skip closes the popup, and Submit verifies the number with the entered OTP.
		final Activity activity = splashView.getActivity();

		newSignInReadAutoOtpPopup = new NewSignInReadAutoOtpPopup(activity,
				status);

		newSignInReadAutoOtpPopup
				.setReadAutoOtpListener(new ReadAutoOtpListener() {

					@Override
					public void onClickDone(String mobileNo, int backClass) {

						// A reply to the number request counts as success only when both the outer
						// flags and the inner data report success and the message is "Success" in
						// any case; only then does the OTP field become editable. A failure shows
						// the error text.
						if (Utils.checkConnection(splashView
								.getConnectivityManager())) {

							splashView.showProgressbar();

							new ReadAutoOtpModel()
									.getReadAutoMobileDetails(
											mobileNo,
											new OnReadAutoOtpModelListener() {

												@Override
												public Context getContext() {
													return splashView
															.getActivity();
												}

												@Override
												public void onSuccessfulReadOtpAPI(
														VerifyMobileNoResponseDTO data) {

												}

												@Override
												public void onSuccessfulReadMobileNoAPI(
														VerifyMobileNoResponseDTO readAutoMobileDTOResponseDTO) {
													splashView
															.dismissProgessbar();
													if (readAutoMobileDTOResponseDTO != null
															&& readAutoMobileDTOResponseDTO
																	.isSuccess()
															&& readAutoMobileDTOResponseDTO
																	.getMessage()
																	.equalsIgnoreCase(
																			"Success")
															&& readAutoMobileDTOResponseDTO
																	.getData() != null
															&& readAutoMobileDTOResponseDTO
																	.getData()
																	.isSuccess()) {

														newSignInReadAutoOtpPopup
																.editableOtp();

													}

												}

												@Override
												public void onFailureAPI(
														CustomException exception) {
													splashView
															.dismissProgessbar();
													splashView.showMessage("error "
															+ exception
																	.getException());

												}
											});

						} else {
							splashView
									.showMessage("No network connection found");
						}

					}

					@Override
					public void onClickSkip() {
						// Skipping hides the keyboard, closes the popup and asks the user to
						// verify the number.
						if (newSignInReadAutoOtpPopup != null) {
							hidekeyboard();
							newSignInReadAutoOtpPopup.dismiss();
							splashView
									.showMessage("Please verify your mobile no");

						}
					}

					@Override
					public void onClickSubmitOtp(String mobileNo, String otp) {
						// Without a connection, Submit does nothing.
						if (Utils.checkConnection(splashView
								.getConnectivityManager())) {

							splashView.showProgressbar();

							new ReadAutoOtpModel()
									.getReadAutoOtpDetails(
											mobileNo,
											otp,
											new OnReadAutoOtpModelListener() {

												@Override
												public Context getContext() {
													return splashView
															.getActivity();
												}

												@Override
												public void onSuccessfulReadMobileNoAPI(
														VerifyMobileNoResponseDTO data) {

												}

												@Override
												public void onSuccessfulReadOtpAPI(
														VerifyMobileNoResponseDTO verifyOtpDTOResponse) {
													splashView
															.dismissProgessbar();
													TicketGoose ticketGoose = TicketGoose
															.getTicketGoose();
													// On full success the popup shows the result, and
													// the singleton records the verified flag from the
													// response and that a number is present. When a
													// profile was passed in, it takes the submitted
													// number, becomes the stored user data, and home
													// opens before the registration tracking call.
													// Without a profile only a retry message appears.
													if (verifyOtpDTOResponse != null
															&& verifyOtpDTOResponse
																	.isSuccess()
															&& verifyOtpDTOResponse
																	.getMessage()
																	.equalsIgnoreCase(
																			"Success")) {
														if (verifyOtpDTOResponse
																.getData() != null
																&& verifyOtpDTOResponse
																		.getData()
																		.isSuccess()) {

															newSignInReadAutoOtpPopup
																	.otpVerifiedOrNot(verifyOtpDTOResponse);
															ticketGoose
																	.setMobileNoVerify(verifyOtpDTOResponse
																			.getData().getData().getVerifiedFlag());
																ticketGoose
																		.setMobileNumberPresentOrNot(true);

															if (userProfileDTOResponse != null) {
																ticketGoose
																		.setRegisterUser3(true);
																userProfileDTOResponse
																		.setMobile(mobileNo);
																ticketGoose
																		.setUserData(userProfileDTOResponse);

																splashView
																		.navigateToHome();

																thridPartyApi(userProfileDTOResponse);
															} else {
																splashView
																		.showMessage("Please try again later!");
															}

														}

													} else if (verifyOtpDTOResponse
															.getData() != null
															&& !verifyOtpDTOResponse
																	.getData()
																	.isSuccess()) {
														// A reply whose inner data reports failure is still
														// shown in the popup. With status "showEdit" the
														// number stays marked present and the verify flag is
														// set to "00"; any other status marks the number
														// absent. The failure callback below applies the
														// same status rule before it shows the message.
														newSignInReadAutoOtpPopup
																.otpVerifiedOrNot(verifyOtpDTOResponse);
														if (status != null
																&& status
																		.equalsIgnoreCase("showEdit")) {
															ticketGoose
																	.setMobileNoVerify("00");
															ticketGoose
																	.setMobileNumberPresentOrNot(true);

														} else {
															ticketGoose
																	.setMobileNumberPresentOrNot(false);

														}

													}

												}

												@Override
												public void onFailureAPI(
														CustomException exception) {
													splashView
															.dismissProgessbar();
													TicketGoose ticketGoose = TicketGoose
															.getTicketGoose();
													if (status != null
															&& status
																	.equalsIgnoreCase("showEdit")) {
														ticketGoose
																.setMobileNoVerify("00");
														ticketGoose
																.setMobileNumberPresentOrNot(true);
													} else {
														ticketGoose
																.setMobileNumberPresentOrNot(false);
													}
													splashView.showMessage(exception
															.getMessage());

												}
											});

						}

					}
				});
		newSignInReadAutoOtpPopup.show();
	}

	private void hidekeyboard() {
		Utils.hideKeyboard(splashView.getActivity());
	}

	/**
	 * Assembles a profile from the given login fields, including the image URL that getUserProfile
	 * does not set.
	 */
	private UserProfileDTO getUserBundle(String accessToken, String socialType,
			String email, String name, String imageUrl, String type,
			String mobile) {
		UserProfileDTO userProfileDTO = new UserProfileDTO();
		userProfileDTO.setAccessToken(accessToken);
		userProfileDTO.setSocialType(socialType);
		userProfileDTO.setName(name);
		userProfileDTO.setImageUrl(imageUrl);
		userProfileDTO.setEmailId(email);
		userProfileDTO.setType(type);
		userProfileDTO.setMobile(mobile);

		return userProfileDTO;
	}

	/**
	 * Passes the user's email and name to the install tracker, using the email as the user ID as
	 * well, and records a "registration" event.
	 */
	private void thridPartyApi(UserProfileDTO userProfileDTO) {
		MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();

		if (mobileAppTracker != null) {
			mobileAppTracker.setUserEmail(userProfileDTO.getEmailId());
			mobileAppTracker.setUserName(userProfileDTO.getName());
			mobileAppTracker.setUserId(userProfileDTO.getEmailId());
			mobileAppTracker.measureEvent("registration");
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("useremail", userProfileDTO.getEmailId());
			jsonObject.put("username", userProfileDTO.getName());
		} catch (JSONException e) {

		}
	}

}
