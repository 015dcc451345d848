/*
 * End-to-end session tests over UDP. They cover the login window's checks and a full join and
 * leave against a server bound to port 2014, then use the shared session for typed input,
 * rendering of relayed messages, mentions, the user list packet, ping, server errors, typed login
 * and reconnect, including an unresolvable host. The helpers read list models and private fields
 * by reflection.
 */
package com.lanmelix.net;

import static com.lanmelix.net.TestSupport.await;
import static com.lanmelix.net.TestSupport.button;
import static com.lanmelix.net.TestSupport.click;
import static com.lanmelix.net.TestSupport.closeDialog;
import static com.lanmelix.net.TestSupport.field;
import static com.lanmelix.net.TestSupport.lobby;
import static com.lanmelix.net.TestSupport.onEdt;
import static com.lanmelix.net.TestSupport.server;
import static com.lanmelix.net.TestSupport.session;
import static com.lanmelix.net.TestSupport.text;
import static com.lanmelix.net.TestSupport.type;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.StringWriter;
import java.util.Set;
import java.util.Timer;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.jupiter.api.Test;

class SessionTest {
	/**
	 * Copies the list model into an array so assertArrayEquals can compare its items in order.
	 */
	static Object[] items(final JList list) {
		Object[] items = new Object[list.getModel().getSize()];
		for (int i = 0; i < items.length; i++) {
			items[i] = list.getModel().getElementAt(i);
		}
		return items;
	}

	/**
	 * Reads the private notifications text area, where mentions of this user are written.
	 */
	static String notifications(final ChatClient client) {
		return ((JTextArea) field(client.chatWindow, "notificationsArea")).getText();
	}

	@Test
	void connectFromTheLoginWindowThenLeave() throws Exception {
		Login login = new Login();
		login.setVisible(true);
		// A 2-character name is refused with an error dialog and the login window stays up.
		login.nameField.setText("bo");
		onEdt(button(login.getContentPane(), "Connect")::doClick);
		assertEquals("Error Detected: Your name must be at least 3 characters long!", closeDialog());
		assertTrue(login.isShowing());

		// the vendor's chat server, reached through stubs/hosts
		TestSupport.FakeServer vendor = new TestSupport.FakeServer(2014);
		try {
			login.nameField.setText("bob");
			onEdt(button(login.getContentPane(), "Connect")::doClick);
			assertEquals("/c/bob/e/", vendor.receive());
			// After a valid name the login window is disposed and the join packet is sent.
			assertFalse(login.isDisplayable());
			// The id 3 given here comes back in the leave packet /d/3/e/.
			vendor.send("/c/3/e/");

			JFrame frame = null;
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && f.getTitle().startsWith("NeO Chat")) {
					frame = (JFrame) f;
				}
			}
			// The session is reached through the close listener's private session field.
			DisconnectOnCloseListener leave = null;
			for (WindowListener l : frame.getWindowListeners()) {
				if (l instanceof DisconnectOnCloseListener) {
					leave = (DisconnectOnCloseListener) l;
				}
			}
			ChatClient bob = (ChatClient) field(leave, "session");
			await(() -> lobby(bob).contains("Connected!"));

