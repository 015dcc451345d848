/*
 * When Enter is pressed, sends the input field's text with the same true flag as
 * SubmitActionListener; other keys are ignored.
 */
package com.lanmelix.net;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SubmitKeyListener extends KeyAdapter {
	private ChatClient session;

	SubmitKeyListener(final ChatClient session) {
		this.session = session;
	}

	public final void keyPressed(final KeyEvent key) {
		if (key.getKeyCode() == KeyEvent.VK_ENTER) {
			this.session.sendText(this.session.inputField.getText(), true);
		}
	}
}
