/*
 * Declares the success callback with a Response and the failure callback with a code and message.
 */
package cn.mibetia.common.net;

/**
 * 回调
 * 
 */
public interface Callback {

	public void onSuccess(Response response);
	
	public void onFail(int code, String detailMsg);

}
