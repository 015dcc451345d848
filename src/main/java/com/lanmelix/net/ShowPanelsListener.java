/*
 * On click, shows the chat window's register panel and hides both its register and login buttons.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ShowPanelsListener extends MouseAdapter {
	private ChatWindow chatWindow;

	ShowPanelsListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.registerPanel.setVisible(true);
		this.chatWindow.registerButton.setVisible(false);
		this.chatWindow.loginButton.setVisible(false);
	}
}
