/*
 * An action shows the emotes panel; it never hides it, so a second action leaves it visible.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleRefreshListener implements ActionListener {
	private ChatWindow chatWindow;

	ToggleRefreshListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.chatWindow.emotesPanel.setVisible(true);
	}
}
