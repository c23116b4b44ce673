/*
 * Runs the bus ticket booking home screen: clicks on the origin, destination, date, bus type and
 * navigation controls go to a BookTicketsPresenter, and the presenter calls back through the
 * BookTicketsView methods here to set text, enable buttons, open activities or show dialogs. Every
 * lifecycle step from start to stop, and every activity result, is forwarded to the presenter.
 * Because init looks up every widget through rootView, it can only run after onCreateView. Four
 * bus type tiles work as a mutually exclusive toggle that writes a two-value filter into the
 * shared TicketGoose object. Offer banners advance on a Timer whose ticks are posted to the UI
 * thread through a Handler.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.adapter.CommonPagerAdapter;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.OfferListDTO;
import com.hm.ticketgoose.presenter.BookTicketsPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBookTicketsPresenter;
import com.hm.ticketgoose.view.activity.BusNearMeActivity;
import com.hm.ticketgoose.view.activity.BusTrackingActivity;
import com.hm.ticketgoose.view.activity.CalendarActivity;
import com.hm.ticketgoose.view.activity.MyFavouritesActivity;
import com.hm.ticketgoose.view.activity.MybookingActivity;
import com.hm.ticketgoose.view.activity.StationListActivity;
import com.hm.ticketgoose.view.activity.TripFilterSlidingActivity;
import com.hm.ticketgoose.view.activity.TripPopUpActivity;
import com.hm.ticketgoose.view.activity.WalletDetailsActivity;
import com.hm.ticketgoose.view.iview.AppViralityView;
import com.hm.ticketgoose.view.iview.BookTicketsView;
import com.hm.ticketgoose.view.iview.IAppViralityView;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.widgets.CalendarView;
import com.hm.ticketgoose.view.widgets.ICalendarView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description : Show the Booking window with all the details
 */
public class BookTicketFragment extends IFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, BookTicketsView, IAppViralityView {

    /**
     * The calendar widget is hidden during init; the presenter shows or hides it through
     * setCalendarVisibility and reaches it through getCalendar.
     */
    private CalendarView llCalendar;
    private AnimationDrawable adSplash;
    /**
     * These are the toggle flags for the four bus type tiles. After any tile click at most one
     * flag is true, because each tile case clears the other three, and onResume clears all four.
     */
    private boolean is_ac_slp_click;
    private boolean is_non_ac_slp_click;
    private boolean is_non_ac_semi_slp_click;
    private boolean is_ac_semi_slp_click;
    private boolean isSwap = false;
    Animation anim;

    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    /**
     * orig and dest show the real station names; origFront and destFront are overlay labels that
     * swapText makes visible only while the swap animation runs.
     */
    TextView orig;
    TextView dest;
    private ImageView swap;
    private TextView origFront;
    private TextView destFront;
    private TextView refer;
    private ImageView ac_sleeper;
    private ImageView ac_semi_sleeper;
    private ImageView non_ac_sleeper;
    private ImageView non_ac_semi_sleeper;
    boolean isReadContactsPermissionGiven = false;
    private ImageView btnSearch;
    private Button btnToday;
    private Button btnTomorrow;
    private Button btnBusNearMe;
    /**
     * The presenter is created in init, which runs from onActivityCreated. The fragment lifecycle
     * calls that before onStart and onResume, so the forwards in those methods find it set.
     */
    private IBookTicketsPresenter bookTicketsPresenter;
    private ScrollView svBookTicketsScroll;
    /**
     * This ListView is built in code rather than taken from the layout. setAlertDialog uses it as
     * the body of the trackable trips dialog, and a tap on a row reaches onItemClick.
     */
    private ListView list;
    private AlertDialog dialog;
    private ViewPager offerViewPager;
    private LinearLayout pager_indicator;
    private ImageView dots[];
    private int dotsCount;
    private RelativeLayout book_tickets_rl_offer_pager;
    private View rootView;

