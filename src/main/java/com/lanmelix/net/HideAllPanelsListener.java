/*
 * A click hides the login, register and login sub panels together with both choice buttons, so it
 * closes the login flow at any of its stages.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HideAllPanelsListener extends MouseAdapter {
	private ChatWindow chatWindow;

	HideAllPanelsListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.loginPanel.setVisible(false);
		this.chatWindow.registerPanel.setVisible(false);
		this.chatWindow.loginSubPanel.setVisible(false);
		this.chatWindow.registerButton.setVisible(false);
		this.chatWindow.loginButton.setVisible(false);
	}
}
