/*
 * Opens the getting-started panel on a mouse click through showGettingStarted, the same call that
 * ShowCommandsListener makes for actions.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickConnectListener extends MouseAdapter {
	private ChatWindow chatWindow;

	ClickConnectListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.showGettingStarted();
	}
}
