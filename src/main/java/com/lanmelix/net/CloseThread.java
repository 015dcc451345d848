package com.lanmelix.net;

final class CloseThread extends Thread {
	private UdpConnection connection;

	CloseThread(final UdpConnection connection) {
		this.connection = connection;
	}

	public final void run() {
		// the last packet, such as the disconnect, goes out before the socket closes
		try {
			if (this.connection.sender != null) {
				this.connection.sender.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (this.connection.socket) {
			this.connection.socket.close();
		}
	}
}
