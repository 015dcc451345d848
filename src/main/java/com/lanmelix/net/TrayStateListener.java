/*
 * Moves the window into the system tray on minimise and brings it back on a click on the tray
 * icon. When the new state includes ICONIFIED and a tray exists, it builds an icon from the logo
 * and the frame's title, registers itself as the icon's mouse listener and hides the frame. The
 * icon and tray are stored on the window.
 */
package com.lanmelix.net;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

final class TrayStateListener extends MouseAdapter implements WindowStateListener {
	private ChatWindow chatWindow;

	TrayStateListener(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void windowStateChanged(final WindowEvent e) {
		// Any other state change, or a platform without a tray, leaves the window as the platform
		// minimised it.
		if ((e.getNewState() & Frame.ICONIFIED) == 0 || !SystemTray.isSupported()) {
			return;
		}
		this.chatWindow.systemTray = SystemTray.getSystemTray();
		this.chatWindow.trayIcon = new TrayIcon(this.chatWindow.logoImage, this.chatWindow.frame.getTitle());
		this.chatWindow.trayIcon.setImageAutoSize(true);
		this.chatWindow.trayIcon.addMouseListener(this);
		try {
			this.chatWindow.systemTray.add(this.chatWindow.trayIcon);
		} catch (AWTException ex) {
			ex.printStackTrace();
			// Returns before hiding the frame, so the window is never hidden without an icon to
			// bring it back.
			return;
		}
		this.chatWindow.frame.setVisible(false);
	}

	// a click on the tray icon brings the window back
	public final void mouseClicked(final MouseEvent e) {
		// The state is set to NORMAL first, so the window is no longer iconified when showWindow
		// shows it.
		this.chatWindow.frame.setState(Frame.NORMAL);
		this.chatWindow.showWindow();
	}
}
