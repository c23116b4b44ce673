/*
 * Shows a bus trip's seat map and booking details, and passes user actions to a seat-selection
 * presenter that onCreate creates last, with this activity as its view. The presenter drives the
 * screen back through the view methods here: it sets texts, visibilities and enabled states, adds
 * seat image views, draws seat outlines, scrolls the seat map and opens the sliding list of
 * boarding or dropping points. Clicks, seat-map scrolls, slider moves and activity results flow
 * the other way, into the presenter. Several getters read numbers back by parsing their views'
 * text, so those views must hold plain numeric text. The sliding panel sits at ANCHORED while a
 * list shows and at HIDDEN otherwise; its listener turns COLLAPSED straight into HIDDEN.
 */
package com.hm.ticketgoose.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapterBoardandDrop;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.presenter.SeatSelectionPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ISeatSelectionPresenter;
import com.hm.ticketgoose.view.iview.AppViralityView;
import com.hm.ticketgoose.view.iview.HScrollViewListener;
import com.hm.ticketgoose.view.iview.IAppViralityView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.SeatSelectionView;
import com.hm.ticketgoose.view.iview.VScrollViewListener;
import com.hm.ticketgoose.view.widgets.CustomHorizontalScrollView;
import com.hm.ticketgoose.view.widgets.CustomLinearLayout;
import com.hm.ticketgoose.view.widgets.CustomScrollView;
import com.hm.ticketgoose.view.widgets.CustomTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Activity for seat-selection functionality.
 *
 */
public class SeatSelectionActivity extends IFragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        HScrollViewListener, IAppViralityView, SeatSelectionView, VScrollViewListener, CustomLinearLayout.OnSizeChangedListener {


    /**
     * Resource type name passed to getIdentifier, so seat images can be looked up by a drawable
     * name given as a string.
     */
    private static final String DRAWABLE = "drawable";

    /**
     * Constant representing seat view.
     */
    private static final int SEAT = 33;

    /**
     * Holds reference to seat selection presenter.
     */
    private ISeatSelectionPresenter seatSelectionPresenter;

    /**
     * Scrollview representing bus structure.
     */
    private CustomHorizontalScrollView hvSeatScroll;

    /**
     * Seek bar for scrolling seats.
     */
    private SeekBar sbSeatSlider;

    /**
     * Text view holding transport name.
     */
    private TextView tvTransport;

    /**
     * Text view holding bus type.
     */
    private TextView trip_accordion_tv_bus_type;

    /**
     * Relative layout holding seat selection widget.
     */
    private RelativeLayout rlAccordion;

    /**
     * Linear layout holding the information section.
     */
    private LinearLayout Inform_Layout;

    /**
     * Text view holding seat count.
     */
    private TextView tvSeatCount;

    /**
     * Text view holding seat numbers.
     */
    private TextView tvSeatNumber;

    /**
     * Text view holding fare of the selected trip.
     */
    private TextView tvPrice;

    /**
     * Text view holding offer fare of the selected trip.
     */
    private TextView offerPrice;

    /**
     * Text view holding actual fare of the selected trip.
     */
    private TextView actualPrice;
    /**
     * Text view holding promo/discount fare of the selected trip.
     */
    private TextView promoDiscountFare;
    /**
     * Button to select lower layout of the bus structure.
     */
    private Button btnLower;
    /**
     * Title of the sliding panel, switched between the boarding-point and dropping-point captions
     * by showBoardingList and showDropingList.
     */
    private CustomTextView Select_Type;

    /**
     * Button to select upper layout of the bus structure.
     */
    private Button btnUpper;

    /**
     * Text View display the boarding point selected
     */
    private TextView tvBoardindPoint;


    /**
     * Text View display the dropping point selected
     */
    private TextView tvDropingPoint;
    /**
     * Button view  to move to booking activity
     */
    private Button btnBook;

