/*
 * Request of type 3 that sends a new password, encrypted with a key derived from the code stored
 * under "hb", which VerifyCodeTask saves. The constructor derives the key and encrypts once, and
 * getRequestBody adds the Base64 result to the shared body.
 */
package app.net;

import android.support.v7.app.AppCompatActivity;

import android.util.Base64;

import app.util2.AppUtils;
import app.api.ApiConfig;
import app.crypto.HashUtils;
import app.util2.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordTask extends RequestTask {

    public AppCompatActivity activity;
    public String hashedPassword, phone;

    public SetPasswordTask(AppCompatActivity activity, String phone, String password) {
        super(activity);
        this.activity = activity;
        String crypt = "";
        try {
            // 48-byte key: 16 bytes of md5 followed by 32 bytes of sha256 of the stored code
            byte[] key = new byte[48];

            String token = (String) PrefsStore.getValueWithContext("hb", "", activity);
            byte[] buffer = token.getBytes();
            System.arraycopy(HashUtils.md5(buffer), 0, key, 0, 16);
            System.arraycopy(HashUtils.sha256(buffer), 0, key, 16, 32);

            // The stored code is placed before the password before encryption; getBytes uses the
            // platform default charset.
            byte[] data = (token + password).getBytes();
            byte[] cryptedBytes = ApiConfig.encrypt(data, key);
            // NO_WRAP keeps the Base64 text on one line for the JSON value.
            crypt = Base64.encodeToString(cryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
        }
        // If hashing or encryption fails, this stays empty and an empty password field is sent.
        this.hashedPassword = crypt;
        this.phone = AppUtils.normalizePhone(phone);
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject jsonObject = buildRequestBody(phone, 3, activity);
        try {
            jsonObject.put("password", hashedPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
