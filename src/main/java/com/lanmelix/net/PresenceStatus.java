/*
 * Lists two presence states: online and do not disturb.
 */
package com.lanmelix.net;

public enum PresenceStatus {
	ONLINE, DO_NOT_DISTURB;
}