    /**
     * Sliding panel that holds the boarding or dropping list. It starts HIDDEN, is ANCHORED at 0.7
     * by setListAdapter, and is returned to HIDDEN by its listener, by the delayed runnable or
     * after onBackPressed collapses it.
     */
    private SlidingUpPanelLayout mLayout;

    /**
     * Outer vertical scroll view; its scroll position decides whether the down-arrow hint is
     * shown.
     */
    private CustomScrollView svMainScroll;

    /**
     * List inside the sliding panel; it is made visible only while the panel is anchored and gone
     * whenever the panel is hidden.
     */
    private ListView sliding_panel_lv_list;

    /**
     * Plain-name labels for the chosen points, looked up again on each call to setBoardingPoint or
     * setDroppingPoint.
     */
    private CustomTextView Board_Point, Drop_Point;

    /**
     * Refer button whose text comes from the shared TicketGoose object and whose behaviour is
     * wired by AppViralityView.
     */
    private TextView refer;

    /**
     * Info icon; its selected state is the flag read and written by isTransport_inform and
     * setTransport_inform, and its image switches between dark and light variants.
     */
    private ImageView ic_inform;

    /**
     * Clickable address blocks that open the same boarding or dropping selection as their matching
     * text views.
     */
    private LinearLayout fragment_seat_selection_ll_address, fragment_seat_selection_Drop_address;

    /**
     * Binds every widget and listener first and builds the presenter last. Any view method the
     * presenter calls from onCreateSeatSelection therefore finds its field already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_seat_selection_2);
        refer = (TextView) findViewById(R.id.appvirality_refer_btn);
        refer.setText(TicketGoose.getTicketGoose().getReferText());
        new AppViralityView(this).referApp(refer);
        findViewById(R.id.fragment_seat_selection_ibtn_back).setOnClickListener(this);
        findViewById(R.id.fragment_seat_selection_ibtn_contact).setOnClickListener(this);
        findViewById(R.id.fragment_seat_selection_img_down_arrow).setOnClickListener(this);

        svMainScroll = (CustomScrollView) findViewById(R.id.fragment_seat_selection_sv_parentScroll);
        svMainScroll.setScrollViewListener(this);
        svMainScroll.setSmoothScrollingEnabled(true);
        // The scroll view's first child must be a CustomLinearLayout; its size changes feed
        // OnSizeChanged, which rechecks the down-arrow visibility.
        CustomLinearLayout cb = (CustomLinearLayout) svMainScroll.getChildAt(0);
        cb.setOnSizeChangedListener(this);

        hvSeatScroll = (CustomHorizontalScrollView) findViewById(R.id.fragment_seat_selection_hv_seat_scroll);
        hvSeatScroll.setScrollViewListener(this);
        hvSeatScroll.setSmoothScrollingEnabled(true);


        sbSeatSlider = (SeekBar) findViewById(R.id.fragment_seat_selection_sb_seat_slider);
        sbSeatSlider.setOnSeekBarChangeListener(this);

        tvTransport = (TextView) findViewById(R.id.fragment_seat_selection_tv_transport);
        trip_accordion_tv_bus_type = (TextView) findViewById(R.id.trip_accordion_tv_bus_type);
        rlAccordion = (RelativeLayout) findViewById(R.id.fragment_seat_selection_rl_accordion);
        Inform_Layout = (LinearLayout) findViewById(R.id.Inform_Layout);
        tvSeatCount = (TextView) findViewById(R.id.fragment_seat_selection_tv_seat_count);
        tvSeatNumber = (TextView) findViewById(R.id.fragment_seat_selection_tv_seat_number);
        tvPrice = (TextView) findViewById(R.id.fragment_seat_selection_tv_total_price);

        promoDiscountFare = (TextView) findViewById(R.id.fragment_seat_selection_tv_promo_discount_price);

        btnLower = (Button) findViewById(R.id.fragment_seat_selection_btn_lower);
        btnLower.setOnClickListener(this);
        Select_Type = (CustomTextView) findViewById(R.id.Select_Type);

        btnUpper = (Button) findViewById(R.id.fragment_seat_selection_btn_upper);
        btnUpper.setOnClickListener(this);

        tvBoardindPoint = (TextView) findViewById(R.id.fragment_seat_selection_tv_bp);
        tvBoardindPoint.setOnClickListener(this);

        tvDropingPoint = (TextView) findViewById(R.id.fragment_Dropping_tv_bp);
        tvDropingPoint.setOnClickListener(this);


        ic_inform = (ImageView) findViewById(R.id.ic_inform);
        ic_inform.setOnClickListener(this);


        fragment_seat_selection_ll_address = (LinearLayout) findViewById(R.id.fragment_seat_selection_ll_address);
        fragment_seat_selection_ll_address.setOnClickListener(this);
        fragment_seat_selection_Drop_address = (LinearLayout) findViewById(R.id.fragment_seat_selection_Drop_address);
        fragment_seat_selection_Drop_address.setOnClickListener(this);

        sliding_panel_lv_list = (ListView) findViewById(R.id.sliding_panel_lv_list);
        // The list stays gone until setListAdapter anchors the panel, so it does not show through
        // the hidden panel.
        sliding_panel_lv_list.setVisibility(View.GONE);
        (findViewById(R.id.fragment_seat_selection_ll_boarding_count)).setOnClickListener(this);

        btnBook = (Button) findViewById(R.id.fragment_seat_selection_btn_book);
        btnBook.setOnClickListener(this);
        offerPrice = (TextView) findViewById(R.id.fragment_seat_selection_offer_price);
        actualPrice = (TextView) findViewById(R.id.fragment_seat_selection_actual_price);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The panel starts hidden; it only appears once a boarding or dropping list is loaded.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Logger.logDebug("API", "onPanelStateChanged previousState " + previousState + "newState " + newState);
                // A collapsed panel is never left showing. For example, back from ANCHORED sets
                // COLLAPSED, and this branch then moves it on to HIDDEN, resets the anchor to 0.7
                // and hides the list.
                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mLayout.setAnchorPoint(0.7f);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    sliding_panel_lv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }
        });

        seatSelectionPresenter = new SeatSelectionPresenter(this);
        // The intent extras carry the trip data the presenter needs to fill the screen.
        seatSelectionPresenter.onCreateSeatSelection(getIntent().getExtras());
        }
 /**
  * The presenter is always set here, because onCreate runs before onResume.
  */
 @Override
    protected void onResume() {
        super.onResume();
        seatSelectionPresenter.onResume();
    }



