/*
 * Button handler that makes the session's online users frame visible, reusing the same frame on
 * each press.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowWindowListener implements ActionListener {
	private ChatClient session;

	ShowWindowListener(final ChatClient session) {
		this.session = session;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.session.onlineUsersFrame.setVisible(true);
	}
}
