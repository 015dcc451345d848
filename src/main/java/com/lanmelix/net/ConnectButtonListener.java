/*
 * Checks the name typed in the Login frame and, when it has at least three characters, closes that
 * frame and starts a chat session to a fixed server host and port.
 */
package com.lanmelix.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ConnectButtonListener implements ActionListener {
	private Login loginFrame;

	ConnectButtonListener(final Login loginFrame) {
		this.loginFrame = loginFrame;
	}

	public final void actionPerformed(final ActionEvent e) {
		String name = this.loginFrame.nameField.getText();
		if (name.length() < 3) {
			JOptionPane.showMessageDialog(null, "Your name must be at least 3 characters long!", "Error Detected", JOptionPane.ERROR_MESSAGE);
		} else {
			this.loginFrame.dispose();
			new ChatClient(name, "chatservices.vendor.example", 2014);
		}
	}
}
