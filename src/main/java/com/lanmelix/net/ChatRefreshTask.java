/*
 * Trims the lobby to its newest messages when run by a timer. It counts the body's paragraphs and,
 * when they exceed historyLimit plus the trailing empty one, deletes the oldest paragraphs in a
 * single remove.
 */
package com.lanmelix.net;

import java.util.TimerTask;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

final class ChatRefreshTask extends TimerTask {
	private ChatWindow chatWindow;

	ChatRefreshTask(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	public final void run() {
		// each message is a paragraph of the Lobby's body, after them one empty paragraph
		Element body = this.chatWindow.chatDocument.getElement(this.chatWindow.chatDocument.getDefaultRootElement(), StyleConstants.NameAttribute, HTML.Tag.BODY);
		// Example: 26 messages and a limit of 20 give 27 paragraphs, so excess is 27 - 1 - 20 = 6.
		int excess = body.getElementCount() - 1 - this.chatWindow.historyLimit;
		if (excess <= 0) {
			return;
		}
		try {
			// Removes from the start of paragraph 0 up to the start of paragraph excess, so
			// paragraphs 0 to excess - 1 go; with excess 6 that is the six oldest.
			this.chatWindow.chatDocument.remove(body.getElement(0).getStartOffset(), body.getElement(excess).getStartOffset() - body.getElement(0).getStartOffset());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
