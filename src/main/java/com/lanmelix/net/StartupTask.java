/*
 * Runs on the event thread at startup. It fetches a version file; for a line containing "version"
 * whose value after = differs from ChatWindow.version, it shows an update notice and opens the
 * download. It then fetches and shows the message of the day, and finally opens the Login frame.
 * Each step catches its own failure, so a network error shows a dialog and the next step still
 * runs.
 */
package com.lanmelix.net;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

final class StartupTask implements Runnable {
	public final void run() {
		try {
			URL versionUrl = new URL("http://www.vendor.example/mc/version");
			URLConnection connection = versionUrl.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				// A line "version=1.2" yields "1.2". A line with "version" but no = throws, and
				// the catch ends the check.
				if ((inputLine.contains("version")) && (!inputLine.split("=")[1].equalsIgnoreCase(ChatWindow.version))) {
					JOptionPane.showMessageDialog(null, "Newer version available! (" + inputLine.split("=")[1] + ")\n\r\n\rDownload it from: http://www.vendor.example/downloads/chat/\n\r" + "I'm opening the link for you now...", "Update available", JOptionPane.INFORMATION_MESSAGE);

					Desktop.getDesktop().browse(new URI("http://www.vendor.example/downloads/chat/Chat.zip"));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Unable to check for updates.", "Error Detected", JOptionPane.INFORMATION_MESSAGE);
		}

		try {
			URL motdUrl = new URL("http://www.vendor.example/mc/motd");
			URLConnection connection = motdUrl.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			String inputLine = "";
			String readLine;
			while ((readLine = in.readLine()) != null) {
				// The lines are rejoined with newlines so the dialog keeps the message's line
				// breaks.
				inputLine = inputLine + readLine + "\n";
			}
			JOptionPane.showMessageDialog(null, inputLine, "Message Of The Day", JOptionPane.INFORMATION_MESSAGE);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Unable to check for updates.", "Error Detected", JOptionPane.INFORMATION_MESSAGE);
		}
		try {
			Login login = new Login();
			login.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
