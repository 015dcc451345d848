/*
 * An action opens the getting-started panel through showGettingStarted, like ClickConnectListener
 * does for clicks.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowCommandsListener implements ActionListener {
	private ChatWindow chatWindow;

	ShowCommandsListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.chatWindow.showGettingStarted();
	}
}
