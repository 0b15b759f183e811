// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid, which no registry serves).
// With no Google registration server here, the instance id and the tokens are random values made
// on this device and kept in this app's preferences: the same sender and scope get the same token
// until the id is reset (see InstanceIDListenerService). Fails as the real one does when Google
// Play services are missing or no sender id is given.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {
    private static InstanceID instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            String id = prefs.getString("id", null);
            if (id == null) {
                id = randomString(8);
                prefs.edit().putString("id", id).apply();
            }
            token = id + ":APA91b" + randomString(96);
            if (!prefs.edit().putString(key, token).commit()) {
                throw new IOException("token could not be stored");
            }
        }
        return token;
    }

    synchronized void reset() {
        prefs.edit().clear().commit();
    }

    private String randomString(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
