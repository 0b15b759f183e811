/*
 * Obtains a GCM registration token for a sender ID. It first checks that Google Play Services is
 * available and throws a plain Exception with a user-readable message when it is not.
 */
package com.welrozo.mobilesecurity.antitheft;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class GCMHelper
{
    public Context context = null;

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, including statuses the user could
        // resolve by updating.
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    public GCMHelper(Context context) {
        this.context = context;
    }

    public String getGCMToken(String senderId) throws Exception {
        if (!checkPlayServices()) {
            throw new Exception("Google Play Services not supported. Please install and configure Google Play Store.");
        } else {
            InstanceID instanceId = InstanceID.getInstance(context);
            // The token is requested with the GCM scope and no extra options; this call can block
            // while it contacts the server.
            String token = instanceId.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            return token;
        }
    }
}
