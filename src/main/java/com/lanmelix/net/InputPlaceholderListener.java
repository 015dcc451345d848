/*
 * Clears the input field on a click only when it holds exactly the placeholder text; any other
 * text, such as a draft, is kept.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class InputPlaceholderListener extends MouseAdapter {
	private ChatWindow chatWindow;

	InputPlaceholderListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		if (this.chatWindow.inputField.getText().equals("Type a message or command here and press enter!")) {
			this.chatWindow.inputField.setText("");
		}
	}
}
