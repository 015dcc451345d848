package com.lanmelix.net;

final class CloseThread extends Thread {
	private UdpConnection connection;

	CloseThread(final UdpConnection connection) {
		this.connection = connection;
	}

	public final void run() {
		synchronized (this.connection.socket) {
			this.connection.socket.close();
		}
	}
}
