package c.e.a.sms;

import app.cache.model.PageMeta;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "message" of the server's getlog answer: a JSON array with one object per filtered
 * SMS, {"id", "src" (sender), "content" (body), "time" (ms), "flag" (101/102 spam, 105/106
 * blocked by the SMS firewall)}. Each becomes a PageMeta(id, sender, body, time, flag).
 */
public class MessageParser {

    public List<PageMeta> parseMessages(String message) throws JSONException {
        List<PageMeta> messages = new ArrayList<>();
        JSONArray array = new JSONArray(message);
        for (int i = 0; i < array.length(); i++) {
            JSONObject sms = array.getJSONObject(i);
            messages.add(new PageMeta(sms.optString("id"), sms.getString("src"),
                    sms.optString("content"), sms.optLong("time"), sms.getInt("flag")));
        }
        return messages;
    }
}