    /**
     * Routes clicks by view id to the matching presenter handler. The boarding text and boarding
     * address block share one handler, and the dropping pair share another.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_seat_selection_ibtn_back:
                onBackPressed();
                break;
            case R.id.fragment_seat_selection_ll_address:
            case R.id.fragment_seat_selection_tv_bp:
                seatSelectionPresenter.onClickBoardingPoint();
                break;

            case R.id.fragment_Dropping_tv_bp:
            case R.id.fragment_seat_selection_Drop_address:
                seatSelectionPresenter.onClickDropingPoint();
                break;

            case R.id.fragment_seat_selection_tv_transport:
                seatSelectionPresenter.onClickTransport();
                break;
            case R.id.fragment_seat_selection_btn_lower:
                seatSelectionPresenter.onClickLower();
                break;
            case R.id.fragment_seat_selection_btn_upper:
                seatSelectionPresenter.onClickUpper();
                break;
            case R.id.fragment_seat_selection_ibtn_contact:
                startActivity(new Intent(SeatSelectionActivity.this.getActivity(), ContactUsActivity.class));
                break;
            case R.id.ic_inform:
                seatSelectionPresenter.onClick_Inform();
                break;
            case R.id.fragment_seat_selection_btn_book:
                seatSelectionPresenter.onClickBook();
                break;
            // Every seat image carries the same id, SEAT, so the presenter tells seats apart by
            // the tag that addSeat attached.
            case SEAT:
                seatSelectionPresenter.onClickSeat(view.getTag(), view);
                break;
            case R.id.fragment_seat_selection_img_down_arrow:
                seatSelectionPresenter.onClickDownArrow();
                break;
            case R.id.fragment_seat_selection_ll_boarding_count:
                seatSelectionPresenter.onClickBoardingCount();
                break;
        }
    }

    @Override
    public void setDate(String date) {
        TextView textView = (TextView) findViewById(R.id.fragment_seat_selection_tv_date);
        textView.setText(date);
    }

    @Override
    public void setOrigin(String origin) {
        TextView textView = (TextView) findViewById(R.id.fragment_seat_selection_tv_origin);
        textView.setText(origin);
    }

    @Override
    public void setDestination(String destination) {
        TextView textView = (TextView) findViewById(R.id.fragment_seat_selection_tv_destination);
        textView.setText(destination);
    }

    @Override
    public void scrollToBottom() {
        svMainScroll.fullScroll(CustomScrollView.FOCUS_DOWN);
    }

    @Override
    public void setTransport(String name) {
        tvTransport.setText(name);
    }

    @Override
    public void setBusType(String busType) {
        trip_accordion_tv_bus_type.setText(busType);
    }
    @Override
    public void setTransportSelected(boolean selected) {
        tvTransport.setSelected(selected);
    }

    @Override
    public boolean isTransportSelected() {
        return tvTransport.isSelected();
    }

    @Override
    public View getAccordion() {
        return rlAccordion;
    }

    @Override
    public void setAccordionVisibility(int visibility) {
        rlAccordion.setVisibility(visibility);
    }


    @Override
    public void setSeatCount(String count) {
        tvSeatCount.setText(count);
    }

    /**
     * Parses the seat-count text as an int, so that view must hold only digits; for example "2"
     * gives 2.
     */
    @Override
    public int getSeatCount() {
        return Integer.parseInt(tvSeatCount.getText().toString());
    }

