package com.welrozo.mobilesecurity.antitheft.constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SMS command of the edition's commons asset ("id;words;serial"). An SMS matches when its
 * first words are the command's words (case ignored); the words after them are its argument.
 */
public class SmsCommand {
    public final String humanCmd, commandId;
    public final int serial;
    public String parameter = "";

    public SmsCommand(String humanCmd, String commandId, int serial) {
        this.humanCmd = humanCmd.trim();
        this.commandId = commandId;
        this.serial = serial;
    }

    public String getCommandId() {
        return commandId;
    }

    public boolean compareAndParseCommand(String[] words) {
        String[] own = humanCmd.split("\\s+");
        if (words.length < own.length) return false;
        for (int i = 0; i < own.length; i++) {
            if (!own[i].equalsIgnoreCase(words[i])) return false;
        }
        StringBuilder rest = new StringBuilder();
        for (int i = own.length; i < words.length; i++) {
            if (rest.length() > 0) rest.append(' ');
            rest.append(words[i]);
        }
        parameter = rest.toString();
        return true;
    }

    /** The action each command id runs (see JsonActionCommand). */
    public String getAction() {
        switch (commandId.toUpperCase()) {
            case "CHUONG": return "alarm";
            case "KHOA": return "lock_device";
            case "CHUP": return "take_photo";
            case "XOA": return "wipe_data";
            case "VITRI": return "location";
            default: return "alert";
        }
    }

    public JSONObject toCommand() {
        try {
            return new JSONObject().put("cmd", "sms").put("action", getAction())
                    .put("options", new JSONObject().put("parameter", parameter));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return serial + ". " + commandId + " [" + humanCmd + "] " + parameter;
    }
}
