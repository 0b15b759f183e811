package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

import com.welrozo.mobilesecurity.connect.CallHttps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiConfig;
import server.StandInServer;

/** T7: Settings, change password: the server takes the new password and the success notice shows. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        AccountLoginTest.registeredUser();
        MSActivity main = Robolectric.buildActivity(MSActivity.class).setup().get();
        main.findViewById(R.id.layout_menu_settings).performClick();
        ContactsTestbed.idle();
        main.findViewById(R.id.tv_change_password).performClick();
        ContactsTestbed.idle();
        ChangePasswordFragment change = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangePasswordFragment) change = (ChangePasswordFragment) f;
        }
        change.edtOldPassword.setText("pass1234");
        change.edtPassword.setText("changed99");
        change.edtPassword2.setText("changed99");
        change.btnFinish.performClick();
        ContactsTestbed.until(() -> ShadowDialog.getLatestDialog() instanceof ViscDialog);
        assertEquals(ContactsTestbed.app.getString(R.string.change_pass_success),
                ((ViscDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        // The server now takes the new password only.
        assertEquals(1004, login("pass1234"));
        assertEquals(200, login("changed99"));
    }

    /** A type 4 login as the password gate sends it: the server's answer code. */
    static int login(String password) throws Exception {
        return new JSONObject(CallHttps.callHttps(ApiConfig.getUserUrl(), new JSONObject().put("type", 4)
                .put("number", ContactsTestbed.NUMBER).put("password", password))).getInt("code");
    }
}
