package com.welrozo.mobilesecurity.antitheft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import app.util2.AppUtils;
import app.context.LocaleHelper;
import app.log.TaggedLogger;
import app.util2.TrialManager;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.actions.sms.SMSUtil;
import com.welrozo.mobilesecurity.antitheft.actions.sms.SmsThread;
import com.welrozo.mobilesecurity.antitheft.constant.SmsCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommandExecutingSmsReceiver extends BroadcastReceiver {

    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    public static final String SMS_DELIVER = "android.provider.Telephony.SMS_DELIVER";

    public static final String SMS_LOCAL = "com.viettel.mobilesecyrity.SMS_LOCAL";

    public static TaggedLogger logger = new TaggedLogger("ANTI-THEFT", CommandExecutingSmsReceiver.class.getSimpleName());

    public static List<SmsCommand> listSmsCommand;

    public CommandExecutingSmsReceiver() {
    }

    public void executeActions(Context ctx, String message, String senderNum) {
        logger.info("message: " + message);
        SmsCommand smsCommand = parseCommandFromSms(ctx, message, senderNum);
        if (smsCommand != null) {
            abortBroadcast();
            if (checkLicense(ctx, smsCommand.getCommandId())) {
                new SmsThread(ctx, smsCommand.toCommand(), senderNum).start();
            } else {
                SMSUtil.sendSMS(ctx, senderNum, ctx.getString(R.string.antitheft_sms_license_expired), 0);
            }
            // Delete sms from inbox
            SMSUtil.deleteSms(ctx, message, senderNum);
        }
        logger.info("end executeActions");
    }

    public static boolean checkLicense(Context ctx, String cmd) {
        String operator = LocaleHelper.getStoredOperator(ctx);

        if (operator.equals("PE") && "CHUPXOAKHOACHUONG".contains(cmd.toUpperCase())) {
            if (TrialManager.getLicenseStatus(ctx) != 0) {
                return false;
            }
        }
        return true;
    }

    public static SmsCommand parseCommandFromSms(Context ctx, String messageBody, String senderNum) {
        logger.info("Content %s, Phonenumber : %s", messageBody, senderNum);

        AntiTheftConfig config = AntiTheftConfig.getConfig(ctx);

        if (! config.isAntiTheftActive()) return null; // nor should we handle the SMS

        String trustedNumber1 = config.getAntiTheftNumber1();
        String trustedNumber2 = config.getAntiTheftNumber2();

        senderNum = AppUtils.normalizePhone(senderNum);

        if (senderNum.equalsIgnoreCase(trustedNumber1) || senderNum.equalsIgnoreCase(trustedNumber2)) {
            logger.info("Phone number equals to the trusted phone number.");

            if (listSmsCommand == null || listSmsCommand.size() == 0) {
                listSmsCommand = parseSmsCommand(ctx);
            }

            final char blank = ' ';
            boolean addedToQueue = false;
            LinkedList<String> smsCmdArgs = new LinkedList<String>();
            int index = - 1;

            char[] contentChar = messageBody.toCharArray();
            for (int i = 0; i < contentChar.length; i++) {
                char element = contentChar[i];
                if (! addedToQueue && element != blank) {
                    // prev char is blank
                    addedToQueue = true;
                    index = i;
                }
                if (addedToQueue && element == blank && contentChar[i - 1] != blank) {
                    smsCmdArgs.add(messageBody.substring(index, i));
                    logger.info("SMS args : " + messageBody.substring(index, i));
                    addedToQueue = false;
                }
            }

            if (addedToQueue && contentChar[contentChar.length - 1] != blank) {
                smsCmdArgs.add(messageBody.substring(index, contentChar.length));
                logger.info("SMS args : " + messageBody.substring(index, contentChar.length));
            }

            if (smsCmdArgs.size() == 0) return null;

            for (SmsCommand smsCommand : listSmsCommand) {
                if (smsCommand.compareAndParseCommand(smsCmdArgs.toArray(new String[smsCmdArgs.size()]))) {
                    logger.info("SmsCommand : " + smsCommand.toString());
                    return smsCommand;
                }
            }
            logger.error("Message command is not exist.");
        }
        else {
            logger.info("Phone number doesn't equal to the trusted phone number.");
        }
        return null;
    }

    public static List<SmsCommand> parseSmsCommand(Context appContext) {
        List<SmsCommand> commandList = new ArrayList<>(); // Mã lệnh; Tên lệnh; STT
        try {
            InputStream inputStream = appContext.getAssets().open("config/edition/commons");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;

            while ((line = reader.readLine()) != null) {
                String[] args = line.split(";");
                if (args.length == 3) {
                    String commandId = args[0].trim();
                    String humainCmd = args[1];
                    int serial = Integer.parseInt(args[2]);
                    commandList.add(new SmsCommand(humainCmd, commandId, serial));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commandList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context = context.getApplicationContext();

        logger.info("SMS Broadcast - Action received: " + intent.getAction());

        if (intent.getAction() != null && (intent.getAction().equals(SMS_RECEIVED) || intent.getAction().equals(SMS_DELIVER))) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null && pdus.length > 0) {
                    // The parts of one SMS are joined into one body, so the command runs once.
                    SmsMessage[] msgs = Build.VERSION.SDK_INT >= 19 ? Telephony.Sms.Intents.getMessagesFromIntent(intent) : null;
                    String senderNum = null;
                    StringBuilder body = new StringBuilder();
                    for (int i = 0; i < pdus.length; i++) {
                        SmsMessage msg = msgs != null ? msgs[i] : SmsMessage.createFromPdu((byte[]) pdus[i]);
                        if (senderNum == null) senderNum = msg.getDisplayOriginatingAddress();
                        if (msg.getMessageBody() != null) body.append(msg.getMessageBody());
                    }
                    String messageBody = body.toString();

                    if (! TextUtils.isEmpty(senderNum) && ! TextUtils.isEmpty(messageBody)) {
                        messageBody = messageBody.trim();
                        logger.info("senderNum: " + senderNum + "; message: " + messageBody);
                        executeActions(context, messageBody, senderNum);
                    }
                }
            }
        }
        else if (intent.getAction() != null && intent.getAction().equals(SMS_LOCAL)) {
            // A command the device gives itself (MobileDeviceAdmin: "CHUP" after failed unlocks);
            // it runs like an SMS command, and its answer goes to the first trusted number.
            String cmd = intent.getStringExtra("gk");
            AntiTheftConfig config = AntiTheftConfig.getConfig(context);
            String trustedNumber1 = config.getAntiTheftNumber1();
            if (TextUtils.isEmpty(trustedNumber1)) {
                trustedNumber1 = config.getAntiTheftNumber2();
            }
            if (cmd != null && ! TextUtils.isEmpty(trustedNumber1) && checkLicense(context, cmd)) {
                new SmsThread(context, new SmsCommand(cmd, cmd, 0).toCommand(), trustedNumber1).start();
            }
        }
    }
}
