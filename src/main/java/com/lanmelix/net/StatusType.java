/*
 * Lists three status kinds: alert, connection failed and connected.
 */
package com.lanmelix.net;

public enum StatusType {
	ALERT, CONNECTION_FAILED, CONNECTED;
}
