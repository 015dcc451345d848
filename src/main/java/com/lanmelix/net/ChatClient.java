/*
 * Opens one chat session: it builds the chat window and the online-users frame, then opens a
 * UdpConnection to host and port. On success it sends the join packet, plays the connected sound,
 * marks the session connected and starts a thread that only launches the receiver. On failure it
 * shows an error in the lobby and stays disconnected, with no thread. Either way the window gets
 * its close listener and is shown. Later, typed lines enter through sendText, which turns commands
 * and chat text into packets framed as "/x/.../e/".
 */
package com.lanmelix.net;

import javax.swing.JTextField;

final class ChatClient implements Runnable {
	String name;
	String host;
	int port;
	UdpConnection connection;
	/**
	 * Set true here only after connect succeeds; it stays false when the host cannot be reached.
	 */
	boolean connected;
	Thread thread;
	ChatWindow chatWindow;
	OnlineUsersFrame onlineUsersFrame;
	JTextField inputField;

	ChatClient(final String name, final String host, final int port) {
		this.name = name;
		this.host = host;
		this.port = port;

		// The window must exist before the connection is tried, because the failure branch writes
		// its message into the window's lobby.
		this.chatWindow = new ChatWindow(this);
		this.chatWindow.nickname = name;
		this.inputField = this.chatWindow.inputField;
		this.onlineUsersFrame = new OnlineUsersFrame();

		this.connection = new UdpConnection(name, host, port);
		// A failed connect leaves connected false and starts no thread, so nothing is received
		// until a reconnect succeeds.
		if (!this.connection.connect(host)) {
			System.err.println("Connection failed!");
			showMessage("Connection failed!");
		} else {
			// Sent raw (typed false), so it skips command parsing: for the name "abc" the packet
			// is /c/abc/e/.
			sendText("/c/" + name + "/e/", false);
			this.chatWindow.playSound(StatusType.CONNECTED);

			this.connected = true;
			// This thread runs run(), which starts the receiver and then ends at once.
			this.thread = new Thread(this, "Running");
			this.thread.start();
		}

		// Added on both branches, so closing the window always goes through this listener, even
		// when never connected.
		this.chatWindow.frame.addWindowListener(new DisconnectOnCloseListener(this));
		this.chatWindow.frame.setVisible(true);
	}

	public final void run() {
		new ReceiverThread(this, "Receiver").start();
	}

	/**
	 * With typed false the text is sent unchanged as bytes in the platform's default charset. With
	 * typed true an empty line is ignored, "/login" opens the login choice, "/login <password>"
	 * logs in, and any other line is wrapped as chat: "hi" from "abc" becomes /m/abc: hi/e/.
	 */
	final void sendText(final String text, final boolean typed) {
		if (!typed) {
			this.connection.send(text.getBytes());
			return;
		}
		// Returns before the field is cleared, so an empty Enter sends nothing.
		if (text.isEmpty()) {
			return;
		}
		if (text.equals("/login")) {
			this.chatWindow.loginPanel.setVisible(true);
			this.chatWindow.registerButton.setVisible(true);
			this.chatWindow.loginButton.setVisible(true);
		} else if (text.startsWith("/login ")) {
			// the same checks and packet as the panel's Login button
			this.chatWindow.loginPasswordField.setText(text.substring(7));
			// The event is null here, so the listener's click handler must not read it.
			new LoginClickListener(this.chatWindow).mouseClicked(null);
		} else {
			sendText("/m/" + this.name + ": " + text + "/e/", false);
		}
		// Reached after the panel, the login and chat branches, so the input clears once a
		// non-empty line is handled.
		this.inputField.setText("");
	}

	/**
	 * Differs from showMinecraftMessage only in the fourth argument, 1 here instead of 0, and in
	 * writing to the lobby alone.
	 */
	final void showMessage(final String message) {
		this.chatWindow.appendMessage(null, message, false, 1, false);
	}

	final void showMinecraftMessage(final String message) {
		this.chatWindow.appendMessage(null, message, false, 0, false);
		this.chatWindow.appendMinecraftMessage(message);
	}
}
