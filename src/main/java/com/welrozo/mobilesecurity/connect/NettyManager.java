/*
 * Chooses between two Netty request stacks, 3 and 4, by a protocol version cached in VERSION and
 * persisted under "qtw".
 */
package com.welrozo.mobilesecurity.connect;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.connect.nettyv3.CloudScanHandlerVer3;
import com.welrozo.mobilesecurity.connect.nettyv3.NettyRequestVer3;
import com.welrozo.mobilesecurity.connect.nettyv3.ServerTimeHandlerVer3;
import com.welrozo.mobilesecurity.connect.nettyv4.MSCloudScanHandler;
import com.welrozo.mobilesecurity.connect.nettyv4.MSNettyRequest;
import com.welrozo.mobilesecurity.connect.nettyv4.MSServerTimeHandler;

public class NettyManager {

	/**
	 * -1 means the version is not yet known.
	 */
	public static int VERSION = -1;
	
	/**
	 * While the version stays -1, each call re-reads the stored value and, if it is still unset,
	 * sends the probes again. In that case this returns -1.
	 */
	public static int getNettyVersion() {
		if (VERSION == -1) {
			int ver = (Integer) PrefsStore.getValueWithContext("qtw", -1, MSApplication.instance);
			VERSION = ver;
		}
	
		if (VERSION == -1) {
			testNettyVersion();
		}
		
		return VERSION;
	}
	
	/**
	 * Sends a server-time request over both stacks at once, and does not itself set VERSION.
	 */
	public static void testNettyVersion() {
		//Check netty version
		int ver = (Integer) PrefsStore.getValueWithContext("qtw", -1, MSApplication.instance);
		if (ver == -1) {
			NettyRequestVer3.getInstance().request(new ServerTimeHandlerVer3());
			MSNettyRequest.getInstance().request(new MSServerTimeHandler());
		}
	}
	
	/**
	 * Only version 4 uses the version 4 stack; any other value, including -1, falls back to
	 * version 3. The handler is returned so the caller can collect the scan result.
	 */
	public static OnCloudScanHandler requestCloudScan() {
		VERSION = getNettyVersion();
		OnCloudScanHandler handler = null;
		if(VERSION == 4){ 
			MSCloudScanHandler nettyHandler = new MSCloudScanHandler();
			handler = nettyHandler;
			MSNettyRequest.getInstance().request(nettyHandler);
		}else{
			CloudScanHandlerVer3 ver3Handler = new CloudScanHandlerVer3();
			handler = ver3Handler;
			NettyRequestVer3.getInstance().request(ver3Handler);
		}
		
		return handler;
	}
	
	public static void requestServerTime() {
		VERSION = getNettyVersion();
		if(VERSION == 4){ 
			MSNettyRequest.getInstance().request(new MSServerTimeHandler());
		}else{
			NettyRequestVer3.getInstance().request(new ServerTimeHandlerVer3());
		}
	}
}
