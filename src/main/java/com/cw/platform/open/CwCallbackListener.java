/*
 * Receives an integer result code from SDK operations, for example 200 on success from initSDK and
 * logout.
 */
package com.cw.platform.open;

public interface CwCallbackListener {

	public void callback(int code);
}
