/*
 * Turns underscore-separated action names into capitalised concatenations. For example,
 * "get_location" becomes "GetLocation".
 */
package com.welrozo.mobilesecurity.antitheft.util;

public class StringUtils {
	public static String firstCharUpper(String str) {
		String ret = str;
		if (ret != null && ret.length() > 0) {
			char[] chars = ret.toCharArray();
			chars[0] = Character.toUpperCase(chars[0]);
			ret = new String(chars);
		}
		
		return ret;
	}
	
	/**
	 * Empty pieces from doubled underscores add nothing. A null action throws.
	 */
	public static String classFormat(String action) {
		StringBuffer className = new StringBuffer();
		String[] arrStr = action.split("_");
		
		for (int i = 0; i < arrStr.length; i++) {
			className.append(firstCharUpper(arrStr[i]));
		}
		
		return className.toString();
	}
}