    @Override
    public void setSeatNumbers(String numbers) {
        tvSeatNumber.setText(numbers);
    }

    @Override
    public String getSeatNumbers() {
        return tvSeatNumber.getText().toString();
    }

    @Override
    public void setPrice(String price) {
        tvPrice.setText(price);
    }

    @Override
    public float getPrice() {
        // Parses the total-price text as a float, for example "450.0" gives 450.0; any other
        // character in the text, such as a currency sign, makes parseFloat throw.
        return Float.parseFloat(tvPrice.getText().toString());
    }

    @Override
    public void setLowerVisibility(int visibility) {
        btnLower.setVisibility(visibility);
    }

    @Override
    public void setUpperVisibility(int visibility) {
        btnUpper.setVisibility(visibility);
    }

    @Override
    public void setLowerSelected(boolean selected) {
        btnLower.setSelected(selected);
    }

    @Override
    public void setLowerEnabled(boolean enabled) {
        btnLower.setEnabled(enabled);
    }


    @Override
    public void setUpperSelected(boolean selected) {
        btnUpper.setSelected(selected);
    }

    @Override
    public void setUpperEnabled(boolean enabled) {
        btnUpper.setEnabled(enabled);
    }

    /**
     * Writes each point to two views: the clickable summary gets a "Boarding at " prefix, and the
     * detail label gets the bare name.
     */
    @Override
    public void setBoardingPoint(String name) {
        tvBoardindPoint.setText("Boarding at " + name);
        Board_Point = (CustomTextView) findViewById(R.id.Board_Point);
        Board_Point.setText(name);
    }

    @Override
    public void setDroppingPoint(String name) {
        tvDropingPoint.setText("Dropping at " + name);
        Drop_Point = (CustomTextView) findViewById(R.id.Drop_Point);
        Drop_Point.setText(name);
    }

