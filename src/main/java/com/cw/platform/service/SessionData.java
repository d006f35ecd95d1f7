/*
 * Process-wide holder for the server config, the logged-in user and the game server id. They live
 * in static fields that any caller can read or replace. Each starts as an object whose fields are
 * null or 0, so the getters never return null before setup, but the values inside stay empty until
 * the setters run.
 */
package com.cw.platform.service;

import android.content.Context;

/**
 * 会话数据: 初始化得到的服务器配置, 登录的用户和游戏信息
 */
public class SessionData {
	private static ServerConfig serverConfig = new ServerConfig(null, null);
	private static UserInfo userInfo = new UserInfo(null, null, null);
	private static GameInfo gameInfo = new GameInfo(0);

	public static ServerConfig getServerConfig(Context context) {
		return serverConfig;
	}

	public static void setServerConfig(ServerConfig config) {
		serverConfig = config;
	}

	public static UserInfo getUserInfo(Context context) {
		return userInfo;
	}

	public static void setUserInfo(UserInfo user) {
		userInfo = user;
	}

	public static GameInfo getGameInfo() {
		return gameInfo;
	}

	public static void setGameInfo(GameInfo game) {
		gameInfo = game;
	}

	/**
	 * Server settings, with both fields fixed at construction.
	 */
	public static class ServerConfig {
		private final String messageUrl;
		private final String content;

		public ServerConfig(String messageUrl, String content) {
			this.messageUrl = messageUrl;
			this.content = content;
		}

		public String getMessageUrl() {
			return messageUrl;
		}

		/** 加密请求参数用的密钥 */
		public String getContent() {
			return content;
		}
	}

	/**
	 * Immutable login identity; to change any part, replace the whole object through setUserInfo.
	 */
	public static class UserInfo {
		private final String userId;
		private final String sessionId;
		private final String userName;

		public UserInfo(String userId, String sessionId, String userName) {
			this.userId = userId;
			this.sessionId = sessionId;
			this.userName = userName;
		}

		public String getUserId() {
			return userId;
		}

		public String getSessionId() {
			return sessionId;
		}

		public String getUserName() {
			return userName;
		}
	}

	/**
	 * Holds only the server id, which is 0 in the default instance.
	 */
	public static class GameInfo {
		private final int serverId;

		public GameInfo(int serverId) {
			this.serverId = serverId;
		}

		public int getServerId() {
			return serverId;
		}
	}
}
