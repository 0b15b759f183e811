/*
 * Declares an Activity that adds no behaviour of its own beyond the Activity defaults.
 */
package com.welrozo.mobilesecurity;

import android.app.Activity;

public class ComposeSmsActivity extends Activity {
}