    /**
     * Sets the panel title, then has the presenter build the adapter; the panel itself opens only
     * when setListAdapter is called.
     */
    @Override
    public void showBoardingList(IPopupAlertListener listener, String[] items, String defaultItem, int layoutId, int SlidingType) {
        Select_Type.setText(getResources().getString(R.string.BoardingPint));
        seatSelectionPresenter.setCommonAdapter(this, SlidingType, defaultItem, items, layoutId);
    }

    /**
     * Dropping counterpart of showBoardingList, with the dropping caption and the presenter's
     * dropping adapter builder.
     */
    @Override
    public void showDropingList(IPopupAlertListener listener, String[] items, String defaultItem, int layoutId, int SlidingType) {
        Select_Type.setText(getResources().getString(R.string.DroppingPoint));
        seatSelectionPresenter.setDropingAdapter(this, SlidingType, defaultItem, items, layoutId);
    }

    @Override
    public void setTrackBoardingEnabled(boolean enabled) {
        LinearLayout boardingCountLayout = ((LinearLayout) findViewById(R.id.fragment_seat_selection_ll_boarding_count));

        // A zero-length animation with fillAfter keeps the layout drawn at full opacity when
        // enabled and at half opacity when not.
        AlphaAnimation alpha = new AlphaAnimation(enabled ? 1F : 0.5F, enabled ? 1F : 0.5F);
        alpha.setFillAfter(true);
        alpha.setDuration(0);
        boardingCountLayout.startAnimation(alpha);
        boardingCountLayout.setEnabled(enabled);
    }

    @Override
    public void setBoardingCountVisibility(int visibility) {
        TextView tvBoardingCount = (TextView) findViewById(R.id.fragment_seat_selection_tv_boarding_count);
        tvBoardingCount.setVisibility(visibility);
    }

    @Override
    public void setBoardingCount(String count) {
        TextView tvBoardingCount = (TextView) findViewById(R.id.fragment_seat_selection_tv_boarding_count);
        tvBoardingCount.setText(count);
    }

    @Override
    public void setAddress(String address) {
        TextView addressView = (TextView) findViewById(R.id.fragment_seat_selection_tv_address);
        addressView.setText(address);
    }

    /**
     * Unlike setAddress, this also forces the dropping-address view visible each time it is
     * filled.
     */
    @Override
    public void setDropAddress(String address) {
        TextView addressView = (TextView) findViewById(R.id.fragment_seat_selection_Dropping_address);
        addressView.setText(address);
        addressView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setAddressVisibility(int visibility) {
        findViewById(R.id.fragment_seat_selection_ll_address).setVisibility(visibility);
    }

    @Override
    public void setBoardVisibility(int visibility) {
        findViewById(R.id.Board_Liner).setVisibility(visibility);
    }



    @Override
    public void setDropAddressVisibility(int visibility) {
        findViewById(R.id.fragment_seat_selection_Drop_address).setVisibility(visibility);
    }

    @Override
    public void setDropVisibility(int visibility) {
        findViewById(R.id.DropPoint).setVisibility(visibility);
    }
    @Override
    public void setLandmark(String landmark) {
        TextView landmarkView = (TextView) findViewById(R.id.fragment_seat_selection_tv_landmark);
        landmarkView.setText(landmark);
    }

    @Override
    public void setDropLandmark(String landmark) {
        TextView landmarkView = (TextView) findViewById(R.id.fragment_seat_selection_Drop_landmark);
        landmarkView.setText(landmark);
    }

    @Override
    public void setLandmarkVisibility(int visibility) {
        findViewById(R.id.fragment_seat_selection_ll_landmark).setVisibility(visibility);
    }

    @Override
    public void setdropLandmarkVisibility(int visibility) {
        findViewById(R.id.fragment_seat_selection_DropPoint_landmark).setVisibility(visibility);
    }
    @Override
    public void setContact(String contact) {
    }

    @Override
    public void setContactVisibility(int visibility) {
    }
    @Override
    public void setBoardingDetailVisibility(int visibility) {
        findViewById(R.id.fragment_seat_selection_ll_boarding_details).setVisibility(visibility);
    }

    @Override
    public void setBookEnabled(boolean enabled) {
        setEnabled(btnBook, enabled);
    }

    /**
     * The request code given here comes back to onActivityResult and is handed to the presenter
     * unchanged.
     */
    @Override
    public void navigateToBoardingMap(int requestCode, Bundle data) {
        Intent intent = new Intent(this, BoardingMapActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
    }
   /**
    * Forwards every result to the presenter, which matches it by request code, for example the one
    * used in navigateToBoardingMap.
    */
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        seatSelectionPresenter.onGetResults(requestCode, resultCode, intent);
    }

    /**
     * Method to set enable/disable state of the widget.
     *
     * @param view
     * @param enabled Flag representing if it to be enabled.
     */
    private void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (enabled) {
            view.getBackground().mutate().setAlpha(255);
        } else {
            view.getBackground().mutate().setAlpha(155);
        }
    }