			// Called directly, windowClosing sends the leave with the session's id and clears
			// connected.
			leave.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			assertEquals("/d/3/e/", vendor.receive());
			assertFalse(bob.connected);
			// the program ends here; in this test's JVM its timers and window are stopped by hand
			((Timer) field(bob.chatWindow, "reconnectTimer")).cancel();
			((Timer) field(bob.chatWindow, "refreshTimer")).cancel();
			frame.dispose();
		} finally {
			// Closed in finally, so port 2014 is released even when an assertion fails.
			vendor.socket.close();
		}
	}

	@Test
	void typedLinesAreSentAndRelayedLinesShown() throws Exception {
		ChatClient alice = session();
		// A click clears the field only while it holds the placeholder text; the draft below
		// survives the click.
		onEdt(() -> alice.inputField.setText("Type a message or command here and press enter!"));
		click(alice.inputField);
		assertEquals("", alice.inputField.getText());
		onEdt(() -> alice.inputField.setText("draft"));
		click(alice.inputField);
		assertEquals("draft", alice.inputField.getText());

		// The empty line sends nothing, so the next packet received is the "hello :)" message.
		type(alice, "");
		type(alice, "hello :)");
		assertEquals("/m/alice: hello :)/e/", server.receive());
		assertEquals("", alice.inputField.getText());

		server.send("/m/alice: hello :)/e/");
		server.send("/m/bob: :sick: :S note:see/e/");
		server.send("/m/bob: see [img]pics.example/cat.png[/img]/e/");
		await(() -> lobby(alice).contains("bob: see"));
		StringWriter html = new StringWriter();
		// The document is written out as HTML so the font colours and img tags can be matched.
		new HTMLEditorKit().write(html, alice.chatWindow.chatDocument, 0, alice.chatWindow.chatDocument.getLength());
		assertTrue(html.toString().matches("(?s).*color=\"gray\">alice: hello <img src=\"[^\"]*/i/Smile.png\">.*"), html.toString());
		assertTrue(html.toString().contains("color=\"white\">bob: see <img src=\"http://pics.example/cat.png\">"), html.toString());
		assertTrue(html.toString().matches("(?s).*bob: <img src=\"[^\"]*/i/Sick.png\">\\s+<img src=\"[^\"]*/i/Confused.png\">\\s+note:see.*"), html.toString());
		// The same relayed line must also reach the window's second, private document.
		await(() -> text((Document) field(alice.chatWindow, "minecraftDocument")).contains("bob: see"));
	}

	@Test
	void mentionOfMyNameAlertsOnlyMe() throws Exception {
		ChatClient alice = session();
		server.send("/m/bob: @carol lunch?/e/");
		// The mention of another name is sent first, so it has been handled by the time the
		// own-name alert appears.
		server.send("/m/bob: @alice lunch?/e/");
		await(() -> notifications(alice).contains("@alice lunch?"));
		assertFalse(notifications(alice).contains("@carol"));
	}

	@Test
	void userListFillsCountAdminsUsersAndTheOnlineUsersWindow() throws Exception {
		ChatClient alice = session();
		// One admin after /a/ and two users, separated by /n/, give a count of 3 and fill both
		// user lists and the users window.
		server.send("/u//a/boss/n/alice/n/bob/n//e/");
		// The lists fill asynchronously, so the test waits before asserting.
		await(() -> items(alice.chatWindow.adminList).length == 1);
		assertEquals("3", alice.chatWindow.onlineCountField.getText());
		assertArrayEquals(new Object[] {"boss"}, items(alice.chatWindow.adminList));
		assertArrayEquals(new Object[] {"alice", "bob"}, items(alice.chatWindow.userList));
		assertArrayEquals(new Object[] {"alice", "bob"}, items(alice.onlineUsersFrame.userList));

		onEdt(button(alice.chatWindow.frame.getJMenuBar(), "Online Users")::doClick);
		assertTrue(alice.onlineUsersFrame.isShowing());
		// The users window shows the very same JList inside its scroll pane.
		assertSame(alice.onlineUsersFrame.userList, ((JScrollPane) alice.onlineUsersFrame.getContentPane().getComponent(0)).getViewport().getView());
		onEdt(alice.onlineUsersFrame::dispose);
	}

	@Test
	void pingIsAnsweredWithMyId() throws Exception {
		ChatClient alice = session();
		// A ping /i/0/e/ is answered with /i/ and the session's own id.
		server.send("/i/0/e/");
		assertEquals("/i/" + alice.connection.getClientId() + "/e/", server.receive());
	}

	@Test
	void serverErrorIsShown() throws Exception {
		session();
		// A /b/ packet is shown as an "Error Detected" dialog carrying its text.
		server.send("/b/That name is taken./e/");
		assertEquals("Error Detected: That name is taken.", closeDialog());
	}

	@Test
	void typedLoginIsCheckedThenSent() throws Exception {
		ChatClient alice = session();
		// A password that contains the user's own name is refused locally; the valid one goes out
		// as /p/<password>/n/<name>/e/.
		type(alice, "/login alice99");
		assertEquals("Error Detected: Your password must not contain your own name.", closeDialog());
		type(alice, "/login s3cret");
		assertEquals("/p/s3cret/n/alice/e/", server.receive());
		assertTrue(lobby(alice).contains("* Logging you in."));
	}

	@Test
	void reconnectFromTheServiceMenu() throws Exception {
		ChatClient alice = session();
		int id = alice.connection.getClientId();
		// Reconnect sends the leave and a new join; once the new id arrives the lobby shows
		// "Disconnected." followed by "Connected!".
		onEdt(button(alice.chatWindow.frame.getJMenuBar(), "Reconnect")::doClick);
		assertEquals(Set.of("/d/" + id + "/e/", "/c/alice/e/"), Set.of(server.receive(), server.receive()));
		server.send("/c/" + (id + 1) + "/e/");
		await(() -> lobby(alice).lastIndexOf("Connected!") > lobby(alice).lastIndexOf("Disconnected.") && lobby(alice).contains("Disconnected."));
		assertEquals(id + 1, alice.connection.getClientId());

		// while the server's name cannot be found the client stays disconnected, at start and on reconnect
		ChatClient carol = new ChatClient("carol", "nowhere.invalid", 2014);
		assertFalse(carol.connected);
		((Timer) field(carol.chatWindow, "reconnectTimer")).cancel();
		((Timer) field(carol.chatWindow, "refreshTimer")).cancel();
		onEdt(carol.chatWindow.frame::dispose);
		// On the shared session the leave still reaches the server, but the new connect fails and
		// the session stays disconnected.
		alice.host = "nowhere.invalid";
		onEdt(button(alice.chatWindow.frame.getJMenuBar(), "Reconnect")::doClick);
		assertEquals("/d/" + (id + 1) + "/e/", server.receive());
		assertFalse(alice.connected);
		// The host is restored and the session reconnected with id + 2, so later tests get a
		// connected session.
		alice.host = "localhost";
		onEdt(button(alice.chatWindow.frame.getJMenuBar(), "Reconnect")::doClick);
		server.accept(alice, "alice", id + 2);
	}
}
