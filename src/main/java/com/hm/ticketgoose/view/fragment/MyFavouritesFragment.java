/*
 * Shows the user's favourites list with an add button. MyFavouritesPresenter makes the decisions
 * and calls back to fill the list, set the empty message and open other screens. The host activity
 * must implement OnMyFavouritesListener and receives back and menu clicks. The add-favourites and
 * calendar screens open for a result, and both results come back through onActivityResult to the
 * same presenter method. Seat selection opens without a result. getPositionForListRow lets the
 * presenter map a view inside a row back to that row's index.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.MyFavouritesDTO;
import com.hm.ticketgoose.presenter.MyFavouritesPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IMyFavouritesPresenter;
import com.hm.ticketgoose.view.activity.AddFavouritesActivity;
import com.hm.ticketgoose.view.activity.CalendarActivity;
import com.hm.ticketgoose.view.activity.SeatSelectionActivity;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.MyFavouritesView;

/**
 * This class show the Favourite list
 */
public class MyFavouritesFragment extends IFragment implements View.OnClickListener,
        MyFavouritesView {

    private View rootView;

    private ListView lvMyFavList;

    private TextView tvEmptyView;

    /**
     * Created in init, so every presenter call here depends on onActivityCreated having run.
     */
    private IMyFavouritesPresenter myFavouritesPresenter;

    /**
     * Interface class for My Favourite List parent Activity
     */
    public interface OnMyFavouritesListener {

        /**
         * will be called when user clicks back
         */
        void onClickBack();

        /**
         * will be called when user clicks menu
         */
        void onClickMenu();
    }

    /**
     * The host activity, set in onAttach.
     */
    private OnMyFavouritesListener myFavouritesListener;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // A host lacking OnMyFavouritesListener fails here with a descriptive exception
            // instead of at the first back or menu tap.
            myFavouritesListener = (OnMyFavouritesListener) activity;

        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement OnMyFavouritesistener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the fragment manager attaches the view to the container.
        rootView = inflater.inflate(R.layout.activity_myfavourites, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * The initialization
     */
    private void init() {

        // The menu, back and add-favourite buttons all route to onSingleClick.
        rootView.findViewById(R.id.activity_myfavourites_ibtn_menu)
                .setOnClickListener(this);
        rootView.findViewById(R.id.activity_myfavourites_ibtn_back)
                .setOnClickListener(this);
        rootView.findViewById(R.id.activity_myfavourites_ibtn_addfav)
                .setOnClickListener(this);

        lvMyFavList = (ListView) rootView
                .findViewById(R.id.activity_myfavourites_lv);
        // As the list's empty view, this text shows whenever no adapter is set or the adapter has
        // no rows, and the list shows otherwise.
        tvEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
        lvMyFavList.setEmptyView(tvEmptyView);

        // Created after the views are looked up, so callbacks during onCreateMyFavourites can use
        // them.
        myFavouritesPresenter = new MyFavouritesPresenter(this);
        myFavouritesPresenter.onCreateMyFavourites(getArguments());
    }

    @Override
    public void setListAdapter(CommonAdapter<MyFavouritesDTO> commonAdapter) {
        lvMyFavList.setAdapter(commonAdapter);
    }

    @Override
    public void onSingleClick(View view) {

        // Only the three ids below are handled, and any other clicked view is ignored.
        switch (view.getId()) {

            case R.id.activity_myfavourites_ibtn_back:
                myFavouritesListener.onClickBack();
                break;

            case R.id.activity_myfavourites_ibtn_menu:
                myFavouritesListener.onClickMenu();
                break;

            case R.id.activity_myfavourites_ibtn_addfav:
                myFavouritesPresenter.onClickAddFavourites();
                break;
        }
    }

    @Override
    public void showCalendar(int requestCode, Bundle bundle) {

        // The caller supplies both the bundle and requestCode, and the calendar's result returns
        // through onActivityResult.
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        intent.putExtras(bundle);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public int getPositionForListRow(View view) {
        // Returns the list position of the row that holds the given view, or
        // ListView.INVALID_POSITION (-1) if that view is not inside a visible row.
        return lvMyFavList.getPositionForView(view);
    }

    @Override
    public void showBack() {

        // Shows back and removes menu from layout, for when this screen is reached from another
        // screen.
        rootView.findViewById(R.id.activity_myfavourites_ibtn_back)
                .setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.activity_myfavourites_ibtn_menu)
                .setVisibility(View.GONE);
    }

    @Override
    public void setEmptyMessage(String error) {
        // Only the text changes here. Visibility stays with the list's empty-view handling set up
        // in init.
        tvEmptyView.setText(error);
    }

    @Override
    public void navigateToAddFavourites(int requestCode) {

        // Starts with no extras. The add screen's result comes back through onActivityResult.
        Intent intent = new Intent(getActivity(), AddFavouritesActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void navigateToSeatSelection(Bundle bundle) {

        Intent intent = new Intent(getActivity(), SeatSelectionActivity.class);
        intent.putExtras(bundle);
        // Plain startActivity, so seat selection returns no result to this fragment.
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Calendar and add-favourites results both land in this one presenter method, which must
        // tell them apart by requestCode.
        myFavouritesPresenter.onGetAddFavResults(requestCode, resultCode, data);
    }
}
