/*
 * When the chat window is closing, sends a disconnect message with this client's id, clears the
 * connected flag that keeps the receive loop running, and closes the socket in the background.
 */
package com.lanmelix.net;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DisconnectOnCloseListener extends WindowAdapter {
	private ChatClient session;

	DisconnectOnCloseListener(final ChatClient session) {
		this.session = session;
	}

	public final void windowClosing(final WindowEvent e) {
		String close = "/d/" + this.session.connection.getClientId() + "/e/";

		this.session.sendText(close, false);

		this.session.connected = false;

		this.session.connection.closeAsync();
	}
}
