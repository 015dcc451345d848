/*
 * Tests the startup sequence run by StartupTask: the update check and the message of the day
 * fetched over http, each shown as a dialog in order, and then the Login window. A local
 * HttpServer set as the JVM's http proxy answers every request. One more test checks that
 * Emotes.main prints OK.
 */
package com.lanmelix.net;

import static com.lanmelix.net.TestSupport.await;
import static com.lanmelix.net.TestSupport.closeDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class StartupTest {
	private HttpServer site;

	/** The update site, reached as the JVM's http proxy. */
	private void startSite(final String version) throws Exception {
		// Port 0 takes any free port, which is then published as http.proxyPort, so requests go
		// here whatever host they name.
		this.site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		this.site.createContext("/mc/", exchange -> {
			// Paths ending in "version" get "version=<v>"; any other path under /mc/ gets the
			// welcome text.
			byte[] body = (exchange.getRequestURI().getPath().endsWith("version") ? "version=" + version : "Welcome, tester!").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		this.site.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(this.site.getAddress().getPort()));
	}

	@AfterEach
	void stop() {
		if (this.site != null) {
			this.site.stop(0);
		}
		// Every Login is disposed, so loginShown in the next test sees only its own window.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof Login) {
				f.dispose();
			}
		}
	}

	private static boolean loginShown() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof Login && f.isShowing()) {
				return true;
			}
		}
		return false;
	}

	@Test
	void newerVersionIsOfferedThenTheMessageOfTheDayThenLogin() throws Exception {
		// Offering 9.9 makes the update dialog appear before the message of the day.
		startSite("9.9");
		new Thread(new StartupTask()).start();

		String update = closeDialog();
		assertTrue(update.startsWith("Update available: Newer version available! (9.9)"), update);
		String next = closeDialog();
		if (next.startsWith("Error Detected")) {
			// this machine has no browser to open the download page with
			next = closeDialog();
		}
		assertEquals("Message Of The Day: Welcome, tester!\n", next);
		await(StartupTest::loginShown);
	}

	@Test
	void withoutTheSiteBothChecksFailAndLoginStillOpens() throws Exception {
		startSite(ChatWindow.version);
		// Stopped straight away, so both requests fail and each shows the same error dialog.
		this.site.stop(0);
		new Thread(new StartupTask()).start();

		assertEquals("Error Detected: Unable to check for updates.", closeDialog());
		assertEquals("Error Detected: Unable to check for updates.", closeDialog());
		await(StartupTest::loginShown);
	}

	@Test
	void emotesCheckPrintsOk() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured and restored in finally, even when main throws.
		System.setOut(new PrintStream(printed));
		try {
			Emotes.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("OK", printed.toString().trim());
	}
}
