/*
 * Keeps one static map from emote text to icon, filled only on the first construction; main builds
 * it and prints OK.
 */
package com.lanmelix.net;

import java.util.TreeMap;

import javax.swing.ImageIcon;

public class Emotes {
	private static TreeMap<String, ImageIcon> icons = new TreeMap<String, ImageIcon>();

	public Emotes() {
		if (icons.size() == 0) {
			icons.put(":(", new ImageIcon(Emotes.class.getResource("i/Cry.png")));
		}
	}

	public static void main(String[] args) {
		new Emotes();
		System.out.println("OK");
	}
}
