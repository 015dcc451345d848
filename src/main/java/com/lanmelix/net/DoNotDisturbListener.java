/*
 * A click sets the window's userStatus to DO_NOT_DISTURB; this handler only changes that field and
 * sends nothing itself.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoNotDisturbListener extends MouseAdapter {
	private ChatWindow chatWindow;

	DoNotDisturbListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.userStatus = PresenceStatus.DO_NOT_DISTURB;
	}
}
