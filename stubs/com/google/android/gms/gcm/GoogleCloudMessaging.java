// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm, which no
// registry serves): only the token scope that InstanceID.getToken is asked for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
