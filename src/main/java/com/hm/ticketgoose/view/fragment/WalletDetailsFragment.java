/*
 * Hosts a wallet screen: a balance header plus two tab buttons that swap a child fragment,
 * services or transfer, into fl_content_wallet_fragment. newInstance caches a single instance in a
 * static field, and onDestroy clears it. The presenter is built in onCreate; init then binds the
 * views, shows the services child and asks the presenter to set the tab state and balances. The
 * presenter drives the screen back through the WalletDetailsView methods, including child fragment
 * transactions on the child fragment manager. Back and menu taps go to the host activity through
 * OnMyWalletDetailsListener.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.WalletDetailsPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.WalletDetailsView;

public class WalletDetailsFragment extends IFragment implements WalletDetailsView {

    private static final String TAG = "WalletDetailsFragment";
    /**
     * Shared by newInstance, so repeated calls return the same fragment until it is destroyed.
     */
    static WalletDetailsFragment walletServiceFragment;
    private View rootView;
    private OnMyWalletDetailsListener onMyWalletDetailsListener;
    private WalletDetailsPresenter walletDetailsPresenter;
    private TextView verify_your_mobile_number;
    private Button btn_wallet_service, btn_wallet_transfer;
    private TextView tv_actual_balance_view, tv_available_balance_view;
    /**
     * The child fragment currently chosen for the content area; it starts as the services fragment
     * and changes on each tab tap.
     */
    IFragment walletDetailsFragment;

    public WalletDetailsFragment() {
    }

    /**
     * Lazy single instance: the first call creates the fragment, and later calls return the cached
     * one while it lives.
     */
    public static WalletDetailsFragment newInstance() {
        if (walletServiceFragment == null) {
            walletServiceFragment = new WalletDetailsFragment();
        }
        return walletServiceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletDetailsPresenter = new WalletDetailsPresenter(this);
        // The services child is the default, and init shows it first.
        walletDetailsFragment = WalletServicesFragment.newInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onMyWalletDetailsListener = (OnMyWalletDetailsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMyBookingsListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in rootView because init and showBack look child views up from it.
        rootView = inflater.inflate(R.layout.fragment_wallet_details, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                onMyWalletDetailsListener.onClickMenu();
                break;
            case R.id.btn_back:
                onMyWalletDetailsListener.onClickBack();
                break;
            case R.id.btn_wallet_service:
                walletDetailsFragment = WalletServicesFragment.newInstance();
                walletDetailsPresenter.onCreateWalletDetails(getArguments(), true, false);
                break;
            case R.id.btn_wallet_transfer:
                walletDetailsFragment = WalletTransferFragment.newInstance();
                walletDetailsPresenter.onCreateWalletDetails(getArguments(), false, true);
                break;
        }
        walletDetailsPresenter.replaceFragment(R.id.fl_content_wallet_fragment, walletDetailsFragment);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The child is placed before onCreateWalletDetails and onSetBalanceView, so the services tab
     * is already showing when the presenter sets the tab state and balances.
     */
    private void init() {
        btn_wallet_service = (Button) rootView.findViewById(R.id.btn_wallet_service);
        btn_wallet_transfer = (Button) rootView.findViewById(R.id.btn_wallet_transfer);
        rootView.findViewById(R.id.btn_menu).setOnClickListener(this);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        tv_actual_balance_view = (TextView) rootView.findViewById(R.id.tv_actual_balance_view);
        tv_available_balance_view = (TextView) rootView.findViewById(R.id.tv_available_balance_view);
        verify_your_mobile_number = (TextView) rootView.findViewById(R.id.txt_verify_your_mobile_number);
        btn_wallet_service.setOnClickListener(this);
        btn_wallet_transfer.setOnClickListener(this);
        walletDetailsPresenter.replaceFragment(R.id.fl_content_wallet_fragment, walletDetailsFragment);
        walletDetailsPresenter.onCreateWalletDetails(getArguments(), true, false);
        walletDetailsPresenter.onSetBalanceView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only while it still points to this instance, so a newer instance
        // created later is not dropped.
        if (walletServiceFragment == this) {
            walletServiceFragment = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any open keyboard each time the wallet screen resumes.
        Utils.hideKeyboard(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check lets the presenter's onDetach run only once per attach.
        if (onMyWalletDetailsListener != null) {
            onMyWalletDetailsListener = null;
            walletDetailsPresenter.onDetach();
        }
    }

    @Override
    public void replaceFragment(int containerId, IFragment fragment) {
        // Uses the child manager so the tab fragments live inside this fragment; the change is not
        // put on the back stack, so Back does not undo a tab switch.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    @Override
    public void addFragment(int containerId, IFragment oldFragment, IFragment newFragment) {
        // Unlike replaceFragment, this detaches the old child, adds the new one and records the
        // step on the back stack under the new fragment's class name, so popBackStack reverses it.
        getChildFragmentManager().beginTransaction().detach(oldFragment).add(containerId, newFragment).addToBackStack(newFragment.getClass().getName()).commit();
    }

    @Override
    public IFragment getCurrentFragment(int containerId) {
        // The cast assumes the container holds only IFragment children; an empty container gives
        // null.
        return (IFragment) getChildFragmentManager().findFragmentById(containerId);
    }

    @Override
    public void popBackStack() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        getChildFragmentManager().addOnBackStackChangedListener(listener);
    }

    @Override
    public void setWalletServiceSelected(boolean selected) {
        btn_wallet_service.setSelected(selected);
        btn_wallet_service.setEnabled(!selected);
    }

    @Override
    public void setWalletTransferSelected(boolean selected) {
        btn_wallet_transfer.setSelected(selected);
        btn_wallet_transfer.setEnabled(!selected);
    }

    @Override
    public void showBack() {
        // Swaps the menu button for the back button.
        rootView.findViewById(R.id.btn_menu).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void showBalance(float actualBalance, float availableBalance) {
        // The float is written after a leading space, so 150.5f shows as " 150.5".
        tv_actual_balance_view.setText(" " + actualBalance);
        tv_available_balance_view.setText(" " + availableBalance);
    }

    @Override
    public void onSetBalanceView() {
        walletDetailsPresenter.onSetBalanceView();
    }

    @Override
    public void showReadAutoOtpPopup(String messageBody) {
        walletDetailsPresenter.showReadAutoOtpPopup(messageBody);
    }

    @Override
    public void goToBack() {

    }

    @Override
    public void showVerifyYourMobileNumber(int visible) {
        verify_your_mobile_number.setVisibility(visible);
        verify_your_mobile_number.setText("Verify your mobile number to use your wallet cash");
    }

    /**
     * Must be implemented by the host activity, as checked in onAttach; it receives the back and
     * menu taps.
     */
    public interface OnMyWalletDetailsListener {
        void onClickBack();

        void onClickMenu();
    }
}
