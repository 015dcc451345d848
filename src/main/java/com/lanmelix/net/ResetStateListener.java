/*
 * A click hides the commands, getting-started, emotes and status panels at once; the login panels
 * keep their visibility.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ResetStateListener extends MouseAdapter {
	private ChatWindow chatWindow;

	ResetStateListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.commandsPanel.setVisible(false);
		this.chatWindow.gettingStartedPanel.setVisible(false);
		this.chatWindow.emotesPanel.setVisible(false);
		this.chatWindow.statusPanel.setVisible(false);
	}
}
