/*
 * Builds and shows the log recorder dialog from dialog_get_log, with text and a left button that
 * depend on whether recording is in progress. The caller must set context before calling, because
 * the dialog and the saved-file lookup both use it. showLogDialog returns the shown dialog so that
 * toggleRecording can replace the left button's listener afterwards. onHide is the hook the stop
 * button runs before the dialog closes.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;

import app.util2.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogRecorderDialog {

    public BroadcastReceiver receiver;
    public Context context;

    public Dialog showLogDialog(boolean isRecordering, long startTime, String saveFile) {
        final Dialog dialog = new Dialog(context);
        // requestFeature on the window must come before the setContentView on the next line, or
        // Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_get_log);

        // Only the buttons close the dialog; taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.textView);
        TextView txtDetails = (TextView) dialog.findViewById(com.welrozo.mobilesecurity.R.id.textView2);
        Button btnLeft = (Button) dialog.findViewById(com.welrozo.mobilesecurity.R.id.button);
        ImageButton btnClose = (ImageButton) dialog.findViewById(com.welrozo.mobilesecurity.R.id.imageButton);

        txtTitle.setText("Log Recorder");

        // The hh pattern is the 12-hour hour with no AM/PM field, so a start at 14:05:09 shows as
        // 02:05:09. Locale.ENGLISH keeps the formatting fixed whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH);
        if(isRecordering) {
            txtDetails.setText(" - Start Time log recorded : " + simpleDateFormat.format(new Date(startTime)) + "\n - File saved : " + saveFile);
            btnLeft.setText("Stop");
        }
        else {
            // When not recording, the last saved file name comes from the stored preference, which
            // defaults to an empty string; an empty value shows the default folder text instead.
            String savedFile = (String) PrefsStore.getValueWithContext("ke", "", context);
            txtDetails.setText(TextUtils.isEmpty(savedFile) ? "File log is saved on /sdcard/VMS/Log" : "Last File log is " + savedFile);
            btnLeft.setText("Start");
        }

        // While recording, the left button runs onHide and then dismisses; otherwise it only
        // dismisses.
        btnLeft.setOnClickListener(isRecordering ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHide();

                dialog.dismiss();
            }
        } : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
        return dialog;
    }

    /**
     * The settings row: the same dialog, whose left button starts the recorder, or stops it while
     * it records.
     */
    public void toggleRecording(boolean isRecording, long startTime, String saveFile) {
        // The listener set inside showLogDialog is overwritten here, so on this path the left
        // button runs LogcatPromptButtonListener while recording and LogcatCancelClickListener
        // otherwise.
        Dialog dialog = showLogDialog(isRecording, startTime, saveFile);
        dialog.findViewById(R.id.button).setOnClickListener(isRecording
                ? new LogcatPromptButtonListener(this, dialog) : new LogcatCancelClickListener(this, dialog));
    }

    public void onHide() {

    }
}
