/*
 * Plays a frame animation while a presenter runs startup, then opens registration, the user
 * profile or the main menu screen. The activity also acts as the view for that presenter. onResume
 * flips a flag so the presenter's SDKPermissions step runs on the first resume and on every second
 * resume after it. askRuntimePermission forwards to the presenter's onCreateSplash. loadSplash
 * plays the animation for the given time and then reports onLoadSplashFinished. Each screen it
 * opens is started for a result, and whatever result comes back ends this activity by going back.
 */
package com.hm.ticketgoose.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.presenter.SplashPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ISplashPresenter;
import com.hm.ticketgoose.view.iview.RuntimePermissionView;
import com.hm.ticketgoose.view.iview.SplashView;

import in.netcore.smartechfcm.LifecycleTracker;

public class SplashActivity extends RuntimePermissionBaseActivity implements RuntimePermissionView, SplashView {

	private static String TAG = SplashActivity.class.getSimpleName();

	private ImageView imgSplash;

	private AnimationDrawable adSplash;

	String currentVersion;
	String latestVersion;

	Dialog dialog;

	private ISplashPresenter splashPresenter;

	/**
	 * Toggle read by onResume. It starts true in onCreate, so resumes 1, 2 and 3 run, skip and run
	 * the permission step.
	 */
	boolean isPermissionGiven;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		imgSplash = (ImageView) findViewById(R.id.animation_images);

		imgSplash.setBackgroundResource(R.drawable.splash_animation);

		adSplash = (AnimationDrawable) imgSplash.getBackground();

		// Must be true before the first onResume so that the permission step runs on launch.
		isPermissionGiven = true;

		splashPresenter = new SplashPresenter(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume either calls SDKPermissions and clears the flag, or only sets the flag again
		// for the next resume.
		if (isPermissionGiven) {
			isPermissionGiven = false;
			splashPresenter.SDKPermissions();
		} else {
			isPermissionGiven = true;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stopping is handed to the presenter so it can end whatever splash work it has started.
		splashPresenter.onStopSplash();

	}

	@Override
	public void loadSplash(final long splashTime) {
		// Posting to the ImageView defers the start until the view's message queue runs, after
		// layout, so the AnimationDrawable can actually animate.
		imgSplash.post(new Runnable() {

			@Override
			public void run() {
				try {
					adSplash.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The tick interval equals the whole duration, so only onFinish matters. For
				// example, splashTime 3000 finishes about 3000 ms after start.
				new CountDownTimer(splashTime, splashTime) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						try {
							if (adSplash.isRunning()) {
								adSplash.stop();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The drawable reference is released only after it has been stopped, and
						// before the presenter is told the splash is over.
						adSplash = null;

						splashPresenter.onLoadSplashFinished();
					}
				}.start();
			}
		});
	}

	@Override
	public void navigateToRegister(String mobileNo) {

		Intent registerIntent = new Intent(this, RegisterActivity.class);
		registerIntent.putExtra("channel", mobileNo);
		// Request code 10. onActivityResult does not check codes, so any result from this screen
		// closes the splash.
		startActivityForResult(registerIntent, 10);

	}

	@Override
	public void navigateToUserProfile(Bundle bundle) {
		Intent intent = new Intent(this, UserProfileActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 12);
	}

	@Override
	public void navigateToHome() {

		// Reads the app's version name before the tracking calls and the main menu launch.
		getCurrentVersion();

		// The tracker's user identity is set from the stored email before the app-open event is
		// reported.
		LifecycleTracker.setUserIdentity(this, TicketGoose.getTicketGoose().getUserData().getEmailId());

		LifecycleTracker.onAppOpen(this);

		Intent mainMenuIntent = new Intent(this, BookMenuSlidingActivity.class);
		// Sends "SplashPage" under the "tripRate" extra with the main menu launch.
		mainMenuIntent.putExtra("tripRate", "SplashPage");
		startActivityForResult(mainMenuIntent, 11);
	}

	@Override
	public void navigateToSplashScreen() {
	}

	/**
	 * Looks up this app's own package info with flags 0 and keeps its versionName in
	 * currentVersion.
	 */
	private void getCurrentVersion() {
		PackageManager pm = this.getPackageManager();
		PackageInfo pInfo = null;
		try {
			pInfo = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		currentVersion = pInfo.versionName;
	}

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("A New Update is Available");
		builder.setPositiveButton("Update",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("market://details?id=yourAppPackageName"));
						startActivity(intent);
						dialogInterface.dismiss();
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});

		// The back key and outside touches cannot close the dialog, so only the two buttons can.
		builder.setCancelable(false);
		dialog = builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for request codes 10, 11 and 12 are all handled the same way, so returning from
		// any child screen leaves the splash.
		onBackPressed();
	}

	@Override
	public boolean askRuntimePermission() {
		// Starts the presenter's creation step and always reports true.
		splashPresenter.onCreateSplash();
		return true;
	}

	@Override
	public Uri getIntentData() {

		// Returns the data URI of the launching intent, which is null when the intent carries
		// none.
		return getIntent().getData();
	}
}
