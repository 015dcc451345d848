// Stand-in for the vendor's servers, for running the client on a machine that cannot reach them:
// - the chat server chatservices.vendor.example, UDP port 2014, speaking the client's protocol;
// - the update site www.vendor.example (/mc/version, /mc/motd) over HTTP, reached as the client's http proxy.
// Start: java stubs/VendorServers.java <http port> <version> [admin name ...]  (from the project's root;
// the message of the day is read from stubs/motd.txt)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VendorServers {
	static final int chatPort = 2014;
	static final int packetSize = 1024;
	static final int pingSeconds = 3;
	static final int maxUnanswered = 3;

	static final class Client {
		int id;
		String name;
		SocketAddress address;
		int unanswered;
		boolean loggedIn;
	}

	static DatagramSocket socket;
	static List<String> admins;
	static final Map<SocketAddress, Client> clients = new LinkedHashMap<>();
	// name -> password (e-mail is kept beside it but not read)
	static final Map<String, String[]> accounts = new HashMap<>();
	static int nextId = 1;

	public static void main(String[] args) throws Exception {
		String version = args[1];
		admins = Arrays.asList(args).subList(2, args.length);

		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		http.createContext("/mc/version", e -> answer(e, "version=" + version + "\n"));
		http.createContext("/mc/motd", e -> answer(e, Files.readString(Path.of("stubs/motd.txt"))));
		http.start();

		socket = new DatagramSocket(chatPort);
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(VendorServers::ping, pingSeconds, pingSeconds, TimeUnit.SECONDS);
		System.out.println("update site on http port " + args[0] + " (version " + version + "), chat server on udp port " + chatPort);

		byte[] buffer = new byte[65535];
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socket.receive(packet);
			String data = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			synchronized (clients) {
				handle(packet.getSocketAddress(), data);
			}
		}
	}

	static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static void handle(SocketAddress from, String data) throws IOException {
		String body = data.substring(Math.min(3, data.length())).split("/e/", -1)[0];
		Client client = clients.get(from);
		if (data.startsWith("/c/")) {
			client = new Client();
			client.id = nextId++;
			client.name = body;
			client.address = from;
			clients.put(from, client);
			send(from, "/c/" + client.id + "/e/");
			sendUserList();
		} else if (data.startsWith("/m/")) {
			// cut the text so that the relayed packet fits the client's buffer
			byte[] text = body.getBytes(StandardCharsets.UTF_8);
			String relayed = new String(text, 0, Math.min(text.length, packetSize - 6), StandardCharsets.UTF_8);
			for (Client c : clients.values()) {
				send(c.address, "/m/" + relayed + "/e/");
			}
		} else if (data.startsWith("/i/") && client != null) {
			client.unanswered = 0;
		} else if (data.startsWith("/d/") && client != null) {
			clients.remove(from);
			sendUserList();
		} else if (data.startsWith("/r/")) {
			String[] fields = body.split("/n/", -1);
			if (fields.length < 3 || accounts.containsKey(fields[0])) {
				send(from, "/b/The name " + fields[0] + " is already registered./e/");
			} else {
				accounts.put(fields[0], new String[] {fields[1], fields[2]});
			}
		} else if (data.startsWith("/p/")) {
			String[] fields = body.split("/n/", -1);
			String[] account = fields.length < 2 ? null : accounts.get(fields[1]);
			if (account == null || !account[0].equals(fields[0])) {
				send(from, "/b/Wrong name or password./e/");
			} else if (client != null) {
				client.loggedIn = true;
				sendUserList();
			}
		}
	}

	static void sendUserList() throws IOException {
		StringBuilder list = new StringBuilder("/u/");
		for (Client c : clients.values()) {
			String entry = (c.loggedIn && admins.contains(c.name) ? "/a/" : "") + c.name + "/n/";
			if (list.length() + entry.length() + 3 <= packetSize) {
				list.append(entry);
			}
		}
		list.append("/e/");
		for (Client c : clients.values()) {
			send(c.address, list.toString());
		}
	}

	static void ping() {
		synchronized (clients) {
			try {
				boolean dropped = clients.values().removeIf(c -> c.unanswered >= maxUnanswered);
				for (Client c : clients.values()) {
					c.unanswered++;
					send(c.address, "/i/" + c.id + "/e/");
				}
				if (dropped) {
					sendUserList();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static void send(SocketAddress to, String data) throws IOException {
		byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
		socket.send(new DatagramPacket(bytes, bytes.length, to));
	}
}
