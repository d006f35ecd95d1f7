package com.cw.platform.service;

/**
 * 礼包管理
 */
public class PacketManager {
}
