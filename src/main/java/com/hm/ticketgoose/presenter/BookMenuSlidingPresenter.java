/*
 * Builds a sliding side menu over the activity that BookMenuSlidingView hosts, and fills its
 * content frame and menu frame with fragments. When a menu item is chosen, onMenuItemSelected
 * swaps the content fragment. The presenter also drives MenuFragment back through onClickManually,
 * onActivityResult and getTabMenu. bookTicketsFragment and menuFragment are shared state that
 * initSlidingMenu creates, so onCreateBookMenu must run before any other callback that touches
 * slidingMenu or menuFragment. Back presses on the home screen use a timer-backed flag so that two
 * presses are needed to leave.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponse;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.presenter.ipresenter.IBookMenuSlidingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.activity.InsuranceWebViewActivity;
import com.hm.ticketgoose.view.fragment.BookingDetailsFragment;
import com.hm.ticketgoose.view.fragment.BulkBookingFragment;
import com.hm.ticketgoose.view.fragment.CabBookingFragment;
import com.hm.ticketgoose.view.fragment.ContactUsFragment;
import com.hm.ticketgoose.view.fragment.HomePageFragment;
import com.hm.ticketgoose.view.fragment.MenuFragment;
import com.hm.ticketgoose.view.fragment.MyBookingFragment;
import com.hm.ticketgoose.view.fragment.MyFavouritesFragment;
import com.hm.ticketgoose.view.fragment.OffersFragment;
import com.hm.ticketgoose.view.fragment.TGWebViewFragment;
import com.hm.ticketgoose.view.fragment.UserProfileFragment;
import com.hm.ticketgoose.view.fragment.WalletDetailsFragment;
import com.hm.ticketgoose.view.fragment.WebFragment;
import com.hm.ticketgoose.view.fragment.WriteToUsFragment;
import com.hm.ticketgoose.view.iview.BookMenuSlidingView;
import com.hm.ticketgoose.view.iview.IFragment;

public class BookMenuSlidingPresenter implements FragmentManager.OnBackStackChangedListener, SlidingMenu.OnCloseListener, Constants, IBookMenuSlidingPresenter {
    /**
     * Passed to menuFragment.onActivityResult by updateUserProfile, together with result -1 and
     * null data.
     */
    public static final int USER_PROFILE_REQ_CODE = 76;
    /**
     * Holds the last content fragment this presenter created. onClickBack does not use it; it asks
     * the view for the fragment actually shown in content_frame. onSetTabPos does use it.
     */
    private IFragment bookTicketsFragment;
    /**
     * isBackMain is set by the first home-screen back press. The timer's onFinish clears both
     * flags.
     */
    private boolean isBack = false, isBackMain = false;
    Location location;
    private SlidingMenu slidingMenu;
    private BookMenuSlidingView bookMenuSlidingView;
    private MenuFragment menuFragment;
    /**
     * Runs once for 3000 ms and ignores ticks, since the tick interval equals the duration.
     * Example: a first back press at t=0 sets isBackMain. A second press at t=2 s exits. A press
     * at t=4 s finds the flag cleared and shows the message again.
     */
    CountDownTimer backCountDownTimer = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isBack = false;
            isBackMain = false;
        }
    };

    public BookMenuSlidingPresenter(BookMenuSlidingView bookMenuSlidingView) {
        this.bookMenuSlidingView = bookMenuSlidingView;
    }

    /*
     * Create callback for IBookMenuSlidingPresenter
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreateBookMenu(Bundle savedInstanceState) {
        initSlidingMenu(savedInstanceState);
    }

    /*
     * Sets up the sliding menu and loads the initial content and menu fragments
     *
     * @param savedInstanceState
     */
    private void initSlidingMenu(Bundle savedInstanceState) {
        // The numeric mode and touch-mode values are handed straight to the library. Shadow and
        // offset are taken from dimension resources.
        slidingMenu = new SlidingMenu(bookMenuSlidingView.getActivity());
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setShadowWidthRes(R.dimen.dp_5);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.dp_50);
        slidingMenu.setFadeDegree(0f);
        slidingMenu.attachToActivity(bookMenuSlidingView.getActivity(), 0);
        slidingMenu.setBehindScrollScale(0f);
        // This layout supplies R.id.menu_frame, which receives the MenuFragment at the end of
        // initSlidingMenu.
        slidingMenu.setMenu(R.layout.inflater_menu_frame);
        slidingMenu.setOnCloseListener(this);
        // Dereferences menuFragment, which is only assigned when initSlidingMenu ends. It works
        // because the menu cannot open before setup completes.
        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                menuFragment.onMenuOpened();
            }
        });
        bookMenuSlidingView.setOnBackStackChangedListener(this);
        // Restored-state keys choose the first screen. bookingDetailType is tested first, so a
        // bundle holding both keys opens BookingDetailsFragment. The whole bundle, null on a fresh
        // start, becomes that fragment's arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("bookingDetailType")) {
            bookTicketsFragment = new BookingDetailsFragment();
        } else if (savedInstanceState != null && savedInstanceState.containsKey("cabbookingsuccess")) {
            bookTicketsFragment = new CabBookingFragment();
        } else {
            bookTicketsFragment = new HomePageFragment();
        }
        bookTicketsFragment.setArguments(savedInstanceState);
        bookMenuSlidingView.replaceFragment(R.id.content_frame, bookTicketsFragment);
        // The assignment sits inside the call, so menuFragment exists as soon as the menu frame is
        // filled.
        bookMenuSlidingView.replaceFragment(R.id.menu_frame, menuFragment = new MenuFragment());
    }

    @Override
    public void onClickBack() {
        // When slidingMenu.isMenuShowing() is true, back resets both the menu selection and the content to
        // HOME instead of exiting.
        if (slidingMenu.isMenuShowing()) {
            // Marks HOME in the menu first. onMenuItemSelected then replaces the content and calls
            // showContent, which closes the open menu.
            menuFragment.onClickManually(1, ScreenTypeUrl.HOME);
            onMenuItemSelected(ScreenTypeUrl.HOME);
        } else {
            // Assumes content_frame holds a fragment, and matches the screen by its simple class
            // name.
            String currentFragName = bookMenuSlidingView.getCurrentFragment(R.id.content_frame).getClass().getSimpleName();
            // Only the home screen uses the two-press exit; any other content screen goes through
            // slidingMenu.toggle(), the same call the menu button makes.
            if (currentFragName != null && currentFragName.equals("HomePageFragment")) {
                if(isBackMain) {
                    // Exit path: the timer reference and the app-wide selected date are cleared
                    // before the view goes back.
                    backCountDownTimer = null;
                    TicketGoose.getTicketGoose().setSelectedDate(null);
                    bookMenuSlidingView.goToBack();
                } else {
                    isBackMain = true;
                    bookMenuSlidingView.showMessage("Press again to exit");
                    backCountDownTimer.start();
                }
            } else {
                // Back on a non-home screen opens the menu. A further back press then lands in the
                // menu-showing branch and returns to HOME.
                slidingMenu.toggle();
            }
        }
    }

    @Override
    public void onMenuItemSelected(ScreenTypeUrl screenType) {
        // Cases that return early launch something outside the content frame or do nothing, so
        // neither the fragment swap nor slidingMenu.showContent() runs for them.
        Bundle bundle = new Bundle();
        switch (screenType) {
            case USER_PROFILE:
                // Only some screens send a referral navigation event, and it is sent before the
                // fragment is built.
                callRefferNaviagtion("and_bus_profile");
                bookTicketsFragment = new UserProfileFragment();
                // The profile screen gets the current user data from the app singleton and a fixed
                // mode value.
                bundle.putSerializable("userProfile", TicketGoose.getTicketGoose().getUserData());
                bundle.putInt("userProfileMode", 1);
                break;
            case HOME:
                bookTicketsFragment = new HomePageFragment();
                bundle.putInt("tabpos", TicketGoose.getTicketGoose().getCurrentTab());
                break;
            case MY_BOOKINGS:
                callRefferNaviagtion("and_bus_mybooking");
                bookTicketsFragment = new MyBookingFragment();
                bundle.putInt("myBookingFromType", 4);
                break;
            case WALLET:
                callRefferNaviagtion("and_bus_wallet");
                bookTicketsFragment = WalletDetailsFragment.newInstance();
                bundle.putInt("walletDetails", 2);
                break;
            case MY_FAVOURITES:
                callRefferNaviagtion("and_bus_favourites");
                bookTicketsFragment = new MyFavouritesFragment();
                bundle.putInt("favouriteFrom", 2);
                break;
            case BULK_BOOKINGS:
                bookTicketsFragment = new BulkBookingFragment();
                break;
            case WRITE_TO_US:
                bookTicketsFragment = new WriteToUsFragment();
                break;
            case CONTACT_US:
                callRefferNaviagtion("and_bus_contactus");
                bookTicketsFragment = new ContactUsFragment();
                bundle.putBoolean("fromMenu", true);
                break;
            case RATE_APP:
                bookMenuSlidingView.navigateToRateApp();
                return;
            case SHARE:
                bookMenuSlidingView.shareApp();
                return;
            case ABOUT_US:
                bookTicketsFragment = new TGWebViewFragment();
                bundle.putString("webviewHeading", "About Us");
                bundle.putString("webviewUrl", Url.getFactory().getWebViewUrl(UrlId.ABOUT_US));
                break;
            case FAQ_AND_PRIVACY_POLICY:
                bookTicketsFragment = new TGWebViewFragment();
                bundle.putString("webviewHeading", "FAQ & Privacy Policy");
                bundle.putString("webviewUrl", Url.getFactory().getWebViewUrl(UrlId.FAQ));
                break;
            case TERMS_AND_CONDITIONS:
                bookTicketsFragment = new TGWebViewFragment();
                bundle.putString("webviewHeading", "Terms & Conditions");
                bundle.putString("webviewUrl", Url.getFactory().getWebViewUrl(UrlId.TERMS));
                break;
            case NOTIFICATIONS:
                return;
            case OFFERS:
                bookTicketsFragment = new OffersFragment();
                bundle.putInt("offers", 1);
                break;
            case INVITE:
                return;
            case CAB:
                bookTicketsFragment = new CabBookingFragment();
                break;
            case INSURANCE:
                // Insurance opens its own activity only when connected. The menu state and content
                // stay as they were in either case.
                if (Utils.checkConnection(bookMenuSlidingView.getConnectivityManager())) {
                    Intent intent = new Intent(bookMenuSlidingView.getActivity(), InsuranceWebViewActivity.class);
                    bookMenuSlidingView.getActivity().startActivity(intent);
                } else {
                    bookMenuSlidingView.showMessage("No network connection found");
                }
                return;
            case CHAT:
                return;
            case CANCEL_TAXI:
                bookTicketsFragment = new WebFragment();
                bundle.putString("webviewHeading", "Cancel Taxi");
                bundle.putString("webviewUrl", Url.getFactory().getWebViewUrl(UrlId.CANCEL_TAXI));
                break;
            case CANCEL_HOTEL:
                bookTicketsFragment = new WebFragment();
                bundle.putString("webviewHeading", "Cancel Hotel");
                bundle.putString("webviewUrl", Url.getFactory().getWebViewUrl(UrlId.CANCEL_HOTEL));
                break;
        }
        // Arguments must be attached before the replace so the new fragment sees them. showContent
        // then slides the menu closed.
        bookTicketsFragment.setArguments(bundle);
        bookMenuSlidingView.replaceFragment(R.id.content_frame, bookTicketsFragment);
        slidingMenu.showContent();
    }

    /**
     * Forwards the referral code with the screen key only when there is a connection and a code
     * exists. Any exception is swallowed, so menu navigation continues even if this call fails.
     */
    private void callRefferNaviagtion(String screen) {
        try {
            if (Utils.checkConnection(bookMenuSlidingView.getConnectivityManager()) && TicketGoose.getTicketGoose().getRefferCode() != null) {
                bookMenuSlidingView.callRefferNavigation(TicketGoose.getTicketGoose().getRefferCode(), screen);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Registered as the close listener in initSlidingMenu, but it takes no action.
     */
    @Override
    public void onClose() {
    }

    @Override
    public void onClickMenu() {
        // Opens the menu if it is closed and closes it if it is open. Back presses on non-home
        // screens use the same call.
        slidingMenu.toggle();
    }

    @Override
    public void onBulkBookingDone() {
        // After a bulk booking, re-selecting the item builds a fresh BulkBookingFragment in place
        // of the finished one.
        onMenuItemSelected(ScreenTypeUrl.BULK_BOOKINGS);
    }

    @Override
    public void updateUserProfile() {
        // Replays an activity result with the profile request code, a -1 result and no data, so
        // MenuFragment handles it as if the profile screen had returned.
        menuFragment.onActivityResult(USER_PROFILE_REQ_CODE, -1, null);
    }

    @Override
    public void onBackStackChanged() {
        // Runs on every back stack change, so the soft keyboard never stays open across fragment
        // transitions.
        Utils.hideKeyboard(bookMenuSlidingView.getActivity());
    }

    @Override
    public void onClickOffersItem(OffersResponse offersResponse) {
        // Returns to HOME the same way a back press with the menu open does, then shows the
        // offer's description as a message.
        menuFragment.onClickManually(1, ScreenTypeUrl.HOME);
        onMenuItemSelected(ScreenTypeUrl.HOME);
        bookMenuSlidingView.showMessage("Offer Description " + offersResponse.getOfferDescription());
    }

    @Override
    public void onClickWalletMenu() {
        // Only a WalletDetailsFragment currently in content_frame is told to redraw its balance.
        // Any other screen ignores the call.
        Object currentFragment = bookMenuSlidingView.getCurrentFragment(R.id.content_frame);
        if (currentFragment instanceof WalletDetailsFragment) {
            ((WalletDetailsFragment) currentFragment).onSetBalanceView();
        }
    }

    @Override
    public void onTabSelected() {
        // Delegates to the menu fragment without touching the content frame.
        menuFragment.getTabMenu();
    }

    @Override
    public void onSetTabPos(int tabPos) {
        // Checks the stored bookTicketsFragment rather than the visible fragment. The tab position
        // is applied only when the last content this presenter placed was the home page.
        if (bookTicketsFragment instanceof HomePageFragment) {
            ((HomePageFragment) bookTicketsFragment).setTabPos(tabPos);
        }
    }
}
