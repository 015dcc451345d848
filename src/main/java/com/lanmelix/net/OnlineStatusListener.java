/*
 * A click sets userStatus back to ONLINE, undoing what DoNotDisturbListener set.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class OnlineStatusListener extends MouseAdapter {
	private ChatWindow chatWindow;

	OnlineStatusListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.userStatus = PresenceStatus.ONLINE;
	}
}
