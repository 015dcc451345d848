package com.lanmelix.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/** Helpers of the tests: a fake chat server, the shared session, and a user's clicks, keys and dialogs. */
final class TestSupport {
	static final long timeoutMillis = 5000;

	/** Plays the chat server on a local UDP socket; it answers the client that connected last. */
	static final class FakeServer {
		final DatagramSocket socket;
		SocketAddress client;

		FakeServer(final int port) throws IOException {
			this.socket = new DatagramSocket(port);
			this.socket.setSoTimeout((int) timeoutMillis);
		}

		String receive() throws IOException {
			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			this.socket.receive(packet);
			String data = new String(packet.getData(), 0, packet.getLength());
			if (data.startsWith("/c/")) {
				this.client = packet.getSocketAddress();
			}
			return data;
		}

		void send(final String data) throws IOException {
			this.socket.send(new DatagramPacket(data.getBytes(), data.length(), this.client));
		}

		/** Takes the client's /c/ packet and gives it the id. */
		void accept(final ChatClient client, final String name, final int id) throws IOException {
			assertEquals("/c/" + name + "/e/", receive());
			send("/c/" + id + "/e/");
			await(() -> client.connection.getClientId() == id);
		}
	}

	static FakeServer server;
	private static ChatClient session;

	/** The session that the tests share, connected to {@link #server} as alice. */
	static synchronized ChatClient session() throws IOException {
		if (session == null) {
			server = new FakeServer(0);
			session = new ChatClient("alice", "localhost", server.socket.getLocalPort());
			server.accept(session, "alice", 7);
		}
		ChatWindow.ticksWithoutPacket = 0;
		return session;
	}

	static void await(final BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs an action on the event thread and waits for it, or for the modal dialog that it opens. */
	static void onEdt(final Runnable action) {
		EventQueue.invokeLater(action);
		try {
			EventQueue.invokeAndWait(() -> { });
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void click(final Component c) {
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** Types a line into the chat's input field and presses Enter. */
	static void type(final ChatClient client, final String line) {
		onEdt(() -> {
			client.inputField.setText(line);
			client.inputField.dispatchEvent(new KeyEvent(client.inputField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	/** The first button or menu item under root with this text. */
	static AbstractButton button(final Container root, final String text) {
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			AbstractButton inside = c instanceof Container ? button((Container) c, text) : null;
			if (inside != null) {
				return inside;
			}
		}
		return null;
	}

	static String lobby(final ChatClient client) {
		return text(client.chatWindow.chatDocument);
	}

	static String text(final Document document) {
		try {
			return document.getText(0, document.getLength());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A private field of the window, read as the screen shows it. */
	static Object field(final Object owner, final String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits for a message dialog, closes it and returns "title: message". */
	static String closeDialog() {
		JDialog[] dialog = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					dialog[0] = (JDialog) w;
				}
			}
			return dialog[0] != null;
		});
		JOptionPane pane = (JOptionPane) dialog[0].getContentPane().getComponent(0);
		onEdt(button(pane, "OK")::doClick);
		return dialog[0].getTitle() + ": " + pane.getMessage();
	}
}
