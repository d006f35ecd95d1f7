/*
 * Receives either the raw response text with the caller's state object, or an error code with its
 * exception.
 */
package cn.mibetia.common.net;

public interface IHttpListener {
	// 成功
	public void onComplete(String response, Object state);

	// 异常
	public void onException(int error, Exception e);

}
