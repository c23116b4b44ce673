package in.dortarix.godel.ui.dialog;

import android.os.CountDownTimer;

import in.dortarix.godel.R;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.PaymentUi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide singleton. The host is fixed by the first getInstance call, and later host
 * arguments are ignored until reset.
 */
public class DialogManager {
  private static final String TAG = "in.dortarix.godel.ui.a.b";
  private static DialogManager instance;
  private PaymentUi host;
  private CountDownTimer hideTimer;
  private WaitingDialog waitingDialog;

  Object[] genericMessages = new Object[]{"Processing Your Request", Integer.valueOf(7000), "Slow Network.\nStill Connecting...", Integer.valueOf(20000)};
  Object[] bankMessages = new Object[]{"Processing with Your Bank", Integer.valueOf(5000), "Slow Network.\nStill Connecting...", Integer.valueOf(20000)};
  private Pattern urlPattern =  Pattern.compile("https?:\\/\\/([^/?;]*).*");
  /**
   * Used with find(), so any host merely containing one of these substrings is excluded.
   */
  private Pattern excludedHostPattern = Pattern.compile("sd|snapdeal|redbus|makemytrip|vodafone|paytm");

  private DialogManager(PaymentUi host) { this.host = host; }

  public static void reset(PaymentUi host){
    instance = null;
    getInstance(host);
  }

  public static DialogManager getInstance(PaymentUi host){
    synchronized (DialogManager.class){
      if(instance == null)
        instance = new DialogManager(host);
      return instance;
    }
  }

  public void show(String url){
    if(isExcluded(url)){
      Logger.debug(TAG, "Not Showing Dialog");
      return;
    }

    // If a dialog is already showing, a repeated show only cancels a pending hide, so rapid
    // hide/show pairs keep one dialog on screen.
    if (!(this.waitingDialog != null && this.waitingDialog.isShowing())) {
      if (this.host.getActivity() != null) {
        createDialog();
      }
    } else {
      cancelHideTimer();
    }
  }

  public void hideDialog(){
    // The hide is delayed by 100 ms so that a show arriving within that window can cancel it.
    if(waitingDialog != null && waitingDialog.isShowing())
      startHideTimer();
  }

  private void createDialog(){
    if(this.host.isNetbanking()) {
      Logger.debug(TAG, "Create Dialog: Netbanking");
      waitingDialog = new WaitingDialog(this.host, R.layout.netbanking_loading, R.style.BlackDialogRoundedCorners, bankMessages);
    } else {
      Logger.debug(TAG, "Create Dialog: Generic");
      waitingDialog = new WaitingDialog(this.host, R.layout.generic_loading, R.style.GenericDialogRoundedCorners, genericMessages);
    }
  }

  public void startHideTimer() {
    this.hideTimer = new CountDownTimer(100, 100) {
      public void onTick(long millisUntilFinished) {
      }
      public void onFinish() {
        if (waitingDialog != null) waitingDialog.dismiss();
      }
    };
    this.hideTimer.start();
  }

  public void cancelHideTimer() {
    if (this.hideTimer != null) {
      this.hideTimer.cancel();
      this.hideTimer = null;
    }
  }

  public void dismissDialog() {
    if (this.waitingDialog != null) {
      this.waitingDialog.dismiss();
    }
  }

  // True when the loader is disabled, an overlay is active, or the URL host matches the excluded list
  private boolean isExcluded(String url){
    String host = null;
    boolean matches;

    // url must be non-null. A URL that does not match leaves host null, and then only the loader
    // and overlay checks decide.
    Matcher m = this.urlPattern.matcher(url);
    if (m.matches()) {
      host = m.group(1);
    }

    matches = false;

    if (host != null) {
      Matcher excludedHostMatcher = this.excludedHostPattern.matcher(host);
      if (excludedHostMatcher.find()) {
        matches = true;
      }
    }
    return !this.host.isLoaderEnabled() || this.host.getActiveOverlay() != null || matches;
  }
}
