/*
 * Builds the fixed-size login frame: a titled Connection box with a name field and a Connect
 * button, above a logo image. Every component is placed with absolute bounds because the panels
 * have no layout manager. The name field is package-visible so ConnectButtonListener can read it
 * when Connect is pressed. main only queues StartupTask on the event thread, and that task creates
 * and shows this frame after its network checks.
 */
package com.lanmelix.net;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class Login extends JFrame {
	private JPanel contentPanel;
	JTextField nameField;

	public Login() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(Login.class.getResource("/com/lanmelix/net/logo.png")));

		setResizable(false);
		try {
			// If the system look and feel cannot be set, the error is printed and the default look
			// stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		setTitle("Login");
		// Closing this frame ends the whole program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(300, 380);
		setLocationRelativeTo(null);
		contentPanel = new JPanel();
		contentPanel.setForeground(new Color(250, 235, 215));
		contentPanel.setBackground(new Color(0, 0, 0));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		// With a null layout, each child below needs its own setBounds or it gets zero size and
		// cannot be seen.
		contentPanel.setLayout(null);

		JPanel connectionPanel = new JPanel();
		connectionPanel.setBorder(new TitledBorder(null, "Connection", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		connectionPanel.setBounds(37, 11, 217, 91);
		contentPanel.add(connectionPanel);
		connectionPanel.setLayout(null);

		this.nameField = new JTextField();
		this.nameField.setBounds(46, 16, 165, 28);
		connectionPanel.add(this.nameField);
		this.nameField.setColumns(10);

		JLabel nameLabel = new JLabel("Name:");
		nameLabel.setBounds(6, 22, 45, 16);
		connectionPanel.add(nameLabel);
		nameLabel.setForeground(new Color(107, 142, 35));

		JButton connectButton = new JButton("Connect");
		connectButton.setBounds(56, 55, 117, 29);
		connectionPanel.add(connectButton);

		connectButton.addActionListener(new ConnectButtonListener(this));

		BufferedImage image = null;
		try {
			image = ImageIO.read(Login.class.getResource("/com/lanmelix/net/logo.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		JLabel logoLabel = new JLabel(new ImageIcon(image));
		this.contentPanel.add(logoLabel);
		logoLabel.setBounds(10, 113, 274, 215);
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new StartupTask());
	}
}
