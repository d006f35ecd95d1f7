/*
 * Two values choosing a horizontal or vertical share screen.
 */
package com.example.ewansocialsdk.open;

/**
 * 分享界面的屏幕方向
 */
public enum ScreenOrientation {
	horizontal, vertical
}
