/*
 * UI tests of the chat window, run against the shared session and fake server from TestSupport.
 * Clicks and menu actions run on the event thread, and packets are checked as the strings the
 * server receives. Every test uses the same session, so panel visibility, userStatus, host and
 * lobby text carry over from one test to the next; session() resets only ticksWithoutPacket.
 */
package com.lanmelix.net;

import static com.lanmelix.net.SessionTest.notifications;
import static com.lanmelix.net.TestSupport.await;
import static com.lanmelix.net.TestSupport.button;
import static com.lanmelix.net.TestSupport.click;
import static com.lanmelix.net.TestSupport.closeDialog;
import static com.lanmelix.net.TestSupport.lobby;
import static com.lanmelix.net.TestSupport.onEdt;
import static com.lanmelix.net.TestSupport.server;
import static com.lanmelix.net.TestSupport.session;
import static com.lanmelix.net.TestSupport.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class ChatWindowTest {
	@Test
	void registerFromThePanel() throws Exception {
		ChatClient alice = session();
		ChatWindow window = alice.chatWindow;
		// "/login" alone shows the register/login choice; choosing Register swaps both buttons for
		// the register panel.
		type(alice, "/login");
		assertTrue(window.loginPanel.isVisible() && window.registerButton.isVisible() && window.loginButton.isVisible());
		click(window.registerButton);
		assertTrue(window.registerPanel.isVisible());
		assertFalse(window.registerButton.isVisible() || window.loginButton.isVisible());

		// A 3-character password is refused with an error dialog and nothing is sent, since the
		// next packet received is the valid register below.
		window.registerPasswordField.setText("abc");
		window.registerEmailField.setText("alice@mail.example");
		click(button(window.registerPanel, "Register"));
		assertEquals("Error Detected: Your password must be longer than 3 characters.", closeDialog());
		assertTrue(window.loginPanel.isVisible());

		window.registerPasswordField.setText("s3cret");
		click(button(window.registerPanel, "Register"));
		// The register packet carries name, password and email separated by /n/.
		assertEquals("/r/alice/n/s3cret/n/alice@mail.example/e/", server.receive());
		assertTrue(lobby(alice).contains("Registering alice with the server."));
		assertFalse(window.loginPanel.isVisible());

		// the login choice, then Cancel closes the panel
		type(alice, "/login");
		// Choosing Login opens the sub panel and hides both choice buttons, as with
		// PanelShowListener.
		click(window.loginButton);
		assertTrue(window.loginSubPanel.isVisible());
		assertFalse(window.registerButton.isVisible() || window.loginButton.isVisible());
		click(button(window.loginPanel, "Cancel"));
		assertFalse(window.loginPanel.isVisible() || window.loginSubPanel.isVisible() || window.registerPanel.isVisible());
	}

	@Test
	void doNotDisturbSilencesMentions() throws Exception {
		ChatClient alice = session();
		ChatWindow window = alice.chatWindow;
		// Menu items are pressed with doClick on the event thread; this one opens the status
		// panel.
		onEdt(button(window.frame.getJMenuBar(), "Set Status AFK/Online")::doClick);
		assertTrue(window.statusPanel.isVisible());
		click(button(window.statusPanel, "Do not disturb."));
		assertEquals(PresenceStatus.DO_NOT_DISTURB, window.userStatus);
		click(button(window.statusPanel, "Set"));
		assertFalse(window.statusPanel.isVisible());

		server.send("/m/bob: @alice quiet please/e/");
		// The plain message gives the test something to wait for before it checks that the mention
		// raised no notification.
		server.send("/m/bob: done/e/");
		await(() -> lobby(alice).contains("bob: done"));
		assertFalse(notifications(alice).contains("quiet please"));

		// Set back to ONLINE so later tests on the shared session still get mention alerts.
		click(button(window.statusPanel, "Online"));
		assertEquals(PresenceStatus.ONLINE, window.userStatus);
	}

	@Test
	void helpPanelsOpenAndClose() throws Exception {
		ChatWindow window = session().chatWindow;
		JMenuBar bar = window.frame.getJMenuBar();
		onEdt(button(bar, "Getting Started..")::doClick);
		assertTrue(window.gettingStartedPanel.isVisible());
		click(button(window.gettingStartedPanel, "OK"));
		assertFalse(window.gettingStartedPanel.isVisible());

		onEdt(button(bar, "Command List")::doClick);
		assertTrue(window.commandsPanel.isVisible());
		click(button(window.commandsPanel, "OK"));
		assertFalse(window.commandsPanel.isVisible());

		onEdt(button(bar, "Emotes")::doClick);
		assertTrue(window.emotesPanel.isVisible());
		onEdt(button(window.emotesPanel, "Close")::doClick);
		assertFalse(window.emotesPanel.isVisible());

		// a click on the menu bar hides what is open
		onEdt(button(bar, "Command List")::doClick);
		// A click on the bar closes the commands panel opened just before.
		click(bar);
		assertFalse(window.commandsPanel.isVisible());
	}

	@Test
	void silentServerLeadsToAutomaticReconnect() throws Exception {
		ChatClient alice = session();
		// Four silent ticks, then a ping: the count must return to 0; receive() consumes the
		// ping's reply so it is not mistaken for a later packet.
		ChatWindow.ticksWithoutPacket = 4;
		server.send("/i/0/e/");
		server.receive();
		assertEquals(0, ChatWindow.ticksWithoutPacket);

		int id = alice.connection.getClientId();
		// as after five ticks with nothing from the server
		ChatWindow.ticksWithoutPacket = 5;
		// A reconnect sends the leave with the old id and a new join; they are compared as a set,
		// so their order is not asserted.
		assertEquals(Set.of("/d/" + id + "/e/", "/c/alice/e/"), Set.of(server.receive(), server.receive()));
		// The server hands out the next id, which the connection must take over.
		server.send("/c/" + (id + 1) + "/e/");
		await(() -> alice.connection.getClientId() == id + 1);
	}

	@Test
	void minimisingGoesToTheTrayAndTheIconBringsItBack() throws Exception {
		ChatWindow window = session().chatWindow;
		JFrame frame = window.frame;
		// Fails here on a platform without a tray, where the listener would return early.
		assertTrue(SystemTray.isSupported());
		// From NORMAL to ICONIFIED, the change that makes the listener move the window to the
		// tray.
		onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_STATE_CHANGED, Frame.NORMAL, Frame.ICONIFIED)));
		assertFalse(frame.isVisible());
		assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(window.trayIcon));

		// Calls every mouse listener on the icon, including the TrayStateListener added when the
		// window was minimised.
		for (MouseListener l : window.trayIcon.getMouseListeners()) {
			onEdt(() -> l.mouseClicked(new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		}
		assertTrue(frame.isVisible());
		assertFalse(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(window.trayIcon));
	}

	@Test
	void historyKeepsTheNewestMessages() throws Exception {
		ChatClient alice = session();
		for (int i = 0; i < 25; i++) {
			server.send("/m/bob: line " + i + "/e/");
		}
		await(() -> lobby(alice).contains("line 24"));
		// Runs the trim directly instead of waiting for its timer.
		new ChatRefreshTask(alice.chatWindow).run();
		String lobby = lobby(alice);
		assertTrue(lobby.contains("bob: line 5 ") && lobby.contains("bob: line 24 "), lobby);
		// The oldest lines and the "Connected!" line are gone, and the newest 20 bob lines remain.
		assertFalse(lobby.contains("bob: line 4 ") || lobby.contains("Connected!"), lobby);
	}
}
