package com.welrozo.mobilesecurity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.config.ConfigLoader;

import java.io.ByteArrayOutputStream;

/** An SMS arriving as Android delivers it: an ordered SMS_RECEIVED broadcast to the manifest's receivers. */
public final class IncomingSms {

    /** An SMS-DELIVER PDU (no SMSC, international sender, GSM 7-bit text). */
    public static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(sender.length());
        out.write(0x91);
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x00);
        for (int i = 0; i < 7; i++) out.write(0x11);
        out.write(text.length());
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) out.write(acc & 0xff);
        return out.toByteArray();
    }

    public static void deliver(Context app, String sender, String text) {
        app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(sender, text)}).putExtra("format", "3gpp"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** M11: the licence bought by SMS; the operator's activation reply, read by SmsListener, extends it by a month. */
    public static void licenceBought(Context app) {
        deliver(app, ConfigLoader.getInstance().getConfig().smsNumber, app.getString(R.string.sms_activation));
    }
}
