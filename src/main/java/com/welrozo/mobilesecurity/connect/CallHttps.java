/*
 * Synchronous HTTP and HTTPS helpers for GET and JSON POST requests. Every method blocks the
 * calling thread, so callers must not run it on the UI thread. Each reader returns the body only
 * for status 200, with every line followed by "\n", and returns "" for any other status or any
 * exception. The POST variants send the JSON object's string form and log the URL, and callHttpsEx
 * first adds device identity fields to the object.
 */
package com.welrozo.mobilesecurity.connect;

import android.content.Context;

import app.log.TaggedLogger;
import app.log.VmsLog;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.sslhandler.MSHostVerifier;
import com.welrozo.mobilesecurity.connect.sslhandler.MSX509Manager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Formatter;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public class CallHttps {
	public static final String TAG = "CallHttps";
	public static final int DEFAULT_TIMEOUT = 30000;
	public static TaggedLogger logger = new TaggedLogger("NETWORK", CallHttps.class.getSimpleName());	

	public static TrustManager[] trustAllCerts = new TrustManager[] { new MSX509Manager() };

	public static HostnameVerifier allHostsValid = new MSHostVerifier();

	public static String callGetHttps(String URL, String strFormat, Object... prams) {
		HttpsURLConnection conn = callGetHttps(new StringBuilder(URL.length() + strFormat.length() + 10*(prams==null?0:prams.length)).append(URL).append("?").append(new Formatter(new StringBuilder(), Locale.getDefault()).format(strFormat, prams).toString()).toString());
		if (conn == null)
			return "";
		BufferedReader in = null;
		StringBuilder builder = new StringBuilder();
		try {
			if (conn.getResponseCode() == 200) {
				in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = "";
				while ((line = in.readLine()) != null) {
					builder.append(line);
					builder.append("\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			conn.disconnect();
		}

		return builder.toString();
	}

	/**
	 * Only configures the connection; nothing is sent until a response is requested, and the
	 * caller must disconnect it. It returns null when the URL is malformed or is not HTTPS,
	 * because the cast then throws.
	 */
	public static HttpsURLConnection callGetHttps(String link) {
		HttpsURLConnection urlConnection = null;
		try {
			URL url = new URL(link);

			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(DEFAULT_TIMEOUT);
			urlConnection.setReadTimeout(DEFAULT_TIMEOUT);
		} catch (Exception e) {
			VmsLog.logException(e);
		}

		return urlConnection;
	}
	
	/**
	 * Same as the formatted GET but takes a ready-made link and decodes the body as UTF-8. The
	 * finally block still runs after the early return.
	 */
	public static String callGetHttps2(String link) {
		HttpsURLConnection urlConnection = callGetHttps(link);
		String response = "";
		if (urlConnection != null) {
			BufferedReader in = null;
			try {
				if (urlConnection.getResponseCode() == 200) {
					StringBuilder builder = new StringBuilder();
					in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
					String line = "";
					while ((line = in.readLine()) != null) {
						builder.append(line + "\n");
					}
					in.close();
					response = builder.toString();
					urlConnection.disconnect();
					return response;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				urlConnection.disconnect();
			}
		}
		return response;
	}

	/**
	 * Plain HTTP POST that uses one timeout for both connect and read. It also logs the request
	 * body and the response. A null object throws inside the try, so the method returns "".
	 */
	public static String callHttp(String link, int timeout, JSONObject object) {
		String response = "";
		HttpURLConnection urlConnection = null;
		OutputStreamWriter wr = null;
		BufferedReader in = null;
		try {
			URL url = new URL(link);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("Accept", "application/json");
			urlConnection.setRequestMethod("POST");
			urlConnection.setConnectTimeout(timeout);
			urlConnection.setReadTimeout(timeout);
			logger.info("URL : %s", link);
			logger.info("Data : %s", object.toString());

			wr = new OutputStreamWriter(urlConnection.getOutputStream());
			wr.write(object.toString());
			wr.flush();
			if (urlConnection.getResponseCode() == 200) {
				StringBuilder builder = new StringBuilder();
				in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));

				String line = "";
				while ((line = in.readLine()) != null) {
					builder.append(line + "\n");
				}
				in.close();
				response = builder.toString();
				logger.info("Response : %s", builder.toString());
			}

		} catch (Exception e) {
			VmsLog.logException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (wr != null) {
				try {
					wr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return response;
	}
	
	/**
	 * Uses the 30-second default for both the connect and read timeouts.
	 */
	public static String callHttps(String link, JSONObject object) {
		return callHttps(link, DEFAULT_TIMEOUT, object);
	}
	
	public static String callHttps(String link, int timeout, JSONObject object) {
		return callHttps(link, timeout, DEFAULT_TIMEOUT, object);
	}
	
	public static String callHttps(String link, int timeout, int readTimeout, JSONObject object) {
		HttpsURLConnection urlConnection = null;
		String response = "";
		BufferedReader in = null;
		OutputStreamWriter wr = null;
		
		if (link.startsWith("https://null") || link.startsWith("https://:"))
			return response;
		
		try {
			URL url = new URL(link);
			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setReadTimeout(readTimeout);
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("Accept", "application/json");
			urlConnection.setRequestMethod("POST");
			urlConnection.setConnectTimeout(timeout);
			logger.info("URL : %s", link);

			wr = new OutputStreamWriter(urlConnection.getOutputStream());
			wr.write(object.toString());
			wr.flush();
			
			if (urlConnection.getResponseCode() == 200) {
				StringBuilder builder = new StringBuilder();
				in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));

				String line = "";
				while ((line = in.readLine()) != null) {
					builder.append(line + "\n");
				}
				
				response = builder.toString();
			}

		} catch (Exception e) {
			VmsLog.logException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (wr != null) {
				try {
					wr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		logger.info("Response : %s", response);
		return response;
	}
	
	/**
	 * Adds number, imei and token to the caller's object, which it changes in place, before
	 * posting. "number" comes from the same stored "ha" value that keys the password hash in
	 * AntiTheftUtils.login. If filling these fields fails, the request is still sent.
	 */
	public static String callHttpsEx(Context context, String link, JSONObject object) {
		try {
			object.put("number", PrefsStore.getValueWithContext("ha", "", context));
			object.put("imei", MSTelephony.getImei(context));
			object.put("token", PrefsStore.getValueWithContext("ie", "", context));
		} catch (Exception e) {}
		
		return callHttps(link, object);
	}
	
	public static String callHttpsEx(Context context, String link, int timeout, JSONObject object) {
		try {
			object.put("number", PrefsStore.getValueWithContext("ha", "", context));
			object.put("imei", MSTelephony.getImei(context));
			object.put("token", PrefsStore.getValueWithContext("ie", "", context));
		} catch (Exception e) {}
		
		return callHttps(link, timeout, object);
	}
}
