/*
 * Sends one datagram holding the given bytes to the connection's server address and port on its
 * own thread; a send failure is only printed.
 */
package com.lanmelix.net;

import java.io.IOException;
import java.net.DatagramPacket;

final class SendThread extends Thread {
	private UdpConnection connection;
	private final byte[] data;

	SendThread(final UdpConnection connection, final String name, final byte[] data) {
		super(name);
		this.connection = connection;
		this.data = data;
	}

	public final void run() {
		DatagramPacket packet = new DatagramPacket(this.data, this.data.length, this.connection.address, this.connection.port);

		try {
			this.connection.socket.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
