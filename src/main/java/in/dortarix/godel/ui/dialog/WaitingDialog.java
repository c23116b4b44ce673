/*
 * Shows a title-less dialog with a spinning logo and a message that cycles through texts, each
 * kept on screen for its own delay. The constructor shows the dialog before starting a
 * MessageRotator, which reads the dialog's message view and reposts itself on a Handler. Each
 * repost first checks isShowing, and dismiss clears all pending posts before closing the dialog.
 */
package in.dortarix.godel.ui.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import in.dortarix.godel.R;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.PaymentUi;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WaitingDialog{
  private static final String TAG = "in.dortarix.godel.ui.a.a";
  private final String defaultMessage = "Processing.. Please Wait.";
  private Dialog dialog;
  private PaymentUi host;
  private MessageRotator rotator;

  public WaitingDialog(PaymentUi host, int layoutId, int styleId, Object[] messages){
    this.host = host;
    // The dialog must exist before the rotator is built, because the rotator sets the first
    // message at once.
    showDialog(layoutId, styleId);
    rotator = new MessageRotator(messages);
  }

  public void dismiss(){
    if(rotator != null) {
      // A null token removes every pending callback and message, so the next message change never
      // runs.
      rotator.handler.removeCallbacksAndMessages(null);
    }
    if(isShowing()) {
      Logger.debug(TAG, "Destroy Dialog");
      this.dialog.dismiss();
    }
  }

  boolean isShowing() {
    return this.dialog != null && this.dialog.isShowing();
  }

  private void showDialog(int layoutId, int styleId){
    if(host.getActivity() != null) {
      dialog = new Dialog(host.getDialogContext(), styleId);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(true);
      // Back closes the dialog but a touch outside does not; after a back-press the pending
      // callback sees isShowing false and stops.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();

      dialog.setContentView(host.getActivity().getLayoutInflater().inflate(layoutId, null));
      startSpinner();
    }
  }

  private void startSpinner(){
    ImageView j = (ImageView)dialog.findViewById(R.id.waiting_dialog_logo);
    RotateAnimation rotateAnimation = new RotateAnimation(0f, 350f, 1, 0.5f, 1, 0.5f);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setDuration(2100);
    rotateAnimation.setFillEnabled(true);
    rotateAnimation.setFillAfter(true);
    j.startAnimation(rotateAnimation);
    if (Build.VERSION.SDK_INT >= 11) {
      j.setLayerType(1, null);
    }
  }

  // Cycles through message/delay pairs in the messages array
  class MessageRotator {
    /**
     * Flat array of pairs: a String message at each even index, followed by its Integer delay in
     * milliseconds at the next odd index.
     */
    private Object[] messages;
    Handler handler;

    protected MessageRotator(Object[] messages){
      this.messages = messages;
      this.handler = new Handler();
      this.showMessage(0);
    }

    private void showMessage(final int index) {
      TextView textView = (TextView) dialog.findViewById(R.id.waiting_dialog_message);
      try{
        Object message = this.getMessage(index);
        textView.setText((CharSequence) message);
        handler.postDelayed(new Runnable() {
          @Override
          public void run() { if (isShowing()) showMessage(nextIndex(index));
          }
        }, this.getDelay(index));
      } catch(Exception e) {
        // A missing entry or wrong type, such as an empty array, ends here: the default text is
        // shown and nothing more is posted.
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String exceptionAsString = sw.toString();
        Logger.error(TAG, "Error processing Dialog Message -- " + exceptionAsString);
        textView.setText("Processing.. Please Wait.");
      }
    }

    private String getMessage(int index){
      return (String) messages[2 * index];
    }

    private Integer getDelay(int index) {
      return (Integer) messages[2 * index + 1];
    }

    private int nextIndex(int index) {
      // Wraps to the first pair after the last one. With 6 entries (3 pairs), index 2 returns 0;
      // with 5 entries, the unpaired last message is never shown.
      if(index >= ((messages.length / 2) - 1))
        return 0;
      else
        return index + 1;
    }
  }
}
