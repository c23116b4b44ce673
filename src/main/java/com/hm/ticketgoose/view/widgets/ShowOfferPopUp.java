/*
 * Shows a list of offers as swipeable pages inside a non-cancelable alert dialog, with a row of
 * dots marking the current page. The constructor inflates the layout and wires the pager before
 * handing the view to the builder. CommonPagerAdapter receives this object and calls objectView to
 * build each page, while onPageSelected keeps the dots in step with the pager. Tapping the close
 * icon only notifies the listener set through setListener, which decides whether to call dismiss,
 * and dismiss works only after show has stored the dialog.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonPagerAdapter;
import com.hm.ticketgoose.model.dto.response_dto.OfferListDTO;
import com.hm.ticketgoose.view.iview.OnGetObjectInstantiate;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowOfferPopUp extends AlertDialog.Builder implements ViewPager.OnPageChangeListener, View.OnClickListener,
		OnGetObjectInstantiate<OfferListDTO>,IShowOfferPopup {

	private ImageView img_close;
	private List<OfferListDTO> loadImageDTOs;
	Context context;
	IShowOfferListener iShowOfferListener;
	/**
	 * One indicator per adapter page; dotsCount holds the same count and bounds every loop over
	 * this array.
	 */
	private ImageView[] dots;
	/**
	 * position is the page index the pager opens on, as given by the caller.
	 */
	private int dotsCount, position;
	private LinearLayout pager_indicator;
	private ViewPager offerViewPager;
	private CommonPagerAdapter<OfferListDTO> commonPagerAdapter;
	/**
	 * Set by show and used by dismiss, so it stays null until the dialog is shown.
	 */
	private AlertDialog alertDialog;

	public ShowOfferPopUp(Context context,
			List<OfferListDTO> loadImageDTOs, View v, int position) {
		super(context);
		this.context = context;
		this.loadImageDTOs = loadImageDTOs;
		this.position = position;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_show_offer_popup, null);
		img_close = (ImageView) view
				.findViewById(R.id.dialog_show_offer_img_close);
		pager_indicator = (LinearLayout) view
				.findViewById(R.id.viewPagerCountDots);
		offerViewPager = (ViewPager) view.findViewById(R.id.offer_view_pager);
		img_close.setOnClickListener(this);
		// Runs before setView so the pager and dots are ready when the builder takes the layout.
		setViewPager();
		this.setView(view);
	}

	
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.dialog_show_offer_img_close:
			// The listener must be set before the icon is tapped; the dialog does not close itself
			// here.
			iShowOfferListener.onCloseClick();
			break;
		}
	}

	public AlertDialog show() {
		alertDialog = super.show();
		alertDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		alertDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// With cancel disabled, back presses and outside taps leave the dialog open, so the close
		// icon is the way out.
		alertDialog.setCancelable(false);
		return alertDialog;
	}

	public void dismiss() {
		alertDialog.dismiss();
	}

	
	public void setListener(IShowOfferListener iShowOfferListener) {
		this.iShowOfferListener = iShowOfferListener;
	}

	private void setViewPager() {
		commonPagerAdapter = new CommonPagerAdapter<OfferListDTO>(context,
				loadImageDTOs, this, R.layout.offer_item_cover);
		offerViewPager.setAdapter(commonPagerAdapter);
		offerViewPager.setOnPageChangeListener(this);
		setUiPageViewController(position);
		// Runs after the dots exist and the page listener is attached, so a start page other than
		// 0 fires onPageSelected and moves the highlight off dot 0; for example position 2
		// highlights dots[2]. For position 0 no change fires, and dots[0] is already highlighted.
		offerViewPager.setCurrentItem(position);
	}

	
	public View objectView(ViewGroup container, int position,
			OfferListDTO dto, final int total) {
		View viewItem = LayoutInflater.from(context).inflate(
				R.layout.offer_item_cover, null);
		ImageView image_cover = (ImageView) viewItem
				.findViewById(R.id.image_cover);
		TextView offer_text = (TextView) viewItem.findViewById(R.id.offer_name);
		offer_text.setText(dto.getOfferName());
		WebView simpleWebView = (WebView) viewItem
				.findViewById(R.id.simpleWebView);
		simpleWebView.getSettings().setJavaScriptEnabled(true);
		String htmlString = dto.getContent();
		// The offer's content is rendered as an HTML string inside the page, not fetched from a
		// URL.
		simpleWebView.loadData(htmlString, "text/html", "UTF-8");
		// fit() scales the image to the ImageView's size; the placeholder shows while loading and
		// again if the load fails.
		Picasso.with(context)
				.load(dto.getViewUrl()).fit()
				.placeholder(R.drawable.placeholder)
				.error(R.drawable.placeholder).into(image_cover);
		// The page is attached to the container here and also returned to the adapter.
		container.addView(viewItem);
		return viewItem;
	}

	
	public void onPageScrollStateChanged(int arg0) {
	}

	
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	
	public void onPageSelected(int arg0) {
		// Clears every dot before highlighting the selected one, leaving exactly one highlighted;
		// arg0 stays below dotsCount because the dots were built from the same adapter count as
		// the pages.
		for (int i = 0; i < dotsCount; i++) {
			dots[i].setImageDrawable(context.getResources().getDrawable(
					R.drawable.nonselecteditem_dot));
		}
		dots[arg0].setImageDrawable(context.getResources().getDrawable(
				R.drawable.offer_selecteditem_dot));
	}

	private void setUiPageViewController(int position) {
		// Needs at least one offer, since dots[0] is highlighted at the end.
		dotsCount = commonPagerAdapter.getCount();
		dots = new ImageView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new ImageView(context);
			dots[i].setImageDrawable(context.getResources().getDrawable(
					R.drawable.nonselecteditem_dot));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Margins are in pixels, so neighbouring dots sit 8 px apart (4 on each side).
			params.setMargins(4, 0, 4, 0);

			pager_indicator.addView(dots[i], params);
		}
		dots[0].setImageDrawable(context.getResources().getDrawable(
				R.drawable.offer_selecteditem_dot));
	}

	private class OfferWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
