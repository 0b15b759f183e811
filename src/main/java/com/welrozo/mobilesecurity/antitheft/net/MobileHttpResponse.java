package com.welrozo.mobilesecurity.antitheft.net;

import app.log.VmsLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class MobileHttpResponse {
    public int statusCode;
    public String responseAsString;

    public MobileHttpResponse(int retCode, String rResult) {
        try{
            statusCode = retCode;
            responseAsString = rResult;
            VmsLog.logDebug("responseAsString:" + responseAsString);
        }catch(Exception ex){
            responseAsString = "";
        }
    }

    /**
     * If getResponseCode throws, statusCode stays 0 and the body is "".
     */
    public MobileHttpResponse(HttpURLConnection conn) {
        try {
            statusCode = conn.getResponseCode();
            InputStream is = conn.getInputStream();
            responseAsString = convertStreamToString(is);
            VmsLog.logDebug("responseAsString:" + responseAsString);
        } catch (IOException e) {
            responseAsString = "";
        }
    }

    private String convertStreamToString(java.io.InputStream is){
        String result = null;
        BufferedReader r = null;
        try{
            r = new BufferedReader(new InputStreamReader(is));
            StringBuffer total = new StringBuffer();
            String line = null;
            while ((line = r.readLine()) != null) {
                // Every line, including the last, ends with '\r'. For example, "a\nb" becomes
                // "a\rb\r", which trim() later strips.
                total.append(line).append('\r');
            }
            r.close();
            result = total.toString();
        }catch(Exception e){
        }finally{
            try{
                if (r != null) r.close();
            }catch(Exception e){}
        }
        // This is null if reading failed, so responseAsString can be null as well as "".
        return result;
    }

    public String getResponseAsString() {
        return responseAsString;
    }

    /**
     * Returns the status code.
     *
     * @return the status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return statusCode + " " + responseAsString;
    }
}
