package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.presenter.HomePagePresenter;
import com.hm.ticketgoose.presenter.ipresenter.IHomePagePresenter;
import com.hm.ticketgoose.view.iview.HomePageView;
import com.hm.ticketgoose.view.iview.IFragment;

/**
 *Fragment class extends IFragment, implements HomePageView
 */

public class HomePageFragment extends IFragment implements HomePageView {

    private IFragment iFragment;
    /**
     * IHomePagePresenter object for dealing the logics of this class
     */
    private IHomePagePresenter iHomePagePresenter;

    /**
     * One instance is shared by every newInstance call for as long as the class stays loaded.
     */
    static HomePageFragment homePageFragment;

    /**
     * Tab listener object
     */
    private TabListener tabListener = null;

    /**
     * An interface contains the logic , for reload the URL and must be
     * implemented by Tab listener class
     */
    public interface TabListener {
        void tabReLoadUrl();
    }

	private int tabSelect;

    /**
     * helper function creating a new instance for HomePageFragment
     *
     * @param fromPage
     * @return
     */

    public static HomePageFragment newInstance(String fromPage) {
        // The fromPage argument is stored only when the first instance is built; later calls
        // return that instance with its original arguments.
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Frompage", fromPage);
            homePageFragment.setArguments(bundle);
        }
        return homePageFragment;
    }

    /**
     * TicketGoose object created when launches Application
     */
    TicketGoose ticketGoose = TicketGoose.getTicketGoose();
    private Button btn_bus, btn_taxi, btn_hotel;
    private View rootView;
    private ImageView menuBtn;
    private ViewPager home_page_viewpager;
    /**
     * Interface contains the logics of the fragment and must be implemented by
     * the class
     */
    public interface OnHomePageFragmentListener {
        void onTabSelect();

        void onClickMenu();

        void onClickBack();
    }

    /**
     * OnHomePageFragmentListener object
     */
    private OnHomePageFragmentListener onHomePageFragmentListener;

    /**
     * Standard callback method that called once the fragment associated with
     * the activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onHomePageFragmentListener = (OnHomePageFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onHomePageFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate, so it already exists when init() and onResume()
        // use it.
        iHomePagePresenter = new HomePagePresenter(this);
    }

    /**
     * Create all the required the components /view items in the fragment and
     * also assign the values, if required
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        return rootView;
    }

    /**
     * this method should use for get the Activity and perform whatever we want
     * for this Fragment
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * initialize the components ,presenter class object and page adapter
     */
    private void init() {
        home_page_viewpager = (ViewPager) rootView
                .findViewById(R.id.fragment_home_page_viewpager);

        menuBtn = (ImageView) rootView.findViewById(R.id.home_page_img_menu);
        // Click events reach onSingleClick, which this class handles through IFragment.
        menuBtn.setOnClickListener(this);

        btn_bus = (Button) rootView.findViewById(R.id.fragment_home_page_bus);
        btn_taxi = (Button) rootView
                .findViewById(R.id.fragment_home_page_taxi);
        btn_hotel = (Button) rootView
                .findViewById(R.id.fragment_home_page_hotel);

        btn_bus.setOnClickListener(this);
        btn_taxi.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        // This view is looked up each time and not kept in a field, because only its click
        // matters.
        rootView.findViewById(R.id.book_tickets_img_notification).
                setOnClickListener(this);

        // The pager is handed to the presenter first; the tab chosen from the arguments is applied
        // after it.
        iHomePagePresenter.onCreateHomePage(getChildFragmentManager(),
                home_page_viewpager);
        iHomePagePresenter.setTabSelect(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        iHomePagePresenter.onResume();
    }

    /**
     * @param v
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_page_bus:
                // Tab indexes are 0 bus, 1 taxi and 2 hotel; HotelPageFragment checks for 2 as the
                // hotel tab.
                getTabSelectMenu(0);
                iHomePagePresenter.onClickBus();
                break;
            case R.id.fragment_home_page_taxi:
                getTabSelectMenu(1);
                iHomePagePresenter.onClickTaxi();
                break;
            case R.id.fragment_home_page_hotel:
                getTabSelectMenu(2);
                iHomePagePresenter.onClickHotel();
                break;
            case R.id.home_page_img_menu:
                onHomePageFragmentListener.onClickMenu();
                break;
            case R.id.book_tickets_img_notification:
                iHomePagePresenter.onClickNotification();
                break;
        }
    }

    /**
     * Replace the fragment in the given container of the child fragment
     * manager.
     *
     * @param rootViewId
     * @param fragment
     */
    @Override
    public void replaceFragment(int rootViewId, IFragment fragment) {
        getChildFragmentManager().beginTransaction().replace(rootViewId, fragment)
                .commit();
    }

    /**
     * Adds a fragment to the UI
     */
    @Override
    public void addFragment(int rootViewId, IFragment CurrentFragment,
                            IFragment fragment) {
        getChildFragmentManager().beginTransaction().hide(CurrentFragment)
                .add(rootViewId, fragment)
                .addToBackStack(fragment.getClass().getName()).commit();

    }

    @Override
    public IFragment getCurrentFragment(int rootViewId) {
        return (IFragment) getChildFragmentManager().findFragmentById(
                rootViewId);
    }

    /**
     * Move backward on the back stack
     */
    @Override
    public void popBackStack() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Add a new listener to be called when the back stack changes.
     *
     * @param listener
     * @see FragmentManager.OnBackStackChangedListener
     */
    @Override
    public void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        getChildFragmentManager().addOnBackStackChangedListener(listener);
    }

    @Override
    public void setBusSelected(boolean isSelected) {
        btn_bus.setSelected(isSelected);
        // The selected tab button is disabled so the active tab cannot be tapped again.
        btn_bus.setEnabled(!isSelected);
    }

    @Override
    public void setTabPos(int selectedPager) {
      iHomePagePresenter.onSetTabPos(selectedPager);
    }

    @Override
    public void getTabSelectMenu(int tabPos) {
        // The shared TicketGoose object is updated before the activity is told, so onTabSelect
        // reads the new tab.
        ticketGoose.setCurrentTab(tabPos);
        onHomePageFragmentListener.onTabSelect();
    }

    @Override
    public void setTaxiSelected(boolean isSelected) {
        btn_taxi.setSelected(isSelected);
        btn_taxi.setEnabled(!isSelected);
    }

    @Override
    public void setHotelSelected(boolean isSelected) {
        btn_hotel.setSelected(isSelected);
        btn_hotel.setEnabled(!isSelected);
    }

    /**
     * Release the listener and notify the presenter once detached
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is notified only while the listener is still set, so a repeated onDetach
        // does nothing more.
        if (onHomePageFragmentListener != null) {
            onHomePageFragmentListener = null;
            iHomePagePresenter.onDetach();
        }
    }

    @Override
    public void showBack() {

    }

    @Override
    public void goToBack() {

    }

    public Animation inFromRightAnimation() {

        // Starts one parent width to the right and slides to its resting place with no vertical
        // movement.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        , Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        // Both slide animations take 240 ms and speed up as they go.
        inFromRight.setDuration(240);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public Animation outToRightAnimation() {
        // Starts one parent width to the left and slides to its resting place.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,Animation.RELATIVE_TO_PARENT, 0.0f
        , Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        outtoRight.setDuration(240);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }
}
