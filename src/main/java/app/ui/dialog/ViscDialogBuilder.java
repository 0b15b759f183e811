/*
 * Collects the text, flags and callbacks for a ViscDialog through chained setters that each return
 * the builder, and the builder is then passed to ViscDialog.create. The positive, neutral and
 * extra listener classes read their callbacks from it on click. The resource-id overloads resolve
 * strings through the stored context at call time, so later locale changes do not affect text
 * already set.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ViscDialogBuilder {
  public String title;
  public String message;
  /**
   * Stays -1 unless a caller assigns the field directly, because no setter here changes it.
   */
  public int iconResId = -1;

  public String positiveText;
  public String neutralText;
  public String negativeText;
  public String dontAskAgainText;
  public boolean cancelable = true;
  public boolean dontAskAgainChecked = false;
  public boolean showDontAskAgain = false;
  public boolean autoDismiss = false;
  /**
   * Like iconResId, it keeps -1 unless it is assigned directly.
   */
  public int gravity = -1;

  /**
   * Callbacks may be null: the positive and neutral listeners then only dismiss, and the extra
   * listener does nothing.
   */
  public ViscDialogCallback positiveListener;
  public ViscDialogCallback neutralListener;
  public ViscDialogCallback negativeListener;

  public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
  public DialogInterface.OnDismissListener onDismissListener;

  public Context context;

  public interface ViscDialogCallback {
    void onConfirm(ViscDialog dialog);
  }

  public ViscDialogBuilder(Context context) {
    this.context = context;
    // The don't-ask-again label is loaded at construction, so the context must be non-null here.
    this.dontAskAgainText = context.getString(R.string.dont_ask_again);
  }

  public ViscDialogBuilder setMessage(int messageId) {
    return setMessage(context.getString(messageId));
  }

  public ViscDialogBuilder setMessage(String message) {
    this.message = message;
    return this;
  }

  public ViscDialogBuilder setNeutralButton(int neutralTextRes, ViscDialogCallback neutralListener) {
    return setNeutralButton(context.getString(neutralTextRes), neutralListener);
  }

  public ViscDialogBuilder setNeutralButton(String neutralText, ViscDialogCallback neutralListener) {
    this.neutralListener = neutralListener;
    this.neutralText = neutralText;
    return this;
  }

  /**
   * Only a resource-id form exists, and the string is resolved immediately.
   */
  public ViscDialogBuilder setTitle(int title) {
    this.title = context.getString(title);
    return this;
  }

  public ViscDialogBuilder setPositiveButton(int positiveTextRes, ViscDialogCallback positiveListener) {
    return setPositiveButton(context.getString(positiveTextRes), positiveListener);
  }

  public ViscDialogBuilder setPositiveButton(String positiveText, ViscDialogCallback positiveListener) {
    this.positiveListener = positiveListener;
    this.positiveText = positiveText;
    return this;
  }
}
