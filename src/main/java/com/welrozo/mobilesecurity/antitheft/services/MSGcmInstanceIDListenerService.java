package com.welrozo.mobilesecurity.antitheft.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MSGcmInstanceIDListenerService extends InstanceIDListenerService {

  /**
   * Runs registration again so the server receives the refreshed token.
   */
  @Override
  public void onTokenRefresh() {
    // Fetch updated Instance ID token and notify our app's server of any changes.
    Intent intent = new Intent(this, MSGcmRegistrationIntentService.class);
    startService(intent);
  }
}
