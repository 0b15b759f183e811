package com.welrozo.mobilesecurity.antitheft.json.parser;

import android.content.Context;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.json.UtilJson;
import com.welrozo.mobilesecurity.antitheft.net.MobileHttpResponse;
import com.welrozo.mobilesecurity.antitheft.net.MobileRestHttpClient;
import com.welrozo.mobilesecurity.antitheft.net.MobileWebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser {
    public JSONParser()
    {
    }

    /**
     * Posts the auth parameters to url and parses the reply. Returns null when the request fails,
     * the body is null, or the body is exactly "[]".
     */
    public List<JSONObject> getJSONFromUrl(Context context, String url)
    {
        VmsLog.logDebug("getJSONFromUrl:" + url);
        String json = null;
        String rsp = null;
		try {    	
	        HashMap<String,String> Param=new HashMap<String,String>();
	        // Auth info must be in Param before the post, because it is the only body the request
	        // sends.
	        AntiTheftConfig.getConfig(context).setAuthenInfo(Param);
	        MobileHttpResponse rsp_http = new MobileRestHttpClient(context).post(url,Param);
	        try {
	            rsp = rsp_http.getResponseAsString();
	        }
	        catch (Exception ex) {
	            VmsLog.logException(ex);
	            rsp = null;
	        }
	
	        if(rsp != null)
	        	json = rsp.trim();
        }
        catch(Exception ex)
        {
            VmsLog.logException(ex);
            return null;
        }
        
        VmsLog.logDebug("cmd:" + rsp);
        // A bare empty array means there are no commands. It returns null here rather than an
        // empty list and sends no acknowledgement.
        if("[]".equals(json)) return null;
        
        return getJSONFromTxt(context, json);
    }

    public List<JSONObject> getJSONFromTxt(Context context, String json)
    {
        if(json == null) return null;
        
        JSONObject jObj = null;
        JSONArray responseArray = new JSONArray();
        List<JSONObject> cmd_lst = new ArrayList<JSONObject>();
        VmsLog.logDebug(json);
        try
        {
            JSONObject root_node = new JSONObject(json);
            JSONArray cmds = root_node.getJSONArray("cmds");
            for(int i=0;i<cmds.length();i++){
            	String json_str = cmds.get(i).toString();
            	jObj = new JSONObject(json_str);
	            VmsLog.logDebug(jObj.toString());
	            cmd_lst.add(jObj);
                // A missing cmd_id throws after the command was already added. The loop stops, and
                // the earlier commands stay in the list.
                responseArray.put((String)jObj.getString("cmd_id"));            	
            }
        }
        catch(Exception ex) {
            VmsLog.logException(ex);
        }

        // Only collected cmd_ids are acknowledged. A parse failure still returns the partial list.
        if(responseArray.length() > 0){
            MobileWebServices wsHttp = MobileWebServices.getInstance();
            wsHttp.sendResponeReceivedCommand(context,
                    UtilJson.makeResponseReceivedCMD(context,responseArray));
        }
        
        return cmd_lst;
    }

}
