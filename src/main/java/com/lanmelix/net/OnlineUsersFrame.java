/*
 * Small window that shows the online user names in one scrollable list, which fills the single
 * cell of a grid bag layout.
 */
package com.lanmelix.net;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public final class OnlineUsersFrame extends JFrame {
	private JPanel panel;
	/**
	 * Public so ReceiverThread can replace its contents with setListData whenever a user list
	 * arrives.
	 */
	public JList userList;
	private JList awayList;

	public OnlineUsersFrame() {
		// Closing disposes only this frame, and the program keeps running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(200, 320);
		setTitle("Online Users");

		setLocationRelativeTo(null);
		this.panel = new JPanel();
		this.panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(this.panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[2];
		gbl_panel.rowHeights = new int[2];
		// One column and one row with weight 1.0, plus a MIN_VALUE entry, let the single cell take
		// all spare space so the scroll pane stretches with the window.
		gbl_panel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		this.panel.setLayout(gbl_panel);

		this.userList = new JList();

		this.awayList = new JList();

		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 0;
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(this.userList);
		this.panel.add(scrollPane, gbc_scrollPane);
		this.userList.setFont(new Font("Verdana", Font.PLAIN, 24));
		this.awayList.setFont(new Font("Verdana", Font.PLAIN, 24));
	}
}
