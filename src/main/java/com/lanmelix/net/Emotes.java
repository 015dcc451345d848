package com.lanmelix.net;

import java.util.TreeMap;

import javax.swing.ImageIcon;

public class Emotes {
	private static TreeMap icons = new TreeMap();

	public Emotes() {
		if (icons.size() == 0) {
			icons.put(":(", new ImageIcon(Emotes.class.getResource("i/Cry.png")));
		}
	}

	public static void main(String[] args) {
		Emotes e = new Emotes();
		ImageIcon i = (ImageIcon) icons.get(":)");
		System.out.println("OK");
	}
}
