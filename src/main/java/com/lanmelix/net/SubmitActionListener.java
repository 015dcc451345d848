/*
 * When its action fires, sends the input field's text through the session with true, where the
 * protocol messages use false.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubmitActionListener implements ActionListener {
	private ChatClient session;

	SubmitActionListener(final ChatClient session) {
		this.session = session;
	}

	public final void actionPerformed(final ActionEvent e) {
		this.session.sendText(this.session.inputField.getText(), true);
	}
}
