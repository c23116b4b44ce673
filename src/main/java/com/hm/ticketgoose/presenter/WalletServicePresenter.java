/*
 * Loads and shows a list of wallet transactions. On creation it binds a shared list to an adapter,
 * checks connectivity, shows progress and asks the model for transaction details using the stored
 * user id and password. The model answers through onSuccessfulAPI or onFailureAPI, which either
 * append rows to the list or clear the adapter and show an empty message. The adapter calls
 * getView for each row, which animates the row by scroll direction and copies fields onto the row
 * view, substituting placeholders when a Utils check rejects a value. onDetach drops the view so
 * later callbacks return early.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.WalletServiceModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.WalletServiceRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletDataDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransactionDetailDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransactionServiceDataDTO;
import com.hm.ticketgoose.model.imodel.IWalletServiceModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IWalletServicePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IWalletServiceRowView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.iview.WalletServiceView;
import com.hm.ticketgoose.view.widgets.TransferAmountDialog;
import com.hm.ticketgoose.view.widgets.TransferAmountListener;

import java.util.ArrayList;
import java.util.List;

public class WalletServicePresenter implements IAPIListener<WalletTransactionServiceDataDTO>, IWalletServicePresenter, OnGetViewListener<WalletTransactionDetailDTO> {

    private WalletServiceView walletServiceView;
    private IWalletServiceModel iWalletServiceModel;
    private LayoutInflater layoutInflater;
    private CommonAdapter<WalletTransactionDetailDTO> walletTransactionDetailListCommonAdapter;
    /**
     * Backing list handed to the adapter by reference; loadList appends to this same object and
     * then notifies the adapter, so the field must not be reassigned.
     */
    private List<WalletTransactionDetailDTO> userReportsList = new ArrayList<>();
    /**
     * Position of the last row built by getView; starting at -1 makes the first row, position 0,
     * count as scrolling down.
     */
    private int lastPosition = -1;
    /**
     * Dialog opened by showTransferAmountDialog; the cancel handler dismisses it and sets this
     * back to null.
     */
    TransferAmountDialog transferAmountDialog;

    public WalletServicePresenter(WalletServiceView walletServiceView) {
        this.walletServiceView = walletServiceView;
        // The model gets this presenter as its listener, so its results come back through
        // onSuccessfulAPI and onFailureAPI.
        this.iWalletServiceModel = new WalletServiceModel(this);
        // The view must already return its activity at construction time, since the row inflater
        // is taken from it here.
        layoutInflater = LayoutInflater.from(walletServiceView.getActivity());
    }

    @Override
    public void onDetach() {
        // With the view cleared, both API callbacks return immediately, so results arriving after
        // detach touch no UI.
        if (this.walletServiceView != null) {
            this.walletServiceView = null;
        }
    }

    @Override
    public void onCreateWalletService() {

        // The adapter is built before the connectivity check, so the list has an adapter even
        // offline; it reads userReportsList and asks this presenter for each row view.
        this.walletTransactionDetailListCommonAdapter = new CommonAdapter<>(walletServiceView.getActivity(), R.layout.inflater_wallet_details, userReportsList, this);
        this.walletServiceView.setListAdapter(walletTransactionDetailListCommonAdapter);

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // With no connection no request is made; the offline text goes both to the empty-list
        // message and to a shown message.
        boolean isInternetPresent = Utils.checkConnection(walletServiceView.getConnectivityManager());
        if (isInternetPresent) {
            if (walletServiceView != null) {
                // This progress indicator is dismissed by whichever callback arrives, unless the
                // view was detached first.
                walletServiceView.showProgressbar();
                WalletServiceRequestDTO walletServiceRequestDTO = getWalletServiceRequestDTO(ticketGoose.getUserId_2(), ticketGoose.getPassword());
                iWalletServiceModel.getWalletTransactionDetails(walletServiceRequestDTO);
            }
        } else {
            walletServiceView.setEmptyMessage("No network connection found");
            walletServiceView.showMessage("No network connection found");
        }

    }

    /**
     * Packs the user id and password into a request object; the values are passed through
     * unchecked.
     */
    private WalletServiceRequestDTO getWalletServiceRequestDTO(String userId, String password) {
        WalletServiceRequestDTO walletServiceRequestDTO = new WalletServiceRequestDTO();
        walletServiceRequestDTO.setUserId(userId);
        walletServiceRequestDTO.setPwd(password);
        return walletServiceRequestDTO;
    }

    @Override
    public void onSuccessfulAPI(WalletTransactionServiceDataDTO value) {
        if (walletServiceView == null) {
            return;
        }

        walletServiceView.dismissProgessbar();
        if (value != null) {
            // If getData returns null, nothing is loaded and no empty message is set, so the list
            // keeps whatever it showed before.
            WalletDataDTO walletDataDTO = value.getWalletTransactionDataDTO().getData();
            if (walletDataDTO != null) {
                ArrayList<WalletTransactionDetailDTO> list_reports = walletDataDTO.getUserReports();
                // A null or empty report list shows "No Wallet Data Found"; only a list with at
                // least one entry reaches loadList.
                if (list_reports != null && list_reports.size() > 0) {
                    loadList(list_reports);
                } else {
                    walletServiceView.setEmptyMessage("No Wallet Data Found");
                }
            }
        }

    }

    /**
     * Appends rather than replaces, so a second successful response adds rows after the existing
     * ones; for example 3 rows then 2 more gives 5 rows.
     */
    private void loadList(ArrayList<WalletTransactionDetailDTO> list_reports) {

        if (list_reports != null && list_reports.size() > 0) {
            Logger.logInfo("WalletServicePresenter", "loadList " + list_reports.size());
            for (WalletTransactionDetailDTO walletTransactionDetailDTO : list_reports) {
                userReportsList.add(walletTransactionDetailDTO);
            }
            // The adapter redraws only after this notification; adding to the list alone changes
            // nothing on screen.
            walletTransactionDetailListCommonAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailureAPI(CustomException customException) {
        if (walletServiceView == null) {
            return;
        }
        walletServiceView.dismissProgessbar();
        // The empty message and error text appear only once onCreateWalletService has built the
        // adapter; before that a failure only dismisses progress.
        if (walletTransactionDetailListCommonAdapter != null) {
            walletTransactionDetailListCommonAdapter.clear();
            walletServiceView.setEmptyMessage("No Wallet Data Found");
            walletServiceView.showMessage(customException.getException());
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, final WalletTransactionDetailDTO viewItem, int viewType) {
        View v = convertView;
        // A recycled convertView is reused as is; only a missing one is inflated, with no parent
        // attached.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.inflater_wallet_details, null, false);
        }

        // Scrolling down animates rows up from the bottom, scrolling up animates them down from the top
        Animation animation = AnimationUtils.loadAnimation(walletServiceView.getActivity(), (position > this.lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        v.startAnimation(animation);
        // Storing the position makes the next call compare against this row: after row 5, row 6
        // slides up from the bottom, while row 3, or row 5 again, slides down from the top.
        lastPosition = position;

        // The root of the inflated layout must implement IWalletServiceRowView, otherwise this
        // cast throws.
        IWalletServiceRowView iWalletServiceRowView = (IWalletServiceRowView) v;

        String transactionid = viewItem.getTransactionId();
        String transactionDate = viewItem.getTransactionDate();

        String status = viewItem.getStatus();
        String expirydate = viewItem.getTravelDate();

        // String.valueOf never returns null, so the amount and permanent balance reach their later
        // checks as text, never as a null reference.
        String amount = String.valueOf(viewItem.getTransactionAmount());
        String transactionType = viewItem.getTransactionType();

        String expiry = viewItem.getExpiry();
        String creditbal = String.valueOf(viewItem.getPermanentamount());
        String description = viewItem.getTransactionFor();

        // Each field falls back when Utils.isNullOrNot rejects it: text labels use an empty
        // string, id, dates and description use " -", and amounts use "0".
        if (Utils.isNullOrNot(transactionType)) {
            iWalletServiceRowView.setTransactionType(transactionType);
        } else {
            iWalletServiceRowView.setTransactionType("");
        }
        if (Utils.isNullOrNot(status)) {
            iWalletServiceRowView.setStatus(status);
        } else {
            iWalletServiceRowView.setStatus("");
        }

        if (Utils.isNullOrNot(transactionid)) {
            iWalletServiceRowView.setTransactionId(transactionid);
        } else {
            iWalletServiceRowView.setTransactionId(" -");
        }

        // The transaction-for line shows the status text, while the value from getTransactionFor
        // goes to the description.
        if (Utils.isNullOrNot(status)) {
            iWalletServiceRowView.setTransactionFor(status);
        } else {
            iWalletServiceRowView.setTransactionFor("");
        }

        if (Utils.isNullOrNot(transactionDate)) {
            iWalletServiceRowView.setTransactionDate(transactionDate);
        } else {
            iWalletServiceRowView.setTransactionDate(" -");
        }

        if (Utils.isNullOrNot(description)) {
            iWalletServiceRowView.setDescription(description);
        } else {
            iWalletServiceRowView.setDescription(" -");
        }

        // The travel date is checked with Utils.isNull, not with the isNullOrNot check the other
        // fields use, and it falls back to an empty string.
        if (Utils.isNull(expirydate)) {
            iWalletServiceRowView.setTravelDate(expirydate);
        } else {
            iWalletServiceRowView.setTravelDate("");
        }

        if (Utils.isNullOrNot(String.valueOf(amount))) {
            iWalletServiceRowView.setTransactionAmount(amount);
        } else {
            iWalletServiceRowView.setTransactionAmount("0");
        }

        // The same travel date value also fills the date field, with " -" as its fallback.
        if (Utils.isNullOrNot(expirydate)) {
            iWalletServiceRowView.setDate(expirydate);
        } else {
            iWalletServiceRowView.setDate(" -");
        }

        if (Utils.isNullOrNot(expiry)) {
            iWalletServiceRowView.setCreditExpiry(expiry);
        } else {
            iWalletServiceRowView.setCreditExpiry("");
        }

        if (Utils.isNullOrNot(creditbal)) {
            iWalletServiceRowView.setPermanentBal(creditbal);
        } else {
            iWalletServiceRowView.setPermanentBal("0");
        }

        return v;
    }

    /**
     * Opens a transfer dialog for one row; Done only logs the row's transaction id, while Cancel
     * hides the keyboard and dismisses the dialog.
     */
    private void showTransferAmountDialog(View view, int itemPos, final WalletTransactionDetailDTO viewItem, int viewType) {

        Activity activity = walletServiceView.getActivity();
        transferAmountDialog = new TransferAmountDialog(activity);
        transferAmountDialog.setTransferAmountListener(new TransferAmountListener() {
            @Override
            public void onClickDone(String transferAmount, int availableWallet) {
                Logger.logInfo("showTransferAmountDialog", "*** showTransferAmountDialog onClickDone ***" + viewItem.getTransactionId());
            }

            @Override
            public void onClickCancel() {
                Logger.logInfo("showTransferAmountDialog", "*** showTransferAmountDialog onClickCancel ***");
                if (transferAmountDialog != null) {
                    hidekeyboard();
                    transferAmountDialog.dismiss();
                    // Clearing the field makes the null check above skip a second cancel on an
                    // already dismissed dialog.
                    transferAmountDialog = null;
                }
            }
        });
        transferAmountDialog.show();

    }

    private void hidekeyboard() {
        // Uses the view's activity, so it must run before onDetach clears the view.
        Utils.hideKeyboard(walletServiceView.getActivity());
    }

}
