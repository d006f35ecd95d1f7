/*
 * Receives platform responses for the ewan integration and builds its environment-extras reply.
 * The constructor creates a ValroZaSupportewanSDK and passes itself to create(), so platform
 * events come back through handlePlatformResponse. Type 160 is answered locally by
 * requestPlatformExtras. Every other type is forwarded to the static ThirdpartyHelper if one is
 * set.
 */
package com.valroza.support;

import android.content.Context;
import android.util.Log;

import com.valroza.support.ewansdk.ValroZaSupportewanSDK;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;
import com.valroza.thirdparty.join.ThirdpartySupporter;

/**
 * 第三方SDK：平台回调实现，继承并实现平台回调
 */
public class ThirdpartyResponseSupporter implements ThirdpartyResponse {

	///////////////////////// 联运商联调 在此更改联运商ID
	String channel = "jar-world";

	/**
	 * A non-null params must have at least one element, since params[0] becomes the channel. Null
	 * params keeps the default channel and is replaced by an empty array, so create() never
	 * receives null.
	 */
	public ThirdpartyResponseSupporter(Context context, ThirdpartyHandler handler, ThirdpartyHelper helper, String[] params) {
		if (params != null)
			channel = params[0];

		ThirdpartySupporter supporter = new ValroZaSupportewanSDK();
		if (params == null) {
			params = new String[] {};
		}

		supporter.create(context, this, handler, helper, params);
	}

	/**
	 * 平台回调入口：额外参数请求在此处理，其余转发给ThirdpartyHelper
	 */
	@Override
	public void handlePlatformResponse(int type, String data1, int data2) {

		switch (type) {
		
		case 160:
		{
			requestPlatformExtras();
			break;
		}
			
		default:
		{
			// The helper is static and may be unset; in that case the response is dropped without
			// notice.
			if (ThirdpartySupporter.getThirdpartyHelper()!= null) {
				ThirdpartySupporter.getThirdpartyHelper().thirdpartyPlatformResponse
							(type, data1, data2);
			}
		}
			break;
		}
	}
	
	
	/**
	 * 获取SDK额外参数信息：IMEI，渠道名称这类
	 */
	public void requestPlatformExtras()
	{
		// Defaults let the string be built with no helper: IMEI, resolution and both version
		// fields then appear as empty lines.
		String extras = "";
		String imei = "";
		// getVersion() must return at least three elements, since indexes 1 and 2 are read below.
		String[] version = {"","",""};
		String displayMetrics = "";
		
		if (ThirdpartySupporter.getThirdpartyHelper()!= null) {
			imei = ThirdpartySupporter.getThirdpartyHelper().getIMEI();
			// 联运商基本参数
			version = ThirdpartySupporter.getThirdpartyHelper().getVersion();
			// 屏幕分辨率
			displayMetrics = ThirdpartySupporter.getThirdpartyHelper().getDisplayMetrics();
		}
		
		// Eight fields in fixed order, each ending in CRLF: two fixed tags, OS name, IMEI,
		// version[2], resolution, version[1] and a fixed trailer.
		extras = "ewan\r\n";		
		extras += "ewan\r\n";		
		extras += "Android"+"\r\n";	 
		extras += imei+"\r\n";			// IMEI
		extras += version[2]+"\r\n";	// 联运商版本
		extras += displayMetrics+"\r\n";	// 屏幕分辨率
		extras += version[1]+"\r\n";	// 操作系统版本
		extras += "AndroidMacNil\r\n";	
		// Spaces become the HTML entity, so a resolution such as "720 x 1280" is sent as
		// "720&nbsp;x&nbsp;1280".
		extras = extras.replaceAll(" ", "&nbsp;");
		
		Log.i("extras : ", extras);
		
		// The reply goes back under the same type 160, carrying the extras string and 0.
		if (ThirdpartySupporter.getThirdpartyHelper()!= null) {
			ThirdpartySupporter.getThirdpartyHelper().thirdpartyPlatformResponse
						(160, extras, 0);
		}
	}
}
