/*
 * Sends a named remote action to its command handler and collects the HTTP payloads the handler
 * produces into a list owned by the caller.
 */
package com.welrozo.mobilesecurity.antitheft.util;

import android.content.Context;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.antitheft.actions.HttpDataService;
import com.welrozo.mobilesecurity.antitheft.actions.observer.ActionResult;
import com.welrozo.mobilesecurity.antitheft.json.JsonActionCommand;

import java.util.List;

import org.json.JSONObject;

public class ClassUtils {

	/**
	 * The name is camel-cased and then lowercased, which in effect strips underscores:
	 * "lock_screen" becomes "LockScreen", then "lockscreen", and that is the lookup key. A
	 * targetName other than get, sms or start leaves data unchanged. Null entries are skipped, and
	 * the caller's list is appended to and returned. Exceptions are logged and the list is
	 * returned as it stands.
	 */
	public static List<HttpDataService> execute(Context context, List<ActionResult> actionResultList, String name, String targetName, JSONObject params, List<HttpDataService> data) {
		VmsLog.logDebug("name:" + name);
		VmsLog.logDebug("target:" + targetName);
		VmsLog.logDebug("options:" + params);	
		String actionName = StringUtils.classFormat(name);
		
		try {
			JsonActionCommand clazz = JsonActionCommand.getActionTargetCommand(actionName.toLowerCase());
			List<HttpDataService> ret = null;

			if (targetName.equals("get")) {
				ret = clazz.get(context, actionResultList, params);
			} else if (targetName.equals("sms")) {
				ret = clazz.sms(context, actionResultList, params);
			} else if (targetName.equals("start")) {
				ret = clazz.start(context, actionResultList, params);
			}

			for (int i = 0; ret != null && i < ret.size(); i++) {
				HttpDataService srv = ret.get(i);
				if (srv == null)
					continue;
				data.add(srv);
			}

		} catch (Exception e) {
			VmsLog.logException(e);
		}
		
		return data;
	}
}
