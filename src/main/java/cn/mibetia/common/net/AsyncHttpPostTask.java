/*
 * Runs an HTTP request on a new background thread and reports the outcome through an
 * IHttpListener. The shorter request overload fixes the HTTP verb to "POST" and the state to null,
 * then hands off to the full overload. The full overload's thread calls HttpRequest.openUrl and
 * turns its reply or exception into one listener callback. The listener is called on that worker
 * thread, not on the caller's thread.
 */
package cn.mibetia.common.net;

import android.accounts.NetworkErrorException;
import android.content.Context;

import cn.mibetia.common.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class AsyncHttpPostTask {
	private static String TAG = "AsyncHttpPostTask";

	public void request(final Context cx, final String url,
			final Map<String, String> partMaps, String method,
			final IHttpListener listener, String authStr,
			boolean isCanSendConfig, String sendConfigKey) {
		request(cx, url, partMaps, method, "POST", listener,
				null, authStr, isCanSendConfig, sendConfigKey);
	}

	public void request(final Context cx, final String url,
			final Map<String, String> partMaps, final String method,
			final String httpMethod, final IHttpListener listener,
			final Object state, final String authStr,
			final boolean isCanSendConfig, final String sendConfigKey) {
		new Thread() {
			public void run() {
				try {
					String ret = HttpRequest.openUrl(cx, url, httpMethod,
							partMaps, method, authStr, isCanSendConfig,
							sendConfigKey);
					// An empty reply is reported as ERROR_SERVER_BUSY, with a NullPointerException
					// carrying the message, so onComplete is reached only for text that
					// StringUtil.isEmpty rejects.
					if (StringUtil.isEmpty(ret)) {
						listener.onException(
								ErrorCode.ERROR_SERVER_BUSY,
								new NullPointerException(
										"服务器没有返回数据."));
					} else {
						listener.onComplete(ret, state);
					}
				} catch (FileNotFoundException e) {
					// FileNotFoundException is a subclass of IOException, so this catch has to
					// come before the next one; both map to ERROR_SERVER.
					listener.onException(ErrorCode.ERROR_SERVER, e);
				} catch (IOException e) {
					listener.onException(ErrorCode.ERROR_SERVER, e);
				} catch (NetworkErrorException e) {
					listener.onException(ErrorCode.ERROR_NETWORD_DISCONNECT, e);
				}
			}
		}.start();
	}
}