    /**
     * Scales the slider drawable to half the given width and the full height, for example 200 by
     * 40 gives a 100 by 40 thumb. The cast requires R.drawable.slider to be a bitmap drawable.
     */
    @Override
    public void setSlider(int width, int height) {
        Resources res = getResources();
        Bitmap bitmap = ((BitmapDrawable) res.getDrawable(R.drawable.slider)).getBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height, true);
        Drawable d = new BitmapDrawable(res, bitmap);
        sbSeatSlider.setThumb(d);
    }

    @Override
    public void setSeatScrollTouch(boolean enabled) {

        // Stops the seat scroll's parent intercepting touch events while enabled.
        hvSeatScroll.getParent().requestDisallowInterceptTouchEvent(enabled);
    }

    @Override
    public void scrollSeatTo(int x, int y) {
        hvSeatScroll.scrollTo(x, y);
    }

    @Override
    public void setSeatSliderProgress(int progress) {
        sbSeatSlider.setProgress(progress);
    }

    /**
     * Resizing the content can change whether the bottom is visible without any scroll, so the
     * same down-arrow check runs here.
     */
    @Override
    public void OnSizeChanged(int l, int t, int oldl, int oldt) {
        onScrollChanged(svMainScroll, l, t, oldl, oldt);
    }

    /**
     * The last child's bottom minus the visible bottom edge gives how much content is still below
     * the view. For example, with top 0, bottom 2000, height 800 and scrollY 1200, diff is 0 and
     * the arrow hides; at scrollY 500, diff is 700 and the arrow shows.
     */
    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {

        View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY() + view.getTop()));
        View View = findViewById(R.id.fragment_seat_selection_img_down_arrow);
        if (diff <= 0) {
            View.setVisibility(View.GONE);
        } else {
            View.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Passes the scroll view's current offsets together with the listener's x and y, so the
     * presenter can relate the seat-map position to the slider.
     */
    @Override
    public void onScrollChanged(CustomHorizontalScrollView scrollView, int x, int y) {
        seatSelectionPresenter.onSeatScrollChanged(hvSeatScroll.getScrollX(), hvSeatScroll.getScrollY(), x, y);
    }

    /**
     * Runs for user drags and also for setSeatSliderProgress calls, since SeekBar.setProgress
     * reports changes here with fromUser false; fromUser is not checked.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seatSelectionPresenter.onProgressChanged(progress);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Creates one seat image. Left-aligned seats are inserted at index 0, so each one goes before
     * those already added: adding A then B left-aligned gives B, A. Others are appended at the
     * end.
     */
    @Override
    public void addSeat(LinearLayout parent, boolean isLeftAligned, String drawableName,
                        Object tag, int visibility, boolean isClickable) {
        ImageView imageView = new ImageView(this);
        imageView.setId(SEAT);
        if (isLeftAligned) {
            parent.addView(imageView, 0);
        } else {
            parent.addView(imageView);
        }

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fixed 25-pixel gap to the right of each seat.
        parms.rightMargin = 25;

        imageView.setLayoutParams(parms);
        // The drawable is found by name; getIdentifier returns 0 for an unknown name, and a
        // background resource of 0 leaves the seat with no background.
        imageView.setBackgroundResource(getDrawableResourceByString(drawableName));
        imageView.setTag(tag);
        imageView.setVisibility(visibility);
        // Only clickable seats get the listener, so other seats never reach the SEAT case in
        // onSingleClick.
        if (isClickable) {
            imageView.setOnClickListener(this);
        }
    }


    /**
     * Draws one rectangle on a fixed 221 by 75 bitmap. The colour and style that take effect are
     * the borderColor resource and the style argument, set last. For example, left 0, top 0, right
     * 221, bottom 75 covers the whole bitmap.
     */
    @Override
    public Drawable drawSeat(int borderColor, Paint.Style style, int top, int bottom, int left, int right) {
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(borderColor));
        paint.setStyle(style);
        Bitmap b = Bitmap.createBitmap(221, 75, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawRect(left, top, right, bottom, paint);
        return new BitmapDrawable(getResources(), b);
    }

    /**
     * The seat layout view is placed inside the horizontal scroll; removeBusStructure clears it
     * before a different deck or layout is added.
     */
    @Override
    public void addBusStructure(View view) {
        hvSeatScroll.addView(view);
    }

    @Override
    public void removeBusStructure() {
        hvSeatScroll.removeAllViews();
    }

    /**
     * Stacks the drawables with the first at the bottom as the preview background, and writes
     * yPosition directly into the preview container's layout-param height.
     */
    @Override
    public void setPreview(Drawable[] drawables, int yPosition) {
        LayerDrawable ld = new LayerDrawable(drawables);
        findViewById(R.id.preview_layout).setBackground(ld);
        findViewById(R.id.preview_relative).getLayoutParams().height = yPosition;
    }
    @Override
    public void navigateToPassenger(Bundle data) {
        Intent intent = new Intent(this, PassengerActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Marks the result for the screen that started this one as RESULT_OK.
     */
    @Override
    public void setTripListResult() {
        setResult(Activity.RESULT_OK);
    }

    private int getDrawableResourceByString(String drawable) {
        Resources resources = getResources();
        return resources.getIdentifier(drawable, DRAWABLE,
                getPackageName());
    }


    /**
     * Both branches hide the boarding-count layout; only the boarding-point text's visibility
     * depends on the flag.
     */
    @Override
    public void setBoardingPointEnabled(boolean isEnabled) {
        if (isEnabled) {
            tvBoardindPoint.setVisibility(View.VISIBLE);
            findViewById(R.id.fragment_seat_selection_ll_boarding_count).setVisibility(View.GONE);
        } else {
            tvBoardindPoint.setVisibility(View.GONE);
            findViewById(R.id.fragment_seat_selection_ll_boarding_count).setVisibility(View.GONE);
        }
    }

    /**
     * Disabling also hides the whole dropping-point block, not just its text.
     */
    @Override
    public void setDroppingPointEnabled(boolean isEnabled) {
        if (isEnabled) {
            tvDropingPoint.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.DropPoint).setVisibility(View.GONE);
            tvDropingPoint.setVisibility(View.GONE);
        }
    }


    /**
     * Shows or hides the actual-price view only; the offer-price view is left as it is.
     */
    @Override
    public void setOfferPriceEnabled(boolean isEnabled) {
        if (isEnabled) {
            actualPrice.setVisibility(View.VISIBLE);
        } else {
            actualPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOfferPrice(String offerprice) {
        offerPrice.setText(offerprice);
    }

    @Override
    public float getOfferPrice() {
        return Float.parseFloat(offerPrice.getText().toString());
    }

    /**
     * Three cases: a positive integer string such as "450" is shown at 0.9 size on the offer
     * background; zero or negative such as "0" hides and clears the view; null or blank leaves it
     * unchanged. The text must be an integer, because new Integer throws on values such as "12.5".
     */
    @Override
    public void setActualPrice(String Actualprice) {
        if (Actualprice != null && Actualprice.trim().length() > 0 && (new Integer(Actualprice)) > 0) {
            SpannableString spannablePrice = new SpannableString(Actualprice);
            spannablePrice.setSpan(new RelativeSizeSpan(0.9f), 0, Actualprice.length(), 0);
            actualPrice.setVisibility(View.VISIBLE);
            actualPrice.setText(spannablePrice);
            actualPrice.setBackgroundResource(R.drawable.offer_bg);
        } else if (Actualprice != null && Actualprice.trim().length() > 0 && (new Integer(Actualprice)) <= 0) {
            actualPrice.setVisibility(View.GONE);
            actualPrice.setText("");
            actualPrice.setBackgroundResource(0);
        }
    }
    /*
     *@return Actual Price
     */

    @Override
    public float getActualPrice() {
        // Needs numeric text in the view; after setActualPrice received zero or less the text is
        // empty, and parseFloat throws on an empty string.
        return Float.parseFloat(actualPrice.getText().toString());
    }

    @Override
    public void setPromoDiscoutnPrice(String promoDiscoutnPrice) {
        promoDiscountFare.setText(promoDiscoutnPrice);
    }

    @Override
    public float getPromoDiscoutnPrice() {
        // Trims before parsing, so surrounding spaces in the promo text are accepted.
        return Float.parseFloat(promoDiscountFare.getText().toString().trim());
    }

    /**
     * Loading an adapter opens the panel: it is anchored at 0.7 and the list is made visible
     * together with it.
     */
    @Override
    public void setListAdapter(CommonAdapterBoardandDrop adapter) {
        sliding_panel_lv_list.setAdapter(adapter);
        if (mLayout != null) {
            mLayout.setAnchorPoint(0.7f);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            sliding_panel_lv_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ListView returns INVALID_POSITION when the view is not one of its rows.
     */
    @Override
    public int getListItemPosition(View view) {
        return sliding_panel_lv_list.getPositionForView(view);
    }

    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    Handler handler = new Handler();
    /**
     * Returns the panel to its hidden resting state; it is posted by dismissBoardingPointPanel.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mLayout.setAnchorPoint(0.7f);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            sliding_panel_lv_list.setVisibility(View.GONE);
        }
    };

    /**
     * Acts only while the panel is showing and a value was picked. The presenter is told at once,
     * and the panel hides one second later, so the chosen row stays visible briefly; each such
     * call posts its own delayed hide.
     */
    @Override
    public void dismissBoardingPointPanel(int position, String selectedValue) {
        if (mLayout != null && selectedValue != null) {
            if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                handler.postDelayed(runnable, 1000);
                seatSelectionPresenter.onBoardPointListener(position, selectedValue);
            }
        }

    }
    @Override
    public boolean isTransport_inform() {
        return ic_inform.isSelected();
    }

    @Override
    public void setTransport_inform(boolean selected) {
        ic_inform.setSelected(selected);
    }

    @Override
    public void setAccordionVisibility_infrom(int items) {
         Inform_Layout.setVisibility(items);
    }

    @Override
    public void setAccordionImage_infromdark() {
        ic_inform.setImageResource(R.drawable.ic_infrom_dark);
    }

    @Override
    public void setAccordionImage_infromlight() {
        ic_inform.setImageResource(R.drawable.ic_infrom);
    }

    /**
     * Builds text at 0.8 relative size with a strike-through line across its whole length.
     */
    private SpannableString strikeThrough(String value) {
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, value.length(), 0);
        spannableString.setSpan(new StrikethroughSpan(), 0, value.length(), 0);
        return spannableString;
    }

    /**
     * With the panel expanded or anchored, back only collapses it, and the panel listener then
     * hides it; otherwise the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
