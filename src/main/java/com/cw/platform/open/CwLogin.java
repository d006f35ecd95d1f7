/*
 * Login result passed to the login listener. Its token is the session id, and toString joins user
 * id and name with a bar and leaves the token out.
 */
package com.cw.platform.open;

/**
 * 登录结果
 */
public class CwLogin {
	private String userId;
	private String userName;
	private String token;

	public CwLogin(String userId, String userName, String token) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return userId + "|" + userName;
	}
}
