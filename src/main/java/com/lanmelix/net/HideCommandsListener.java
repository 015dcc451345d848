/*
 * A click hides the commands panel; RefreshListener is the action that shows it again.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HideCommandsListener extends MouseAdapter {
	private ChatWindow chatWindow;

	HideCommandsListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.commandsPanel.setVisible(false);
	}
}
