package com.lanmelix.net;

import static com.lanmelix.net.TestSupport.await;
import static com.lanmelix.net.TestSupport.button;
import static com.lanmelix.net.TestSupport.click;
import static com.lanmelix.net.TestSupport.closeDialog;
import static com.lanmelix.net.TestSupport.lobby;
import static com.lanmelix.net.TestSupport.onEdt;
import static com.lanmelix.net.TestSupport.server;
import static com.lanmelix.net.TestSupport.session;
import static com.lanmelix.net.TestSupport.type;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

class SessionTest {
	private static Object[] items(final JList list) {
		ListModel model = list.getModel();
		Object[] items = new Object[model.getSize()];
		for (int i = 0; i < items.length; i++) {
			items[i] = model.getElementAt(i);
		}
		return items;
	}

	static String notifications(final ChatClient client) throws Exception {
		java.lang.reflect.Field area = ChatWindow.class.getDeclaredField("notificationsArea");
		area.setAccessible(true);
		return ((JTextArea) area.get(client.chatWindow)).getText();
	}

	@Test
	void connectFromTheLoginWindowThenLeave() throws Exception {
		Login login = new Login();
		login.setVisible(true);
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
			assertFalse(login.isDisplayable());
			vendor.send("/c/3/e/");
			JFrame frame = null;
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && f.getTitle().startsWith("NeO Chat")) {
					frame = (JFrame) f;
				}
			}
			DisconnectOnCloseListener leave = null;
			for (WindowListener l : frame.getWindowListeners()) {
				if (l instanceof DisconnectOnCloseListener) {
					leave = (DisconnectOnCloseListener) l;
				}
			}
			java.lang.reflect.Field field = DisconnectOnCloseListener.class.getDeclaredField("session");
			field.setAccessible(true);
			ChatClient bob = (ChatClient) field.get(leave);
			await(() -> lobby(bob).contains("Connected!"));

			leave.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			assertEquals("/d/3/e/", vendor.receive());
			assertFalse(bob.connected);
		} finally {
			vendor.socket.close();
		}
	}
}
