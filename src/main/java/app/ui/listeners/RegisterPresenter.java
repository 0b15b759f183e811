/*
 * Drives the phone-number registration screen shown by SplashActivity. initViews binds the views,
 * fills the language spinner, posts a "please activate" notification, starts
 * PackageReceiverService and attaches listener objects that hold this presenter.
 * requestVerificationCode applies the chosen locale, checks the number and starts SendCodeTask
 * with a RegisterResponseCallback. RegisterThread is a separate path: it calls the register
 * endpoint, stores the returned token and number in PrefsStore, then hands an action code to
 * RegisterStartRunnable. Both paths share progressDialog, nextButton and phoneNumber, and all UI
 * changes go through runOnUiThread.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.util2.AppUtils;
import app.api.ApiConfig;
import app.config.ConfigLoader;
import app.context.LanguageSpinnerAdapter;
import app.context.LocaleHelper;
import app.log.TaggedLogger;
import app.net.SendCodeTask;
import app.notify.NotificationBuilder;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.ui.SplashActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class RegisterPresenter {
  public SplashActivity activity;
  /**
   * Index into LocaleHelper's parallel arrays (languageCodes, countryCodes, carrierNames). It is
   * -1 until initViews resolves it, and requestVerificationCode indexes all of those arrays with
   * it, so initViews must run first.
   */
  public int languageIndex = -1;
  public EditText phoneInput;
  public Button nextButton;
  public View rootView;
  public View logoLayout;

  /**
   * Only one notice dialog is kept; a dialog that is still showing is dismissed before it is
   * replaced.
   */
  public Dialog dialog;
  /**
   * Shared by showProcessing, showRegisterProgress, hideProgress and RegisterThread; each show
   * method replaces the one before.
   */
  public ProgressDialog progressDialog;
  /**
   * Value of the launching intent's "do" extra, 0 when absent; 3 opens the "logged out by another
   * device" dialog.
   */
  public int requestAction = 0;

  public TaggedLogger logger = new TaggedLogger("", RegisterPresenter.class.getSimpleName());
  /**
   * Holds the number typed by the user, or the number returned by the register response in
   * RegisterThread.
   */
  public String phoneNumber;

  public RegisterPresenter(SplashActivity activity) {
    this.activity = activity;
  }

  public void initViews() {

    // With no launching intent, requestAction stays 0.
    Intent intent = activity.getIntent();
    if (intent != null) {
      requestAction = intent.getIntExtra("do", 0);
    }
    logger.info("RequestLogout : " + requestAction);
    // Tapping the notification reopens SplashActivity in a new task and clears the current one.
    final Intent intent2 = new Intent(activity, SplashActivity.class);
    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // The context is wrapped in the saved locale, so the notification text uses the stored
    // language, not the device default.
    final Context context = LocaleHelper.wrapSavedLocale(activity);

    final NotificationBuilder builder = new NotificationBuilder(activity);
    builder.builder.setContentText(context.getString(R.string.active_account));
    builder.setTitle(context.getString(R.string.active_account));
    // The request code is random in 0..999. With FLAG_UPDATE_CURRENT, a matching pending intent
    // that already exists gets its extras replaced rather than a second one being created.
    PendingIntent pIntent = PendingIntent.getActivity(builder.context, new Random().nextInt(1000), intent2, PendingIntent.FLAG_UPDATE_CURRENT);
    builder.builder.setContentIntent(pIntent);
    builder.setOngoing(true);

    builder.showNotification(false);

    Locale detectLocale = LocaleHelper.detectLocale(activity);

    rootView = activity.findViewById(R.id.root_view);
    logoLayout = activity.findViewById(R.id.layout_logo);
    logoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RegisterLayoutListener(this));

    phoneInput = (EditText) activity.findViewById(R.id.edt_phone_number);
    nextButton = (Button) activity.findViewById(R.id.btn_next_step1);
    Spinner mSpinner = (Spinner) activity.findViewById(R.id.spinner_multilanguage);
    mSpinner.setAdapter(new LanguageSpinnerAdapter(this.activity, LocaleHelper.flags, LocaleHelper.countryNames));

    // The language index is chosen in this order: the stored operator's country, then the first
    // languageCodes entry that matches the device language ignoring case, then 0. For example, if
    // indexOfCountry returns -1 and the device language equals languageCodes[2], index 2 is
    // chosen.
    String currentCountry = LocaleHelper.getStoredOperator(activity);
    languageIndex = LocaleHelper.indexOfCountry(currentCountry);
    if (languageIndex < 0) {
      for (int i = 0; i < LocaleHelper.languageCodes.length; i++) {
        if (LocaleHelper.languageCodes[i].equalsIgnoreCase(detectLocale.getLanguage())) {
          languageIndex = i;
          break;
        }
      }
      if (languageIndex < 0) {
        languageIndex = 0;
      }
    }
    // The listener is attached before setSelection, so the initial selection is reported to it as
    // well.
    mSpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
    mSpinner.setSelection(languageIndex);
    nextButton.setOnClickListener(new PresenterActionClickListener(this));

    logger.info("RequestLogout : " + requestAction);
    if (requestAction == 3) {
      final ViscDialogBuilder builder1 = new ViscDialogBuilder(activity);
      builder1.message = activity.getString(R.string.antitheft_other_device_logout);
      String positive = activity.getString(R.string.btn_hide);
      // The only button has no callback of its own; it is labelled with the "hide" text.
      builder1.positiveListener = null;
      builder1.positiveText = positive;
      if (dialog != null) {
        dialog.dismiss();
      }
      dialog = ViscDialog.create(builder1);
      dialog.show();
    }

    // From API 26 the service is started as a foreground service, and the platform then requires
    // it to call startForeground soon after starting.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Intent serviceIntent = new Intent(activity, PackageReceiverService.class);
      activity.startForegroundService(serviceIntent);
    } else {
      activity.startService(new Intent(activity, PackageReceiverService.class));
    }

    phoneInput.setOnEditorActionListener(new PhoneEditorListener(this));
  }

  /**
   * Static entry point that takes the presenter explicitly. It saves the selected country,
   * relabels the Next button and hint in that locale, loads the carrier's edition config, then
   * checks and sends the number. An IOException from the config load only prints a stack trace and
   * the flow goes on. languageIndex must already be 0 or more.
   */
  public static void requestVerificationCode(RegisterPresenter presenter) {
    LocaleHelper.saveStoredOperator(presenter.activity, LocaleHelper.countryCodes[presenter.languageIndex]);
    final Context context = LocaleHelper.applyLocale(presenter.activity, LocaleHelper.languageCodes[presenter.languageIndex],
        LocaleHelper.countryCodes[presenter.languageIndex]);
    presenter.nextButton.setText(context.getString(R.string.register_next));
    presenter.phoneInput.setHint(context.getString(R.string.phone_number));
    try {
      ConfigLoader.loadEdition(context, LocaleHelper.carrierNames[presenter.languageIndex]);
    } catch (IOException e) {
      e.printStackTrace();
    }
    String phoneNumberTmp = presenter.phoneInput.getText().toString();
    presenter.phoneNumber = phoneNumberTmp;
    // Empty input is always rejected. For the "viettel" carrier the number must also pass
    // isVietnameseMobile, while other carriers accept any non-empty text.
    if (TextUtils.isEmpty(phoneNumberTmp) || (LocaleHelper.carrierNames[presenter.languageIndex].equals("viettel")
        && !AppUtils.isVietnameseMobile(phoneNumberTmp))) {
      // An error message goes through SendMessageRunnable on the UI thread, and nothing is sent.
      presenter.showMessage(presenter.activity.getString(R.string.wrong_phone_number), true);
      return;
    }

    if (AppUtils.isNetworkAvailable(context)) {
      // The normalized number is stored under "ha" before the request, but SendCodeTask receives
      // the raw text.
      PrefsStore.storeValueWithContext("ha", AppUtils.normalizePhone(phoneNumberTmp), context);

      SendCodeTask task = new SendCodeTask(presenter.activity, phoneNumberTmp);
      // The callback is set before start(), so it is in place before the task can report a result.
      task.listener = new RegisterResponseCallback(presenter, context);
      task.start();
    } else {
      // With no network, only a short toast is shown and nothing is stored.
      AppUtils.showShortToast(context, R.string.error_server);
    }
  }

  /**
   * Replaces any existing progress dialog with a non-cancelable "processing" spinner and disables
   * Next until hideProgress runs. Any exception while building or showing it is swallowed.
   */
  public final void showProcessing() {
    try {
      if (this.progressDialog != null) {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      progressDialog = new ProgressDialog(activity);
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage(activity.getString(R.string.processing));
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);

      progressDialog.show();
      nextButton.setEnabled(false);
    } catch (Exception ignore) {
    }
  }

  /**
   * Next is re-enabled before the dismiss, so the button comes back even if the dismiss throws.
   * This must run on the UI thread; showMessage posts it there.
   */
  public final void hideProgress() {
    try {
      nextButton.setEnabled(true);
      if (progressDialog != null) {
        progressDialog.dismiss();
        progressDialog = null;
      }
    } catch (Exception ignore) {
    }
  }

  /**
   * Same as showProcessing but with the auto-register message. RegisterThread later changes this
   * dialog's text.
   */
  public final void showRegisterProgress() {
    try {
      if (this.progressDialog != null) {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      progressDialog = new ProgressDialog(activity);
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage(activity.getString(R.string.register_auto_register_message));
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);

      progressDialog.show();
      nextButton.setEnabled(false);
    } catch (Exception ignore) {
    }
  }

  /**
   * A non-error call ignores message and only hides the progress; an error call passes message to
   * SendMessageRunnable. Both post to the UI thread, so worker threads such as RegisterThread can
   * call it.
   */
  public final void showMessage(final String message, final boolean isError) {
    if (!isError) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          hideProgress();
        }
      });
    } else {
      activity.runOnUiThread(new SendMessageRunnable(this, message));
    }
  }

  /**
   * Inner class, so it reads and writes the presenter's activity, phoneNumber and progressDialog
   * directly.
   */
  class RegisterThread extends Thread {
    public Context context;

    public RegisterThread(Context context) {
      this.context = context;
    }

    @Override
    public void run() {
      // Show progressdialog
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showRegisterProgress();
        }
      });
      try {
        // Posts an empty JSON object to the register URL. An empty response counts as failure and
        // only hides the progress.
        String response = CallHttps.callHttp(ApiConfig.getRegisterUrl(), 3000, new JSONObject());
        if (response.length() == 0) {
          showMessage("", false);
          return;
        }

        JSONObject json = new JSONObject(response);
        int code = json.getInt("code");
        int action = 0;
        String token;
        String active_imei;

        // Only codes 2001 and 2002 go on. Their "message" field is itself a JSON string; its
        // "code" is the token and its "number" replaces phoneNumber and is stored under "ha". Any
        // other code hides the progress and stops.
        if (code == 2002 || code == 2001) {
          json = new JSONObject(json.getString("message"));
          token = json.getString("code");
          phoneNumber = json.getString("number");
          PrefsStore.storeValueWithContext("ha", phoneNumber, context);
        } else {
          showMessage("", false);
          return;
        }

        // Code 2002 gives action 4 and stores active_imei under "fd"; code 2001 gives action 3 and
        // clears "fd". Both store the token under "hb".
        if (code == 2002) {
          action = 4;
          active_imei = json.getString("active_imei");
          PrefsStore.storeValueWithContext("hb", token, context);
          PrefsStore.storeValueWithContext("fd", active_imei, context);
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // The UI thread runs posted runnables in order, so this runs after the
              // showRegisterProgress posted earlier.
              progressDialog.setMessage(activity.getString(R.string.register_auto_login_message));
            }
          });
        } else if (code == 2001) {
          action = 3;
          PrefsStore.storeValueWithContext("hb", token, context);
          PrefsStore.storeValueWithContext("fd", "", context);
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              progressDialog.setMessage(activity.getString(R.string.register_auto_register_message));
            }
          });
        }

        // The 2000 ms sleep keeps the new message on screen for that long before
        // RegisterStartRunnable takes the action.
        Thread.sleep(2000);
        activity.runOnUiThread(new RegisterStartRunnable(RegisterPresenter.this, action));

      } catch (Exception e) {
        showMessage("", false);
      }
    }
  }
}
