/*
 * The step after the "/login" choice: a click opens the login sub panel and hides the register and
 * login choice buttons.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelShowListener extends MouseAdapter {
	private ChatWindow chatWindow;

	PanelShowListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.loginSubPanel.setVisible(true);
		this.chatWindow.registerButton.setVisible(false);
		this.chatWindow.loginButton.setVisible(false);
	}
}
