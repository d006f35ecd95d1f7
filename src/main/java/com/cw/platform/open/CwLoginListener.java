/*
 * Receives the CwLogin after a successful registration in LoginActivity.
 */
package com.cw.platform.open;

public interface CwLoginListener {

	public void callback(CwLogin login);
}
