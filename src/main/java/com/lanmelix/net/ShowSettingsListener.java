/*
 * An action opens the status panel through showStatusPanel, where the status listeners change
 * userStatus.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowSettingsListener implements ActionListener {
	private ChatWindow chatWindow;

	ShowSettingsListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.chatWindow.showStatusPanel();
	}
}
