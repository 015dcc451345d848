/*
 * Checks the register panel's password and e-mail, then stores the password as pending and echoes
 * it to the chat with login advice. It then sends a register message with nickname, password and
 * e-mail, and hides the login panel.
 */
package com.lanmelix.net;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RegisterClickListener extends MouseAdapter {
	private ChatWindow chatWindow;

	RegisterClickListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void mouseClicked(final MouseEvent e) {
		// These are the same password checks as LoginClickListener, run in order with only the
		// first failure shown. The e-mail is checked only after the password passes.
		if (this.chatWindow.registerPasswordField.getText().length() <= 3) {
			ChatWindow.showError("Your password must be longer than 3 characters.");
		} else if (this.chatWindow.registerPasswordField.getText().contains(this.chatWindow.nickname)) {
			ChatWindow.showError("Your password must not contain your own name.");
		} else if (this.chatWindow.registerPasswordField.getText().contains("123") || this.chatWindow.registerPasswordField.getText().contains("password")) {
			ChatWindow.showError("Your password must not contain your own name, 'password' or '123'.");
		} else {
			// Only an @ is required, so "a@" is accepted.
			if (!this.chatWindow.registerEmailField.getText().contains("@")) {
				ChatWindow.showError("Invalid e-mail supplied. Please supply a correct e-mail address!");

				return;
			}

			this.chatWindow.pendingPassword = this.chatWindow.registerPasswordField.getText();

			String email = this.chatWindow.registerEmailField.getText();

			this.chatWindow.appendMessage(null,
					"Registering " + this.chatWindow.nickname + " with the server. Your password will be: <b>'" + this.chatWindow.pendingPassword + "'</b> remember this! Use /login to login when you come online next time.", false, 1,
					true);

			this.chatWindow.client.sendText("/r/" + this.chatWindow.nickname + "/n/" + this.chatWindow.pendingPassword + "/n/" + email + "/e/", false);

			this.chatWindow.loginPanel.setVisible(false);
		}
	}
}
