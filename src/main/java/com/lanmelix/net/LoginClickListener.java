/*
 * Checks the password typed in the chat window's login panel. If it passes, the password is stored
 * as pending and a login message with the client's name is sent. The attempt is then noted in the
 * chat and the panel is hidden.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LoginClickListener extends MouseAdapter {
	private ChatWindow chatWindow;

	LoginClickListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		// The checks run in order and stop at the first failure: "abc" with 3 characters is
		// rejected, while "abcd" passes this one.
		if (this.chatWindow.loginPasswordField.getText().length() <= 3) {
			ChatWindow.showError("Your password must be longer than 3 characters.");
		} else if (this.chatWindow.loginPasswordField.getText().contains(this.chatWindow.nickname)) {
			ChatWindow.showError("Your password must not contain your own name.");
		} else if (this.chatWindow.loginPasswordField.getText().contains("123") || this.chatWindow.loginPasswordField.getText().contains("password")) {
			ChatWindow.showError("Your password must not contain your own name, 'password' or '123'.");
		} else {
			this.chatWindow.pendingPassword = this.chatWindow.loginPasswordField.getText();

			this.chatWindow.client.sendText("/p/" + this.chatWindow.pendingPassword + "/n/" + this.chatWindow.client.name + "/e/", false);

			this.chatWindow.appendMessage(null, "* Logging you in.", false, 1, false);

			this.chatWindow.loginPanel.setVisible(false);
		}
	}
}
