package com.lanmelix.net;

import java.util.TimerTask;

final class ReconnectTimerTask extends TimerTask {
	// ticks with no packet from the server before the connection counts as lost
	private static final int lostAfterTicks = 5;
	private ChatWindow chatWindow;

	ReconnectTimerTask(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void run() {
		// UdpConnection.receive sets the count back to 0 on every packet from the server
		ChatWindow.ticksWithoutPacket++;
		if (ChatWindow.ticksWithoutPacket > lostAfterTicks) {
			this.chatWindow.playSound(StatusType.CONNECTION_FAILED);
			ChatWindow.ticksWithoutPacket = 0;
			this.chatWindow.reconnect(1);
		}
	}
}
