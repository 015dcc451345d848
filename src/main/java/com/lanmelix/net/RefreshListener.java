/*
 * An action shows the commands panel; HideCommandsListener and ResetStateListener hide it.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
	private ChatWindow chatWindow;

	RefreshListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.chatWindow.commandsPanel.setVisible(true);
	}
}
