/*
 * A click hides the status panel and leaves userStatus as it is.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StatusMenuListener extends MouseAdapter {
	private ChatWindow chatWindow;

	StatusMenuListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.statusPanel.setVisible(false);
	}
}
