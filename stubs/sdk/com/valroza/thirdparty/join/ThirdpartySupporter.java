// Stand-in for the game's framework (the host program, not to be had here): the base of a
// platform bridge. It keeps what create() is given, and the game reaches the bridge through
// getThirdpartySupporter() to send it requests.
package com.valroza.thirdparty.join;

import android.content.Context;

public abstract class ThirdpartySupporter {
	private static ThirdpartySupporter supporter;
	private static ThirdpartyHelper helper;
	private Context context;
	private ThirdpartyResponse response;
	private ThirdpartyHandler handler;

	public void create(Context context, ThirdpartyResponse response, ThirdpartyHandler handler,
			ThirdpartyHelper helper, String[] params) {
		this.context = context;
		this.response = response;
		this.handler = handler;
		ThirdpartySupporter.helper = helper;
		ThirdpartySupporter.supporter = this;
	}

	public static ThirdpartySupporter getThirdpartySupporter() {
		return supporter;
	}

	public static ThirdpartyHelper getThirdpartyHelper() {
		return helper;
	}

	public Context getContext() {
		return context;
	}

	/** Hands a platform response to the game's response side. */
	public void handlePlatformResponse(int type, String data1, int data2) {
		response.handlePlatformResponse(type, data1, data2);
	}

	/** A request the bridge does not handle: nothing to do. */
	public void handlePlatformRequest(int type, int msgCMD, String data) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
