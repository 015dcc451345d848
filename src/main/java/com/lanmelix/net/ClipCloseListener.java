package com.lanmelix.net;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

final class ClipCloseListener implements LineListener {
	public final void update(final LineEvent event) {
		// a sound that has played gives its line back
		if (event.getType() == LineEvent.Type.STOP) {
			event.getLine().close();
		}
	}
}