    /**
     * These are the resting drawables for the bus type tiles, indexed in parallel with views and
     * viewGroups: 0 AC semi sleeper, 1 AC sleeper, 2 non AC semi sleeper, 3 non AC sleeper.
     * onResume restores each views[i] to drawableImage[i].
     */
    private int[] drawableImage = {
            R.drawable.ac_seater_anim,
            R.drawable.ac_slp,
            R.drawable.non_ac_seater_anim,
            R.drawable.non_ac_slp
    };
    /**
     * views and viewGroups hold the same four ImageViews in the same order. The first set is found
     * by id; the second comes from the fields.
     */
    private View views[];
    private View[] viewGroups;
    /**
     * One map instance is reused for every tile selection and passed to TicketGoose each time.
     * Only the key "filterValue" is written, so a new selection replaces the previous pair.
     */
    HashMap<String, String[]> map = new HashMap<>();

    @Override
    public void showLocationSettings() {
        // Request code 22 brings the result back through onActivityResult, which hands it to the
        // presenter like any other request.
        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationSettingsIntent, 22);
    }

    /**
     * interface for handling the click event
     */
    public interface OnBookTicketListener {
        /**
         * The host activity must implement this interface; onAttach checks it by casting.
         */
        void onClickMenu();

        void onWalletMenu();
    }

    private OnBookTicketListener bookTicketListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // When the cast fails, a ClassCastException naming the activity is thrown. A wrong
            // host therefore fails when it attaches rather than at the first menu tap.
            bookTicketListener = (OnBookTicketListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnBookTicketListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout_ attributes from XML. rootView is
        // kept because every later lookup in this class goes through it.
        rootView = inflater.inflate(R.layout.fragment_book_ticket_4, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits until the activity exists because init needs getActivity() to build the
        // ListView and the presenter.
        init();
    }

    private void init() {
        refer = (TextView) rootView.findViewById(R.id.appvirality_refer_btn);
        // The AppViralityView helper gets this fragment and binds the refer button; setReferText
        // later replaces that button's text.
        AppViralityView appViralityView = new AppViralityView(BookTicketFragment.this);
        appViralityView.referApp(refer);
        rootView.findViewById(R.id.book_tickets_img_menu).setOnClickListener(this);
        rootView.findViewById(R.id.book_tickets_img_call).setOnClickListener(this);
        rootView.findViewById(R.id.iv_wallet_icon).setOnClickListener(this);
        rootView.findViewById(R.id.book_tickets_tv_day).setOnClickListener(this);
        rootView.findViewById(R.id.book_tickets_btn_favourites).setOnClickListener(this);
        rootView.findViewById(R.id.book_tickets_btn_mybooking).setOnClickListener(this);
        rootView.findViewById(R.id.book_tickets_btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.book_tickets_img_notification).setOnClickListener(this);
        rootView.findViewById(R.id.book_tickets_btn_chat).setOnClickListener(this);
        origFront = (TextView) rootView.findViewById(R.id.book_tickets_tv_origin_front);
        orig = (TextView) rootView.findViewById(R.id.book_tickets_tv_origin);
        orig.setOnClickListener(this);
        destFront = (TextView) rootView.findViewById(R.id.book_tickets_tv_dest_front);
        dest = (TextView) rootView.findViewById(R.id.book_tickets_tv_dest);
        dest.setOnClickListener(this);
        btnToday = (Button) rootView.findViewById(R.id.book_tickets_btn_today);
        btnToday.setOnClickListener(this);
        btnTomorrow = (Button) rootView.findViewById(R.id.book_tickets_btn_tomorrow);
        btnTomorrow.setOnClickListener(this);
        btnBusNearMe = (Button) rootView.findViewById(R.id.book_tickets_btn_bus_near_me);
        btnBusNearMe.setOnClickListener(this);
        btnSearch = (ImageView) rootView.findViewById(R.id.book_tickets_btn_search);
        btnSearch.setOnClickListener(this);
        swap = (ImageView) rootView.findViewById(R.id.book_tickets_img_swap);
        swap.setOnClickListener(this);
        swap.bringToFront();
        ac_sleeper = (ImageView) rootView.findViewById(R.id.book_ticket_iv_ac_sleeper);
        ac_semi_sleeper = (ImageView) rootView.findViewById(R.id.book_ticket_iv_ac_semi_sleeper);
        non_ac_sleeper = (ImageView) rootView.findViewById(R.id.book_ticket_iv_non_ac_sleeper);
        non_ac_semi_sleeper = (ImageView) rootView.findViewById(R.id.book_ticket_iv_non_ac_semi_sleeper);
        ac_sleeper.setOnClickListener(this);
        ac_semi_sleeper.setOnClickListener(this);
        non_ac_sleeper.setOnClickListener(this);
        non_ac_semi_sleeper.setOnClickListener(this);
        llCalendar = (CalendarView) rootView.findViewById(R.id.book_tickets_ll_calendar);
        llCalendar.setVisibility(View.GONE);
        // The verify mobile number hint starts hidden; the presenter shows it through
        // showVerifyYourMobileNumber.
        rootView.findViewById(R.id.txt_verify_your_mobile_number_book_ticket).setVisibility(View.GONE);
        list = new ListView(getActivity());
        list.setOnItemClickListener(this);
        offerViewPager = (ViewPager) rootView.findViewById(R.id.offer_view_pager);
        book_tickets_rl_offer_pager = (RelativeLayout) rootView.findViewById(R.id.book_tickets_rl_offer_pager);
        pager_indicator = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);

        //realize presenter object
        bookTicketsPresenter = new BookTicketsPresenter(this);
        // The presenter gets the fragment arguments before the tile arrays below exist, so nothing
        // it calls back during creation can rely on views or viewGroups.
        bookTicketsPresenter.onCreateBookTickets(getArguments());

        views = new View[]{
                rootView.findViewById(R.id.book_ticket_iv_ac_semi_sleeper),
                rootView.findViewById(R.id.book_ticket_iv_ac_sleeper),
                rootView.findViewById(R.id.book_ticket_iv_non_ac_semi_sleeper),
                rootView.findViewById(R.id.book_ticket_iv_non_ac_sleeper)
        };
        ac_sleeper.setOnClickListener(this);
        ac_semi_sleeper.setOnClickListener(this);
        non_ac_sleeper.setOnClickListener(this);
        non_ac_semi_sleeper.setOnClickListener(this);
        viewGroups = new View[]{
                ac_semi_sleeper,
                ac_sleeper,
                non_ac_semi_sleeper,
                non_ac_sleeper};
    }

    @Override
    public void onStart() {
        super.onStart();
        bookTicketsPresenter.onStartBookTickets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global home page filter is cleared on every resume. Coming back to this screen
        // therefore starts with no bus type selected, matching the flags reset below.
        TicketGoose.getTicketGoose().setonHomePageFilterValue(null);
        bookTicketsPresenter.onResume();

        // The loop runs over the four tile slots and restores each tile to its resting drawable,
        // so the tiles match the cleared filter and flags.
        for (int i = 0; i < drawableImage.length; i++) {
            bookTicketsPresenter.setBackgroundFromDrawable(views[i], drawableImage[i]);
        }
        is_ac_slp_click = false;
        is_non_ac_slp_click = false;
        is_ac_semi_slp_click = false;
        is_non_ac_semi_slp_click = false;
        bookTicketsPresenter.onResumeBookTickets();
    }

    @Override
    public void onPause() {
        super.onPause();
        bookTicketsPresenter.onPauseBookTickets();
    }

    @Override
    public void onStop() {
        super.onStop();
        bookTicketsPresenter.onStopBookTickets();
    }

    @Override
    public void onDestroyView() {
        // The offer timer is cancelled so it stops scheduling page changes once the view hierarchy
        // is torn down.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View v) {
        // Every click except one on the date label first tells the presenter an action is done;
        // the second switch then sends the click to its own handler.
        switch (v.getId()) {
            case R.id.book_tickets_tv_day:
                break;
            default:
                bookTicketsPresenter.onClickActionDone();
                break;
        }
        TicketGoose ticketgoose = TicketGoose.getTicketGoose();
        switch (v.getId()) {

            case R.id.book_tickets_img_menu:
                bookTicketListener.onClickMenu();
                break;
            case R.id.iv_wallet_icon:
                bookTicketsPresenter.onClickWalletDetails();
                break;
            case R.id.book_tickets_img_call:
                bookTicketsPresenter.onClickCallChat(v);
                break;
            case R.id.book_tickets_img_notification:
                bookTicketsPresenter.onClickNotification();
                break;
            case R.id.book_tickets_btn_mybooking:
                bookTicketsPresenter.onClickMyBooking();
                break;
            case R.id.book_tickets_tv_origin:
                bookTicketsPresenter.onClickOrigin();
                break;
            case R.id.book_tickets_tv_dest:
                bookTicketsPresenter.onClickDestination();
                break;
            case R.id.book_tickets_tv_day:
                bookTicketsPresenter.onClickDate();
                break;
            case R.id.book_tickets_btn_today:
                bookTicketsPresenter.onClickToday();
                break;
            case R.id.book_tickets_btn_tomorrow:
                bookTicketsPresenter.onClickTomorrow();
                break;
            case R.id.book_tickets_btn_bus_near_me:
                bookTicketsPresenter.onClickBusNearMe();
                break;
            case R.id.book_tickets_btn_search:
                bookTicketsPresenter.onClickSearch();
                break;

            // The AC sleeper tile toggles. Tapping it while unselected sets its flag, stores
            // {"A/C", "Sleeper"} under "filterValue" in TicketGoose and animates to the pressed
            // drawable. Tapping it again clears the flag, sets the global filter to null and
            // animates back to ac_slp.
            case R.id.book_ticket_iv_ac_sleeper:
                if (!is_ac_slp_click) {
                    is_ac_slp_click = true;
                    String[] filterValue = {"A/C", "Sleeper"};
                    map.put("filterValue", filterValue);
                    ticketgoose.setonHomePageFilterValue(map);
                    bookTicketsPresenter.animation(is_ac_slp_click, ac_sleeper, null, R.drawable.ac_sleeper_press, R.drawable.ac_slp);
                } else {
                    is_ac_slp_click = false;
                    ticketgoose.setonHomePageFilterValue(null);
                    bookTicketsPresenter.animation(is_ac_slp_click, ac_sleeper, null, R.drawable.ac_sleeper_press, R.drawable.ac_slp);
                }
                // Index 1 is this tile's own slot, so it is skipped. The other three tiles go
                // through setSelected with their resting drawables, and their flags are cleared
                // below, so a later tap on any of them starts as a fresh selection.
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 1) {
                        bookTicketsPresenter.setSelected(drawableImage[i], views[i], viewGroups[i]);
                    }
                }
                is_non_ac_slp_click = false;
                is_ac_semi_slp_click = false;
                is_non_ac_semi_slp_click = false;
                break;
            // The AC semi sleeper tile follows the same toggle pattern with {"A/C", "Semi
            // Sleeper"}; it owns slot 0, which the reset loop skips.
            case R.id.book_ticket_iv_ac_semi_sleeper:
                if (!is_ac_semi_slp_click) {
                    is_ac_semi_slp_click = true;
                    String[] filterValue1 = {"A/C", "Semi Sleeper"};
                    map.put("filterValue", filterValue1);
                    ticketgoose.setonHomePageFilterValue(map);
                    bookTicketsPresenter.animation(is_ac_semi_slp_click, ac_semi_sleeper, null, R.drawable.ac_semi_sleeper_press, R.drawable.ac_seater_anim);
                } else {
                    is_ac_semi_slp_click = false;
                    ticketgoose.setonHomePageFilterValue(null);
                    bookTicketsPresenter.animation(is_ac_semi_slp_click, ac_semi_sleeper, null, R.drawable.ac_semi_sleeper_press, R.drawable.ac_seater_anim);
                }
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 0) {
                        bookTicketsPresenter.setSelected(drawableImage[i], views[i], viewGroups[i]);
                    }
                }
                is_non_ac_slp_click = false;
                is_ac_slp_click = false;
                is_non_ac_semi_slp_click = false;
                break;
            // The non AC sleeper tile uses {"NON A/C", "Sleeper"} and owns slot 3.
            case R.id.book_ticket_iv_non_ac_sleeper:
                if (!is_non_ac_slp_click) {
                    is_non_ac_slp_click = true;
                    String[] filterValue3 = {"NON A/C", "Sleeper"};
                    map.put("filterValue", filterValue3);
                    ticketgoose.setonHomePageFilterValue(map);
                    bookTicketsPresenter.animation(is_non_ac_slp_click, non_ac_sleeper, null, R.drawable.non_ac_sleeper_press, R.drawable.non_ac_slp);
                } else {
                    is_non_ac_slp_click = false;
                    ticketgoose.setonHomePageFilterValue(null);
                    bookTicketsPresenter.animation(is_non_ac_slp_click, non_ac_sleeper, null, R.drawable.non_ac_sleeper_press, R.drawable.non_ac_slp);
                }
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 3) {
                        bookTicketsPresenter.setSelected(drawableImage[i], views[i], viewGroups[i]);
                    }
                }
                is_ac_slp_click = false;
                is_non_ac_semi_slp_click = false;
                is_ac_semi_slp_click = false;
                break;
            // The non AC semi sleeper tile uses {"NON A/C", "Semi Sleeper"} and owns slot 2.
            case R.id.book_ticket_iv_non_ac_semi_sleeper:
                if (!is_non_ac_semi_slp_click) {
                    is_non_ac_semi_slp_click = true;
                    String[] filterValue2 = {"NON A/C", "Semi Sleeper"};
                    map.put("filterValue", filterValue2);
                    ticketgoose.setonHomePageFilterValue(map);
                    bookTicketsPresenter.animation(is_non_ac_semi_slp_click, non_ac_semi_sleeper, null, R.drawable.non_ac_semi_sleeper_press, R.drawable.non_ac_seater_anim);
                } else {
                    is_non_ac_semi_slp_click = false;
                    ticketgoose.setonHomePageFilterValue(null);
                    bookTicketsPresenter.animation(is_non_ac_semi_slp_click, non_ac_semi_sleeper, null, R.drawable.non_ac_semi_sleeper_press, R.drawable.non_ac_seater_anim);
                }
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 2) {
                        bookTicketsPresenter.setSelected(drawableImage[i], views[i], viewGroups[i]);
                    }
                }
                is_non_ac_slp_click = false;
                is_ac_semi_slp_click = false;
                is_ac_slp_click = false;
                break;
            case R.id.book_tickets_btn_favourites:
                bookTicketsPresenter.onClickMyFavourites();
                break;
            case R.id.book_tickets_img_swap:
                bookTicketsPresenter.onClickSwap();
                break;
            case R.id.book_tickets_btn_cancel:
                bookTicketsPresenter.onClickCancelBooking();
                break;
            // A chat click does nothing here beyond the onClickActionDone call in the first
            // switch.
            case R.id.book_tickets_btn_chat:
                break;
        }
    }

    @Override
    public void navigateToStation(int requestCode, Bundle data, String tag_value) {
        Intent intent = new Intent(getActivity(), StationListActivity.class);
        intent.putExtras(data);
        intent.putExtra("value", tag_value);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void navigateToTripList(int requestCode, Bundle data) {
        Intent intent = new Intent(getActivity(), TripFilterSlidingActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void navigateToBusNearMe(Bundle data) {
        Intent intent = new Intent(getActivity(), BusNearMeActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public void navigateToMyFavourites(Bundle data) {
        Intent intent = new Intent(getActivity(), MyFavouritesActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public void navigateToMyBooking(Bundle data) {
        Intent intent = new Intent(getActivity(), MybookingActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * The label is updated first and then the presenter is told about the new origin, so the
     * presenter's state follows whatever text is shown.
     */
    @Override
    public void setOrigin(String origin) {
        TextView tvOrigin = (TextView) rootView.findViewById(R.id.book_tickets_tv_origin);
        tvOrigin.setText(origin);
        bookTicketsPresenter.onOriginChanged(origin);
    }

    @Override
    public void setDestination(String destination) {
        TextView tvOrigin = (TextView) rootView.findViewById(R.id.book_tickets_tv_dest);
        tvOrigin.setText(destination);
        bookTicketsPresenter.onDestinationChanged(destination);
    }

    @Override
    public void setTodayEnabled(boolean enabled) {
        btnToday.setEnabled(enabled);
    }

    @Override
    public void setTodaySelected(boolean selected) {
        btnToday.setSelected(selected);
    }

    @Override
    public boolean isTodaySelected() {
        return btnToday.isSelected();
    }

    @Override
    public void setTomorrowEnabled(boolean enabled) {
        btnTomorrow.setEnabled(enabled);
    }

    @Override
    public void setTomorrowSelected(boolean selected) {
        btnTomorrow.setSelected(selected);
    }

    @Override
    public void isTomorrowSelected() {
        btnTomorrow.isSelected();
    }

    @Override
    public void setDate(String date) {
        TextView tvOrigin = (TextView) rootView.findViewById(R.id.book_tickets_tv_day);
        tvOrigin.setText(date);
        bookTicketsPresenter.onDateChanged(date);
    }

    @Override
    public void setDateEnabled(boolean enabled) {
        TextView tvOrigin = (TextView) rootView.findViewById(R.id.book_tickets_tv_day);
        tvOrigin.setEnabled(enabled);
    }


    @Override
    public void setSearchEnabled(boolean enabled) {
        btnSearch.setEnabled(enabled);
    }

    @Override
    public void setBusNearMeEnabled(boolean enabled) {
        btnBusNearMe.setEnabled(enabled);
    }

    /**
     * The swap icon rotates 0 to 180 degrees over 500 ms around its centre and is enabled again
     * when the rotation ends. Meanwhile the overlay labels carry the current names across each
     * other while the real labels stay hidden.
     */
    @Override
    public void swapText(String origin, String destination) {
        RotateAnimation r = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new LinearInterpolator());
        r.setDuration(500);
        swap.setAnimation(r);
        swap.startAnimation(r);
        r.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setSwapEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setDestFront(destination);
        setOriginFront(origin);
        origFront.setVisibility(View.VISIBLE);
        destFront.setVisibility(View.VISIBLE);
        orig.setVisibility(View.INVISIBLE);
        dest.setVisibility(View.INVISIBLE);

        // The height is read at call time, so the overlays move exactly one label height. For
        // example, with a 48 px destination label the origin overlay moves from 0 to +48 while the
        // destination overlay moves from 0 to -48, so they trade places.
        float curTranslationY = dest.getHeight();

        TranslateAnimation originAnimate = new TranslateAnimation(0, 0, 0, curTranslationY);
        originAnimate.setDuration(500);
        // The overlays jump back to their start positions when the animation ends, but they are
        // set to GONE at that moment.
        originAnimate.setFillAfter(false);
        origFront.startAnimation(originAnimate);

        TranslateAnimation destAnimate = new TranslateAnimation(0, 0, 0, -curTranslationY);
        destAnimate.setDuration(500);
        destAnimate.setFillAfter(false);
        destFront.startAnimation(destAnimate);

        // Only the origin animation has a listener. Both animations last 500 ms, so its end marks
        // the end of the pair; at that point the real labels come back, the presenter swaps the
        // places and the overlay texts are reset to a single space.
        originAnimate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                origFront.setVisibility(View.GONE);
                destFront.setVisibility(View.GONE);
                orig.setVisibility(View.VISIBLE);
                dest.setVisibility(View.VISIBLE);
                bookTicketsPresenter.swapPlace();
                setDestFront(" ");
                setOriginFront(" ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showCalendar(int requestCode, Bundle data) {
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setOriginFront(String origin) {
        origFront.setText(origin);
    }

    @Override
    public void setDestFront(String destination) {
        destFront.setText(destination);
    }

    @Override
    public void setSwapEnabled(boolean enabled) {
        swap.setEnabled(enabled);
        // A disabled swap icon is drawn at alpha 150 out of 255, so it looks dimmed while the
        // rotation from swapText runs.
        int alpha = enabled ? 255 : 150;
        swap.setAlpha(alpha);
    }

    @Override
    public void setListAdapter(CommonAdapter<BookingDetailsResponseDTO> adapter) {
        list.setAdapter(adapter);
    }

    @Override
    public void setAlertDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Trackable Trips");
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setView(list);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void navigateToBusTracking(Bundle bundle, int busTracking) {
        Intent intent = new Intent(getActivity(), BusTrackingActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, busTracking);
    }

    @Override
    public void navigateToTripPopUp(Bundle bundle) {
        Intent intent = new Intent(getActivity(), TripPopUpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public ICalendarView getCalendar() {
        return llCalendar;
    }

    @Override
    public void setCalendarVisibility(int visible) {
        llCalendar.setVisibility(visible);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        bookTicketsPresenter.onItemClicked(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code, including 22 from showLocationSettings, is sent to the presenter's
        // onGetResult.
        super.onActivityResult(requestCode, resultCode, data);
        bookTicketsPresenter.onGetResult(requestCode, resultCode, data);
    }

    @Override
    public void displayBalance(float actualBalance, float avaialbleBalance) {

    }

    /**
     * Holds the offer auto-advance timer. setOfferPageAdapter replaces it and onDestroyView
     * cancels it.
     */
    Timer timer;

    @Override
    public void alertDialogWebview() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        WebView webview = new WebView(getActivity());
        webview.loadUrl(Url.getFactory().getWebViewUrl(UrlId.POPUP_BANNER));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded into the same WebView, and returning true tells WebView the URL
                // was handled, so taps stay inside the dialog.
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(webview);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public void setReferText() {
        TextView reference = (TextView) rootView.findViewById(R.id.appvirality_refer_btn);
        // The refer text comes from the shared TicketGoose object rather than from the presenter.
        reference.setText(TicketGoose.getTicketGoose().getReferText());
    }

    @Override
    public void navigateToWalletDetailsFragment(Bundle bundle) {
        Intent walletFragmentIntent = new Intent(getActivity(), WalletDetailsActivity.class);
        walletFragmentIntent.putExtras(bundle);
        startActivity(walletFragmentIntent);

    }

    @Override
    public void calAvailableAndActualBal() {
        bookTicketsPresenter.calAvailableAndActualBal();
    }

    @Override
    public void showOrHideNiki(boolean showNekki) {
        // Shows or hides the chat button; hidden uses GONE, so the button takes no layout space.
        if (showNekki) {
            rootView.findViewById(R.id.book_tickets_btn_chat).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.book_tickets_btn_chat).setVisibility(View.GONE);
        }
    }

    @Override
    public void showReadAutoOtpPopup(String mobile_no) {
        bookTicketsPresenter.showReadAutoOtpPopup(mobile_no);

    }

    @Override
    public void showVerifyYourMobileNumber(int visibility) {
        rootView.findViewById(R.id.txt_verify_your_mobile_number_book_ticket).setVisibility(visibility);
    }

    @Override
    public void scrollTo(int x, int y) {

    }

    @Override
    public void setTodayTomorrowBg(int imageUrl) {

    }

    @Override
    public void setOfferPageAdapter(CommonPagerAdapter<OfferListDTO> OfferListDTOCommonPagerAdapter) {
        offerViewPager.setAdapter(OfferListDTOCommonPagerAdapter);

        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {
            public void run() {
                // currentPage wraps at NUM_PAGES. Ticks at 500 ms, 3500 ms, 6500 ms and 9500 ms
                // select pages 0, 1, 2 and then 0 again, each with a smooth scroll.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                offerViewPager.setCurrentItem(currentPage++, true);
            }
        };
        // Any earlier timer is cancelled first, so calling this twice does not leave two timers
        // advancing the same pager.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    public void showOfferPager() {
        book_tickets_rl_offer_pager.setVisibility(View.VISIBLE);
    }

    @Override
    public void addViewOfPagerIndicator(ImageView imageView, LinearLayout.LayoutParams params) {
        pager_indicator.addView(imageView, params);
    }

    /**
     * NUM_PAGES and currentPage are shared with the Update runnable in setOfferPageAdapter;
     * currentPage always holds the next page to show.
     */
    private static final int NUM_PAGES = 3;
    int currentPage = 0;

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // The selected page index goes to the presenter, which keeps the indicator dots in step.
        bookTicketsPresenter.onPageSelected(pos);
    }

    private BroadcastReceiver readContactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra "resultCode" defaults to RESULT_FIRST_USER, so a broadcast without it
            // shows no toast; only RESULT_OK shows the "readContact" text.
            if (intent.getIntExtra("resultCode", Activity.RESULT_FIRST_USER)
                    == Activity.RESULT_OK) {
                Toast.makeText(context, intent.getStringExtra("readContact"), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
