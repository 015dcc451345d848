/*
 * A click hides the getting-started panel that showGettingStarted opens, whether it was opened by
 * click or by action.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HideGettingStartedListener extends MouseAdapter {
	private ChatWindow chatWindow;

	HideGettingStartedListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		this.chatWindow.gettingStartedPanel.setVisible(false);
	}
}
