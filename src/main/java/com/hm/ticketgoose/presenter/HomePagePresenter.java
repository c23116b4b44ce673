/*
 * Builds a three-page ViewPager with Book Ticket at 0, Taxi at 1 and Hotel at 2, and keeps the
 * view's bus, taxi and hotel selection flags matching the visible page. onCreateHomePage has to
 * run first, because the click handlers, onSetTabPos and setTabSelect all use the pager it stores.
 * Page changes, whether from a swipe or from setCurrentItem, reach pageChangeListener, which
 * updates the menu and flags and refreshes the adapter's fragments.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.hm.support.Logger;
import com.hm.ticketgoose.adapter.HomePageCommonFragmentAdapter;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.presenter.ipresenter.IHomePagePresenter;
import com.hm.ticketgoose.view.fragment.BookTicketFragment;
import com.hm.ticketgoose.view.fragment.HotelPageFragment;
import com.hm.ticketgoose.view.fragment.TaxiWebPageFragment;
import com.hm.ticketgoose.view.iview.HomePageView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is implemented with HomePageView to perform operations
 */
public class HomePagePresenter implements IHomePagePresenter{

	private HomePageCommonFragmentAdapter adapter;
	/**
	 * Parallel lists in which the same index gives a page's fragment and its title.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private List<String> mTitleList = new ArrayList<String>();
	private HomePageView homePageView;
	private ViewPager home_page_viewpager;
	TicketGoose ticketGoose = TicketGoose.getTicketGoose();

	public HomePagePresenter(HomePageView homePageView) {
		this.homePageView = homePageView;
	}

	public void onCreateHomePage(FragmentManager fragmentManager,
			ViewPager home_page_viewpager) {

		this.home_page_viewpager = home_page_viewpager;

		// This call order fixes the page indices that the click handlers, setTabSelect and
		// onPageSelected assume.
		addBookTicket();
		addTaxiPage();
		addHotelPage();

		adapter = new HomePageCommonFragmentAdapter(fragmentManager,
				mFragmentList, mTitleList);
		// A limit of 3 is at least the page count minus one, so all three pages stay alive.
		home_page_viewpager.setOffscreenPageLimit(3);
		home_page_viewpager.setAdapter(adapter);
		home_page_viewpager.setPageMargin(10);
		home_page_viewpager.addOnPageChangeListener(pageChangeListener);

	}

	@Override
	public void onResume() {

	}

	/**
	 * After this, any handler that touches homePageView throws NullPointerException.
	 */
	public void onDetach() {
		this.homePageView = null;
	}

	/**
	 * setCurrentItem also fires onPageSelected when the page changes, which sets the same flags
	 * again.
	 */
	public void onClickBus() {
		home_page_viewpager.setCurrentItem(0);
		homePageView.setBusSelected(true);
		homePageView.setHotelSelected(false);
		homePageView.setTaxiSelected(false);
	}

	public void onClickTaxi() {
		home_page_viewpager.setCurrentItem(1);
		homePageView.setBusSelected(false);
		homePageView.setHotelSelected(false);
		homePageView.setTaxiSelected(true);
	}

	public void onClickHotel() {
		home_page_viewpager.setCurrentItem(2);
		homePageView.setBusSelected(false);
		homePageView.setHotelSelected(true);
		homePageView.setTaxiSelected(false);
	}

	public void onClickNotification() {
	}

	private void addBookTicket() {
		BookTicketFragment bookTicketFragment = new BookTicketFragment();
		// The bus page reads the home screen's launch extras ("tripRate" from Splash or Sign In).
		bookTicketFragment.setArguments(homePageView.getActivity().getIntent().getExtras());
		mFragmentList.add(bookTicketFragment);
		mTitleList.add("Book Ticket");

	}

	private void addHotelPage() {
		mFragmentList.add(HotelPageFragment.newInstances("HotelPage"));
		mTitleList.add("Hotel");
	}

	private void addTaxiPage() {
		mFragmentList.add(TaxiWebPageFragment.newInstances("TaxiPage"));
		mTitleList.add("Taxi");
	}

	/**
	 * Slides in from one parent width to the right back to its place over 240 ms, speeding up as
	 * it goes.
	 */
	public Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(240);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	public Animation outToRightAnimation() {
		// Starts in place and slides one parent width to the right (+1.0) over 240 ms.
		Animation outToRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outToRight.setDuration(240);
		outToRight.setInterpolator(new AccelerateInterpolator());
		return outToRight;
	}

	/**
	 * Flags are not set here; they follow only through onPageSelected when the page actually
	 * changes.
	 */
	public void onSetTabPos(int position) {
		home_page_viewpager.setCurrentItem(position);
	}

	/**
	 * A null bundle selects Bus without moving the pager. A bundle without "tabpos" reads 0, and
	 * values other than 0 to 2 leave the flags unchanged.
	 */
	public void setTabSelect(Bundle bundle) {
		if (bundle != null) {
			int tabpos = bundle.getInt("tabpos");
			Logger.logInfo("Menu", "setTabSelect >>> " + tabpos);
			if (tabpos == 0) {
				homePageView.setBusSelected(true);
				homePageView.setHotelSelected(false);
				homePageView.setTaxiSelected(false);
			} else if (tabpos == 1) {
				homePageView.setBusSelected(false);
				homePageView.setHotelSelected(false);
				homePageView.setTaxiSelected(true);
			} else if (tabpos == 2) {
				homePageView.setBusSelected(false);
				homePageView.setHotelSelected(true);
				homePageView.setTaxiSelected(false);
			}
			home_page_viewpager.setCurrentItem(tabpos);
		} else {
			homePageView.setBusSelected(true);
			homePageView.setHotelSelected(false);
			homePageView.setTaxiSelected(false);
		}
	}

	/**
	 * Any page change updates the menu and flags and then calls updateFragments, even for a
	 * position outside 0 to 2.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int pos) {
			switch (pos) {
			case 0:
				homePageView.getTabSelectMenu(0);
				homePageView.setBusSelected(true);
				homePageView.setHotelSelected(false);
				homePageView.setTaxiSelected(false);

				break;
			case 1:
				homePageView.getTabSelectMenu(1);
				homePageView.setBusSelected(false);
				homePageView.setHotelSelected(false);
				homePageView.setTaxiSelected(true);

				break;
			case 2:
				homePageView.getTabSelectMenu(2);
				homePageView.setBusSelected(false);
				homePageView.setHotelSelected(true);
				homePageView.setTaxiSelected(false);

				break;
			default:

				break;
			}

			adapter.updateFragments();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

}
