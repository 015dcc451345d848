/*
 * Holds the UDP socket, server address and port for one client. connect opens the socket and
 * resolves the host, and must come before receive or send. receive waits for a datagram from that
 * host and port. send starts a new SendThread for each packet. closeAsync closes the socket after
 * the latest send.
 */
package com.lanmelix.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class UdpConnection {
	public DatagramSocket socket;
	private String name;
	int port;
	InetAddress address;
	/**
	 * Each send replaces this, so only the newest send thread is kept for CloseThread to join.
	 */
	Thread sender;
	/**
	 * The id stays -1 until the server's /c/ message sets it.
	 */
	private int clientId = -1;

	public UdpConnection(final String name, final String serverAddress, final int serverPortNumber) {
		this.name = name;

		this.port = serverPortNumber;
	}

	public final String getName() {
		return this.name;
	}

	public final boolean connect(final String serverAddress) {
		try {
			this.socket = new DatagramSocket();

			this.address = InetAddress.getByName(serverAddress);

			return true;
		} catch (UnknownHostException e) {
			e.printStackTrace();

			return false;
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return false;
	}

	public final String receive() {
		byte[] data = new byte[1024];

		DatagramPacket packet = new DatagramPacket(data, 1024);
		try {
			while (true) {
				packet.setLength(1024);
				this.socket.receive(packet);
				// Datagrams from any other host or port are dropped, and the loop keeps waiting.
				if (isFromServer(packet)) {
					break;
				}
				// The buffer is later turned into text whole, so bytes from a dropped packet are
				// cleared to keep them out of a shorter one.
				Arrays.fill(data, (byte) 0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String received = new String(packet.getData());

		ChatWindow.ticksWithoutPacket = 0;
		return received;
	}

	private boolean isFromServer(final DatagramPacket packet) {
		return this.address != null && this.address.equals(packet.getAddress()) && packet.getPort() == this.port;
	}

	public final void send(final byte[] data) {
		this.sender = new SendThread(this, "Send", data);

		this.sender.start();
	}

	public final void closeAsync() {
		new CloseThread(this).start();
	}

	public final void setClientId(final int clientId) {
		this.clientId = clientId;
	}

	public final int getClientId() {
		return this.clientId;
	}
}
