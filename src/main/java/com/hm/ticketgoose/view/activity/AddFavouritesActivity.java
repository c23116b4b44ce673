/*
 * Screen for picking an origin, destination and optional boarding point and then searching trips.
 * The activity only shows values and forwards clicks and results; AddFavouritesPresenter decides
 * what to do. Picking a station opens StationListActivity for a result, and that result comes back
 * through onActivityResult into the presenter, which then calls the setters here. The presenter
 * must be created in onCreate before any click or result can reach it.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.presenter.AddFavouritesPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IAddFavouritesPresenter;
import com.hm.ticketgoose.view.iview.AddFavouritesView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;

public class AddFavouritesActivity extends IFragmentActivity implements View.OnClickListener, AddFavouritesView {

    private IAddFavouritesPresenter addFavouritesPresenter;
    private TextView tvOrigin, tvDestination, tvBoardingPoint;
    private ImageButton btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_favorites);
        findViewById(R.id.fragment_add_favorites_ibtn_back).setOnClickListener(this);

        tvOrigin = (TextView) findViewById(R.id.fragment_add_favorites_tv_origin);
        tvOrigin.setOnClickListener(this);

        tvDestination = (TextView) findViewById(R.id.fragment_add_favorites_tv_dest);
        tvDestination.setOnClickListener(this);

        tvBoardingPoint = (TextView) findViewById(R.id.fragment_add_favorites_tv_boarding_point);
        tvBoardingPoint.setOnClickListener(this);

        btnSearch = (ImageButton) findViewById(R.id.fragment_add_favorites_btn_search);
        btnSearch.setOnClickListener(this);

        // Created after every view is found, so calls made from onCreateAddFavourites can already
        // use the setters and the show/hide methods.
        addFavouritesPresenter = new AddFavouritesPresenter(this);
        addFavouritesPresenter.onCreateAddFavourites();
    }

    @Override
    public void onSingleClick(View v) {
        // Each id maps to one presenter action. Ids without a case, such as the boarding point
        // label, are ignored.
        switch (v.getId()) {
            case R.id.fragment_add_favorites_ibtn_back:
                onBackPressed();
                break;
            case R.id.fragment_add_favorites_tv_origin:
                addFavouritesPresenter.onClickOrigin();
                break;
            case R.id.fragment_add_favorites_tv_dest:
                addFavouritesPresenter.onClickDestination();
                break;

            case R.id.fragment_add_favorites_tv_boarding_point:
                addFavouritesPresenter.onClickBoardingPoint();
                break;
            case R.id.fragment_add_favorites_btn_search:
                addFavouritesPresenter.onSearch();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including a cancelled one, goes to the presenter. The presenter tells the
        // request codes apart.
        super.onActivityResult(requestCode, resultCode, data);
        addFavouritesPresenter.onGetResult(requestCode, resultCode, data);
    }

    @Override
    public void setOrigin(String scity) {
        tvOrigin.setText(scity);
    }

    @Override
    public String getOrigin() {
        // Values are trimmed, so a label holding only spaces reads as an empty string.
        return tvOrigin.getText().toString().trim();
    }

    @Override
    public void setDestination(String dcity) {
        tvDestination.setText(dcity);
    }

    @Override
    public String getDestination() {
        return tvDestination.getText().toString().trim();
    }

    @Override
    public void setBoardingPoint(String boardingPoint) {
        tvBoardingPoint.setText(boardingPoint);
    }

    @Override
    public String getBoardingPoint() {
        return tvBoardingPoint.getText().toString().trim();
    }

    @Override
    public void navigateToStationList(int resultCode, Bundle bundle, String boardingPoint) {
        Intent intent = new Intent(this, StationListActivity.class);
        intent.putExtras(bundle);
        // The boarding point travels in a separate "value" extra, beside the extras copied from
        // the bundle.
        intent.putExtra("value", boardingPoint);
        startActivityForResult(intent, resultCode);
    }

    @Override
    public void navigateToTripList(Bundle bundle, int resultCode) {
        Intent intent = new Intent(this, TripFilterSlidingActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, resultCode);
    }

    @Override
    public void setBackResult() {
        // RESULT_OK is set before the screen closes, so the activity that started this one gets an
        // OK result.
        setResult(RESULT_OK);
        goToBack();
    }

    @Override
    public void goToBack() {
        onBackPressed();
    }

    @Override
    public void showBoardingList(IPopupAlertListener iPopupAlertListener, String[] bpList, String bpId, int selectedItem, int resultCode) {
        // Choices are shown in a spinner dialog. The pick goes to iPopupAlertListener along with
        // resultCode, so the listener can tell which list it came from.
        new AlertDialogSpinner(this, iPopupAlertListener,
                resultCode, bpId, bpList, selectedItem).show();
    }

    @Override
    public void enableSearch(boolean enable) {
        btnSearch.setEnabled(enable);
    }

    @Override
    public void showBoardingPoint() {
        // The field and its label are always shown or hidden together. hideBoardingPoint uses
        // GONE, so they also stop taking up layout space.
        tvBoardingPoint.setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_add_favorites_tv_label_bp).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBoardingPoint() {
        tvBoardingPoint.setVisibility(View.GONE);
        findViewById(R.id.fragment_add_favorites_tv_label_bp).setVisibility(View.GONE);
    }
}
