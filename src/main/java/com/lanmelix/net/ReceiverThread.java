/*
 * Loops while the session is connected and blocks for each server datagram. Each datagram is
 * dispatched on its three-character prefix: an id assignment, a chat message, a ping answered with
 * this client's id, an error shown in a dialog, or a user list split into users and admins. Other
 * prefixes are ignored.
 */
package com.lanmelix.net;

import java.util.Arrays;

final class ReceiverThread extends Thread {
	private ChatClient session;

	ReceiverThread(final ChatClient session, final String name) {
		super(name);
		this.session = session;
	}

	public final void run() {
		while (this.session.connected) {
			// receive blocks, so a cleared connected flag is seen only after it returns.
			String data = this.session.connection.receive();

			if (data.startsWith("/c/")) {
				// the server assigns this client its id
				this.session.connection.setClientId(Integer.parseInt(data.split("/c/|/e/")[1]));

				this.session.chatWindow.appendMessage(null, "Connected!", false, 1, false);
			} else if (data.startsWith("/m/")) {
				data = data.substring(3);

				// The text comes from a whole 1024-byte buffer, so everything after /e/ is padding
				// and is dropped here.
				String message = data.split("/e/")[0];

				this.session.showMinecraftMessage(message);
			} else if (data.startsWith("/i/")) {
				String conf = "/i/" + this.session.connection.getClientId() + "/e/";
				this.session.sendText(conf, false);
			} else if (data.startsWith("/b/")) {
				data = data.substring(3);

				String error = data.split("/e/")[0];

				ChatWindow.showError(error);
			} else if (data.startsWith("/u/")) {
				// user list; entries prefixed with /a/ are admins
				String[] users = data.split("/u/|/n/|/e/");

				String[] onlineUsers = new String[users.length];
				String[] admins = new String[users.length];

				int userCount = 0;
				int adminCount = 0;
				for (String n : users) {
					// "/u/bob/n//a/ann/e/" splits into "", "bob", "/a/ann" and the zero padding.
					// The empty piece and the padding (over 15 characters) are skipped, leaving
					// user bob and admin ann.
					if ((users.length > 0) && (n.length() > 0) && (n.length() <= 15)) {
						if (n.startsWith("/a/")) {
							admins[adminCount] = n.replace("/a/", "");
							adminCount++;
						} else {
							onlineUsers[userCount] = n;
							userCount++;
						}
					}
				}

				this.session.chatWindow.onlineCountField.setText(String.valueOf(userCount + adminCount));

				this.session.onlineUsersFrame.userList.setListData(Arrays.copyOfRange(onlineUsers, 0, userCount));
				this.session.chatWindow.userList.setListData(Arrays.copyOfRange(onlineUsers, 0, userCount));

				this.session.chatWindow.adminList.setListData(Arrays.copyOfRange(admins, 0, adminCount));
			}
		}
	}
}
