/*
 * Generic listener with separate callbacks for a completed, cancelled or failed share.
 */
package com.example.ewansocialsdk.share;

/**
 * 分享回调
 */
public interface ShareCallback {

	public interface Listener<T> {

		public void onComplete(T result, String msg);

		public void onCancel();

		public void onError(String msg);
	}
}
