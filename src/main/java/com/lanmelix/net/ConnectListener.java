/*
 * Runs reconnect with argument 0 on an action; ReconnectTimerTask calls the same method with 1
 * when the server stays silent.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectListener implements ActionListener {
	private ChatWindow chatWindow;

	ConnectListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.chatWindow.reconnect(0);
	}
}
