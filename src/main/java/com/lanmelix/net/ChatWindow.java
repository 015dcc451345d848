/*
 * Builds and runs the chat client's main window: the constructor lays out every widget by absolute
 * bounds inside a fixed frame, hands listener objects a reference to this panel or to the client,
 * and starts two repeating timers. Lobby text enters through appendMessage and the second tab's
 * text through its own append method; both escape HTML, turn emote codes and [img] tags into img
 * markup, and insert the result at the end of their own HTMLDocument. appendMessage also looks for
 * @mentions of the local nickname and, when the user is ONLINE, plays an alert and copies the line
 * into the notifications area. reconnect replaces the client's UdpConnection and starts a fresh
 * client thread.
 */
package com.lanmelix.net;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The visible window is the frame field, not this panel; the class builds its components into the
 * frame's content pane, which uses a null layout, so every child is placed by setBounds.
 */
public class ChatWindow extends JPanel {
	
	/**
	 * The constructor installs this kit and document into chatPane, and appendMessage inserts
	 * through this kit into this document, so replacing either without reinstalling it into
	 * chatPane would leave lobby text unseen.
	 */
	private HTMLEditorKit htmlKit = new HTMLEditorKit();
	HTMLDocument chatDocument = new HTMLDocument();
	/**
	 * Same pairing for the second tab's pane; its append method is the only writer in this class.
	 */
	private HTMLEditorKit minecraftKit = new HTMLEditorKit();
	private HTMLDocument minecraftDocument = new HTMLDocument();
	public JPanel gettingStartedPanel = new JPanel();
	private JTextArea gettingStartedText = null;
	/**
	 * Handed to some listeners by value during construction and dereferenced by reconnect, which
	 * replaces its connection, online-users frame and thread.
	 */
	public ChatClient client = null; //user's client
	/**
	 * When true, showGettingStarted logs to standard error.
	 */
	public static boolean debugEnabled = true;
	public SystemTray systemTray;
	public TrayIcon trayIcon;
	JTextField inputField = new JTextField();
	String inputText = "";
	public JList adminList = new JList();
	public JList userList = new JList();
	public JPanel commandsPanel = new JPanel();
	/**
	 * Set only by overlayPanelShown to the first visible overlay; appendMessage hides and reshows
	 * it after inserting lobby text while an overlay is open. It keeps its previous value when no
	 * overlay is visible.
	 */
	public JPanel activePanel = null;
	/**
	 * Appended to each lobby message and each notification; the order is LF then CR.
	 */
	public String lineSeparator = "\n" + "\r";
	JPanel spacerPanel = new JPanel();
	JPanel statusPanel;
	public JTextField onlineCountField = new JTextField();
	public Image logoImage = new ImageIcon(getClass().getResource(
			"logo.png")).getImage();
	public JFrame frame;
	String nickname = "changeme";
	static String version;
	private JTextPane chatPane = new JTextPane();
	private JScrollPane chatScroll;
	private JTextArea statusText;
	private final ButtonGroup statusGroup = new ButtonGroup();
	JTextField registerPasswordField;
	JTextField registerEmailField;
	JPasswordField loginPasswordField;
	public JPanel loginPanel = new JPanel();
	public JPanel registerPanel = new JPanel();
	public JPanel loginSubPanel = new JPanel();
	public JButton registerButton = new JButton("I wish to register");
	public JButton loginButton = new JButton("I wish to login");
	public String pendingPassword = "";
	/**
	 * Together with userStatus, gates the sound and notification raised by a mention in
	 * appendMessage.
	 */
	private boolean alertsEnabled = true;
	/**
	 * Only ONLINE lets a mention play the alert sound; it starts ONLINE to match the Online radio
	 * button selected in the constructor.
	 */
	public PresenceStatus userStatus = PresenceStatus.ONLINE;
	private JTextArea notificationsArea = new JTextArea();
	/**
	 * Each java.util.Timer owns a non-daemon thread, so its tasks run off the Swing event thread;
	 * EXIT_ON_CLOSE on the frame is what ends them.
	 */
	private Timer reconnectTimer = new Timer();
	private Timer refreshTimer = new Timer();
	private JScrollPane hiddenScroll;
	private JScrollPane playerScroll;
	JTextArea playerList = new JTextArea();
	public int historyLimit = 20;
	/**
	 * Replaced by a new pane in the constructor before setStatusIcon first draws into it.
	 */
	private JTextPane mcStatusPane = new JTextPane();
	private JTextPane minecraftPane = new JTextPane();
	private JScrollPane minecraftScroll;
	public JPanel emotesPanel = new JPanel();

	static {
		// Draws a 17x17 ARGB smiley: a yellow disk outlined in black, each eye as two stacked
		// 3-pixel lines, and a mouth of two segments from (4,10) down to (8,12) and back up to
		// (12,10).
		BufferedImage trayImage = new BufferedImage(17, 17,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D trayGraphics = (Graphics2D) trayImage.getGraphics();
		// turn on anti-aliasing so our smiley is smooth
		trayGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		trayGraphics.setColor(Color.yellow);
		trayGraphics.fillOval(0, 0, 16, 16);
		trayGraphics.setColor(Color.black);
		trayGraphics.drawOval(0, 0, 16, 16);
		trayGraphics.drawLine(4, 5, 6, 5);
		trayGraphics.drawLine(4, 6, 6, 6);
		trayGraphics.drawLine(11, 5, 9, 5);
		trayGraphics.drawLine(11, 6, 9, 6);
		trayGraphics.drawLine(4, 10, 8, 12);
		trayGraphics.drawLine(8, 12, 12, 10);
		// Disposing only releases the drawing context; the pixels stay in trayImage.
		trayGraphics.dispose();
		
		new ImageIcon(trayImage);	
		// Read by the constructor to build the frame title.
		version = "1.2";
	}
	public static int ticksWithoutPacket = 0;
	JTextField totalPlayersField;

	/**
	 * Create the frame.
	 */
	public ChatWindow(ChatClient _client) {
		
		// The refresh task first runs after 1 s and then every 30 s, the reconnect task after 2 s
		// and then every 2 s; at a fixed rate, runs delayed by a stall are made up back to back.
		// Both tasks receive this panel before any of its widgets exist.
		refreshTimer.scheduleAtFixedRate(new ChatRefreshTask(this), 1000, 30000);
		reconnectTimer.scheduleAtFixedRate(new ReconnectTimerTask(this),2000, 2000);

		// Must be assigned before SubmitKeyListener and ShowWindowListener are built, since they
		// are handed the field's value at that moment and would otherwise get null.
		this.client = _client;
			
		frame = new JFrame();
		// Under the null layout below, every child has fixed bounds, so resizing the frame would
		// not move or stretch anything.
		frame.setResizable(false);
		frame.setTitle("NeO Chat " + version);
		frame.addWindowStateListener(new TrayStateListener(this));
		frame.getContentPane()
				.setForeground(Color.WHITE);
		frame.getContentPane()
				.setBackground(Color.BLACK);

		// Replaces the instance from the field initializer; only this one is added to the frame
		// and gets the listeners.
		inputField = new JTextField();
		inputField.setHorizontalAlignment(SwingConstants.LEFT);
		// Sits directly under the tab pane, which starts at y=8 with height 610 and so ends at
		// y=618.
		inputField
				.setBounds(0, 618, 1184, 54);
		inputField.setFont(new Font("Arial", Font.PLAIN, 20));
		inputField.addMouseListener(new InputPlaceholderListener(this));
		inputField.addKeyListener(new SubmitKeyListener(client));
		
		// With no layout manager, a component added without setBounds has zero size and never
		// shows.
		frame.getContentPane()
				.setLayout(null);
		
		// First of several overlay panels placed over the chat area and hidden until a listener
		// shows them; overlayPanelShown checks this one third.
		emotesPanel.setBackground(Color.LIGHT_GRAY);
		emotesPanel.setBorder(new TitledBorder(null, "Emotions List", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		emotesPanel.setBounds(250, 156, 622, 239);
		frame.getContentPane().add(emotesPanel);
		emotesPanel.setLayout(null);
		
		JScrollPane scrollPane = new JScrollPane();
		JTextPane emotesText = new JTextPane();
		emotesText.setContentType("text/html");
		
		emotesText.setBounds(6, 16, 606, 179);
		emotesText.add(scrollPane);
	
		emotesPanel.add(emotesText);
		
		// Builds a three-row HTML legend pairing each code with its icon; the "i/..." paths
		// resolve relative to this class's package, the same files the translators below load by
		// absolute path. A missing file makes getResource return null, which prints as src="null".
		emotesText.setText("<html><table border='1'><tr><td>" + ":) " +
				"<img src=\"" + ChatWindow.class.getResource("i/Smile.png") + "\" />" +
				"</td><td>" + ">:) " +
				"<img src=\"" + ChatWindow.class.getResource("i/Naughty.png") + "\" />" +
				"</td><td>" + ">:( " +
				"<img src=\"" + ChatWindow.class.getResource("i/Angry.png") + "\" />" +
				"</td><td>" + ":( " +
				"<img src=\"" + ChatWindow.class.getResource("i/Frown.png") + "\" />" +
				"</td><td>" + ":S " +
				"<img src=\"" + ChatWindow.class.getResource("i/Confused.png") + "\" />" +
				"</td><td>" + ":COOL: " +
				"<img src=\"" + ChatWindow.class.getResource("i/Cool.png") + "\" />" +
				"</td><td>" + ":CRAZY: " +
				"<img src=\"" + ChatWindow.class.getResource("i/Crazy.png") + "\" />" +
				"</td></tr><tr><td>" + ":'( " +
				"<img src=\"" + ChatWindow.class.getResource("i/Cry.png") + "\" />" +
				"</td><td>" + ":-) " +
				"<img src=\"" + ChatWindow.class.getResource("i/Grin.png") + "\" />" +
				"</td><td>" + "<3 " +
				"<img src=\"" + ChatWindow.class.getResource("i/Heart.png") + "\" />" +
				"</td><td>" + ":HEARTEYES: " +
				"<img src=\"" + ChatWindow.class.getResource("i/HeartEyes.png") + "\" />" +
				"</td><td>" + ":KISS: " +
				"<img src=\"" + ChatWindow.class.getResource("i/Kiss.png") + "\" />" +
				"</td><td>" + ":ANGEL: " +
				"<img src=\"" + ChatWindow.class.getResource("i/Innocent.png") + "\" />" +
				"</td><td>" + ":D " +
				"<img src=\"" + ChatWindow.class.getResource("i/Laughing.png") + "\" />" +
				"</td></tr><tr><td>" + ":NERD: " +
				"<img src=\"" + ChatWindow.class.getResource("i/Nerd.png") + "\" />" +
				"</td><td>" + "-_- " +
				"<img src=\"" + ChatWindow.class.getResource("i/Not-Amused.png") + "\" />" +
				"</td><td>" + ";) " +
				"<img src=\"" + ChatWindow.class.getResource("i/Wink.png") + "\" />" +
				"</td><td>" + ":SICK: " +
				"<img src=\"" + ChatWindow.class.getResource("i/Sick.png") + "\" />" +
				"</td><td>" + "=\\ " +
				"<img src=\"" + ChatWindow.class.getResource("i/Slant.png") + "\" />" +
				"</td><td>" + ":YUM: " +
				"<img src=\"" + ChatWindow.class.getResource("i/Yum.png") + "\" />" +
				"</td></tr></table></html>");
		
		emotesText.setForeground(Color.WHITE);
		emotesText.setFont(new Font("Monospaced", Font.PLAIN, 13));
		emotesText.setEditable(false);
		emotesText.setBackground(SystemColor.control);
		
		JButton emotesPanelButton = new JButton("Close");
		emotesPanelButton.addActionListener(new HideWindowListener(this));
		emotesPanelButton.setBounds(6, 206, 606, 23);

		emotesPanel.add(emotesPanelButton);
		emotesPanel.setVisible(false);
		
		// Holds a register box and a login box side by side, buttons to reveal each, and a Cancel
		// button; everything in it is hidden at the end of this block.
		loginPanel.setBounds(218, 190, 544, 250);
		frame.getContentPane().add(loginPanel);
		loginPanel.setBackground(Color.GRAY);
		loginPanel.setBorder(new TitledBorder(null, "Login/Registration", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		loginPanel.setLayout(null);
		
		registerPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		registerPanel.setBackground(SystemColor.controlShadow);
		// Register box at x=10 with width 252 ends at 262; the login box at x=272 leaves a
		// 10-pixel gap between them.
		registerPanel.setBounds(10, 23, 252, 100);
		loginPanel.add(registerPanel);
		registerPanel.setLayout(null);
		
		JLabel lblPassword = new JLabel("Password:");
		lblPassword.setBounds(10, 11, 106, 14);
		registerPanel.add(lblPassword);
		
		registerPasswordField = new JTextField();
		registerPasswordField.setBounds(126, 8, 116, 20);
		registerPanel.add(registerPasswordField);
		registerPasswordField.setColumns(10);
		
		JLabel lblEmail = new JLabel("E-Mail:");
		lblEmail.setBounds(10, 42, 106, 14);
		registerPanel.add(lblEmail);
		
		registerEmailField = new JTextField();
		registerEmailField.setBounds(126, 39, 116, 20);
		registerPanel.add(registerEmailField);
		registerEmailField.setColumns(10);
		
		JButton registerRegisterButton = new JButton("Register");
		// Added as a mouse listener, so it reacts to mouse events on the button rather than to its
		// action event.
		registerRegisterButton.addMouseListener(new RegisterClickListener(this));
		registerRegisterButton.setBounds(10, 70, 232, 23);
		registerPanel.add(registerRegisterButton);
		loginSubPanel.setLayout(null);
		
		loginSubPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		loginSubPanel.setBackground(SystemColor.controlShadow);
		loginSubPanel.setBounds(272, 23, 262, 100);
		
		loginPanel.add(loginSubPanel);
	
		JLabel lblLoginPassword = new JLabel("Password:");
		lblLoginPassword.setBounds(10, 29, 116, 14);
		loginSubPanel.add(lblLoginPassword);
		
		loginPasswordField = new JPasswordField();
		loginPasswordField.setColumns(10);
		loginPasswordField.setBounds(136, 26, 116, 20);
		loginSubPanel.add(loginPasswordField);
		
		JButton loginLoginButton = new JButton("Login");
		loginLoginButton.addMouseListener(new LoginClickListener(this));
		loginLoginButton.setBounds(10, 66, 242, 23);
		loginSubPanel.add(loginLoginButton);
		
		registerButton.addMouseListener(new ShowPanelsListener(this));
		registerButton.setBounds(10, 134, 252, 23);
		loginPanel.add(registerButton);
		
		loginButton.addMouseListener(new PanelShowListener(this));
		loginButton.setBounds(272, 134, 262, 23);
		loginPanel.add(loginButton);
		
		JButton cancelPanelBtn = new JButton("Cancel");
		cancelPanelBtn.addMouseListener(new HideAllPanelsListener(this));
		cancelPanelBtn.setBounds(10, 209, 524, 23);
		loginPanel.add(cancelPanelBtn);
		// All five start hidden; loginPanel has to be shown for any child to appear, since a
		// hidden parent hides its children too.
		loginPanel.setVisible(false);
		registerPanel.setVisible(false);
		loginSubPanel.setVisible(false);
		registerButton.setVisible(false);
		loginButton.setVisible(false);
		

		// Commands overlay, checked first by overlayPanelShown, so it becomes activePanel when
		// several overlays are open.
		commandsPanel.setBounds(240, 28, 520, 385);
		frame.getContentPane().add(commandsPanel);
		commandsPanel.setLayout(null);
		
		commandsPanel.setBorder(new TitledBorder(null,
				"Commands list", TitledBorder.LEADING, TitledBorder.TOP, null,
				null));
		commandsPanel.setBackground(Color.LIGHT_GRAY);
		
		JTextPane commandsText = new JTextPane();
		commandsText.setFont(new Font("Monospaced", Font.PLAIN, 13));
		// Plain text with \r\n breaks; this pane's content type is never switched to HTML, so the
		// text shows as written.
		commandsText.setText("Commands: \r\n" +
						"@<name> - An alert will sound on the specified name's computer. " +
						"          Can be used to grab one's attention.\r\n" +
						"/login - Opens the login/registration panel\r\n" +
						"/login <password> - Login and bypass the panel. (Quicker)\r\n" +
						"\r\n" +		
						"User Features:\r\n" +
						"* Smiley support.\r\n" +
						"* Send alerts to specified user.\r\n" +
						"* Image support using [img]<IMG URL HERE>[/img] tags.\r\n" +
						"\r\n" +
						"... more on the way!");

		commandsText.setForeground(Color.LIGHT_GRAY);
		commandsText.setEditable(false);
		commandsText.setBackground(Color.DARK_GRAY);
		commandsText.setBounds(6, 16, 508, 331);
		commandsPanel.add(commandsText);
		
		JButton commandsPanelButton = new JButton("OK");
		commandsPanelButton.addMouseListener(new HideCommandsListener(this));
		commandsPanelButton.setBounds(205, 351, 89, 23);
		commandsPanel.add(commandsPanelButton);
		commandsPanel.setVisible(false);
		
		// Status overlay; overlayPanelShown does not check it, so lobby text inserted while it is
		// open takes the no-overlay path.
		statusPanel = new JPanel();
		statusPanel.setBounds(208, 197, 419, 226);
		frame.getContentPane().add(statusPanel);
		statusPanel.setBackground(UIManager.getColor("Button.background"));
		statusPanel.setBorder(new TitledBorder(null, "Status", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		statusPanel.setLayout(null);
		statusPanel.setVisible(false);
		
		JButton statusSetButton = new JButton("Set");
		statusSetButton.addMouseListener(new StatusMenuListener(this));
		statusSetButton.setBounds(116, 192, 133, 23);
		statusPanel.add(statusSetButton);
		
		JPanel statusSelectPanel = new JPanel();
		statusSelectPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Select Status", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		statusSelectPanel.setBounds(10, 26, 133, 142);
		statusPanel.add(statusSelectPanel);
		
	
		// Both radio buttons share statusGroup, so selecting one clears the other.
		JRadioButton doNotDisturbBtn = new JRadioButton("Do not disturb.");
		statusGroup.add(doNotDisturbBtn);
		doNotDisturbBtn.addMouseListener(new DoNotDisturbListener(this));
		
		// Zero rows with one column lets GridLayout stack any number of buttons vertically.
		statusSelectPanel.setLayout(new GridLayout(0, 1, 0, 0));
		statusSelectPanel.add(doNotDisturbBtn);
		
		JRadioButton onlineBtn = new JRadioButton("Online");
		statusGroup.add(onlineBtn);
		onlineBtn.addMouseListener(new OnlineStatusListener(this));
		
		statusSelectPanel.add(onlineBtn);
		// Selected to match userStatus, which also starts ONLINE.
		onlineBtn.setSelected(true);
		
		statusText = new JTextArea();
		statusText.setBackground(UIManager.getColor("Button.background"));
		statusText.setEditable(false);
		statusText.setLineWrap(true);
		statusText.setWrapStyleWord(true);
		statusText.setText("Do Not Disturb: No sounds\r\n" +
						"\r\n" +
						"Online: Sounds");
		statusText.setBounds(160, 26, 249, 142);
		statusPanel.add(statusText);
		statusText.setColumns(10);
		statusPanel.setVisible(false);

		inputField.setForeground(Color.WHITE);
		inputField.setBackground(Color.DARK_GRAY);
		// The field starts out holding this prompt, so anything reading inputField before the user
		// types sees the prompt text.
		inputField.setText("Type a message or command here and press enter!");
		frame.getContentPane().add(inputField);
		inputField.setColumns(10);
		
		

		// Same 520x385 size as the commands overlay, placed 32 pixels further left and 18 pixels
		// lower.
		gettingStartedPanel.setBounds(208, 46, 520, 385);
		gettingStartedPanel.setBackground(Color.LIGHT_GRAY);
		gettingStartedPanel.setBorder(new TitledBorder(null,
				"Getting started...", TitledBorder.LEADING, TitledBorder.TOP,
				null, null));
		frame.getContentPane().add(gettingStartedPanel);
		gettingStartedPanel.setLayout(null);
		gettingStartedPanel.setVisible(false);

		gettingStartedText = new JTextArea();
		gettingStartedText.setWrapStyleWord(true);
		gettingStartedText.setLineWrap(true);
		gettingStartedText.setEditable(false);
		gettingStartedText.setForeground(Color.LIGHT_GRAY);
		gettingStartedText.setBackground(Color.DARK_GRAY);
		gettingStartedText.setBounds(6, 16, 508, 331);
		gettingStartedPanel.add(gettingStartedText);

		gettingStartedText
				.setText("Welcome to NeOChat. NeOChat put simply is a chatroom-like application that allows users to communicate in an IRC-styled mannor but in a much simplier and user-friendly way. It has a number of features with plenty more on the way.\r\n\r\nIf you would like to see what commands/options are available. Please see 'Commands List'\r\nfrom the top menu. If you have any errors or problems using this software or suggestions,\r\neither contact Kestrel_Dev directly via steam, NeOChat or email: kestrel@chat-support.example");
		gettingStartedText.setColumns(10);

		JButton gettingStarted_confirm = new JButton("OK");
		gettingStarted_confirm.addMouseListener(new HideGettingStartedListener(
				this));
		gettingStarted_confirm.setBounds(206, 358, 89, 23);
		gettingStartedPanel.add(gettingStarted_confirm);

		Label onlineUsersLabel = new Label("Online Users:");
		onlineUsersLabel.setBounds(0, 0, 84, 22);
		onlineUsersLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		onlineUsersLabel.setAlignment(Label.CENTER);
		frame.getContentPane().add(onlineUsersLabel);

		// Pads the admin list 10 pixels at its bottom and right, inside the dark line border that
		// the compound border puts outside.
		Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 10, 10);
		Border lineBorder = BorderFactory.createLineBorder(Color.DARK_GRAY);
		
		JPanel adminsPanel = new JPanel(); //Top list
		
		// Left column: admins span y=34 to 267 and normal users 268 to 617, both 152 wide, ending
		// just above the input row at 618.
		adminsPanel.setBounds(0, 34, 152, 233);
		adminsPanel.setBackground(Color.LIGHT_GRAY);
		adminsPanel.setBorder(new TitledBorder(null, "Admins", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		frame.getContentPane().add(adminsPanel);
		adminsPanel.setLayout(null);
		
		adminList.setBounds(10, 21, 132, 203);
		adminsPanel.add(adminList);
		adminList.setFont(new Font("Impact", Font.PLAIN, 17));
		adminList.setBackground(Color.DARK_GRAY);
		adminList.setForeground(Color.red);
		adminList.setBorder(BorderFactory.createCompoundBorder(lineBorder,
				emptyBorder));
		// Normal-state size; the notifications column's right edge at 1014+169=1183 fits inside
		// the 1190-pixel width.
		frame.setBounds(300, 100, 1190, 721);
		// Closing the window calls System.exit, which also stops the two non-daemon timer threads.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Border userBorder = BorderFactory.createLineBorder(Color.DARK_GRAY);

		// Read-only online count beside its label, starting at "0".
		onlineCountField.setBounds(90, 0, 42, 20);
		onlineCountField.setEditable(false);
		onlineCountField.setText("0");
		onlineCountField.setForeground(Color.WHITE);
		onlineCountField.setBackground(Color.BLACK);
		frame.getContentPane().add(onlineCountField);
		onlineCountField.setColumns(10);
		
		JPanel normalUsersPanel = new JPanel(); //bottom list
		normalUsersPanel.setBounds(0, 268, 152, 349);
		normalUsersPanel.setBackground(Color.LIGHT_GRAY);
		normalUsersPanel.setBorder(new TitledBorder(null, "Normal Users", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		frame.getContentPane().add(normalUsersPanel);
		normalUsersPanel.setLayout(null);
		
		userList.setBounds(10, 23, 132, 308);
		normalUsersPanel.add(userList);
		userList.setForeground(Color.LIGHT_GRAY);
		userList.setFont(new Font("Arial", Font.PLAIN, 16));
		userList.setBackground(Color.DARK_GRAY);
		userList.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		
		// Notifications column on the right, starting at x=1014 where the tab pane ends.
		JScrollPane notificationsScroll = new JScrollPane();
		notificationsScroll.setBackground(Color.BLACK);
		notificationsScroll.setAutoscrolls(true);
		notificationsScroll.setBounds(1014, 30, 169, 226);
		frame.getContentPane().add(notificationsScroll);
		notificationsScroll.setViewportView(notificationsArea);
		notificationsArea.setColumns(10);
		notificationsArea.setEditable(false);
		notificationsArea.setForeground(Color.LIGHT_GRAY);
		notificationsArea.setLineWrap(true);
		notificationsArea.setWrapStyleWord(true);
		notificationsArea.setBackground(Color.BLACK);
		notificationsArea.setBorder(UIManager.getBorder("InternalFrame.border"));
		
		Label notificationsLabel = new Label("Notifications");
		notificationsLabel.setBounds(1040, 8, 102, 22);
		notificationsLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		notificationsLabel.setAlignment(Label.CENTER);

		frame.getContentPane().add(notificationsLabel);
		
		// Right-hand status column below the notifications, spanning y=259 to 617 and so also
		// ending at the input row.
		JPanel minecraftStatusPanel = new JPanel();
		minecraftStatusPanel.setBackground(Color.LIGHT_GRAY);
		minecraftStatusPanel.setBorder(new TitledBorder(null, "Minecraft Status", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		minecraftStatusPanel.setBounds(1014, 259, 170, 358);
		frame.getContentPane().add(minecraftStatusPanel);
		minecraftStatusPanel.setLayout(null);
		
		// This new pane replaces the field's initial one and must exist before setStatusIcon runs
		// at the end of the constructor.
		mcStatusPane = new JTextPane();
		mcStatusPane.setBounds(16, 18, 144, 39);
		minecraftStatusPanel.add(mcStatusPane);
		mcStatusPane.setEditable(false);
		mcStatusPane.setContentType("text/html");
		mcStatusPane.setBackground(Color.LIGHT_GRAY);
		
		JPanel playerListPanel = new JPanel();
		playerListPanel.setBackground(Color.GRAY);
		playerListPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Player List", TitledBorder.LEADING, TitledBorder.TOP, null, Color.WHITE));
		playerListPanel.setBounds(10, 68, 150, 279);
		minecraftStatusPanel.add(playerListPanel);
		playerListPanel.setLayout(null);
		
		JLabel lblTotal = new JLabel("Total:");
		lblTotal.setBounds(6, 17, 55, 14);
		playerListPanel.add(lblTotal);
		lblTotal.setFont(new Font("Tahoma", Font.PLAIN, 14));
		
		// Read-only player count, starting at "0".
		totalPlayersField = new JTextField();
		totalPlayersField.setBounds(41, 16, 93, 15);
		playerListPanel.add(totalPlayersField);
		totalPlayersField.setText("0");
		totalPlayersField.setForeground(Color.WHITE);
		totalPlayersField.setEditable(false);
		totalPlayersField.setColumns(10);
		totalPlayersField.setBackground(Color.DARK_GRAY);
		
		hiddenScroll = new JScrollPane();
		hiddenScroll.setBounds(132, 243, -123, -164);
		playerListPanel.add(hiddenScroll);
		
		playerScroll = new JScrollPane();
		playerScroll.setBounds(10, 42, 124, 226);
		playerListPanel.add(playerScroll);
		playerScroll.setBackground(Color.BLACK);
		playerScroll.setAutoscrolls(true);
		
		// Replaces the field's initial area; only this instance sits in playerScroll's viewport,
		// so later writes must go through the field as it is now.
		playerList = new JTextArea();
		playerList.setBackground(Color.DARK_GRAY);
		playerList.setForeground(Color.LIGHT_GRAY);
		playerScroll.setViewportView(playerList);
		playerList.setEditable(false);
		


		// At x=153, just right of the 152-wide user column, and 861 wide, it ends at x=1014 where
		// the notifications column starts.
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(153, 8, 861, 610);
		frame.getContentPane().add(tabbedPane);
		// setContentType and then setEditorKit each install a fresh document of their own, so
		// setDocument has to come last; otherwise appendMessage would write into chatDocument
		// while the pane shows a different document.
		chatPane.setContentType("text/html");
		chatPane.setEditorKit(htmlKit);
		chatPane.setDocument(chatDocument);
		chatPane.setFont(new Font("Courier New", Font.PLAIN, 12));

		chatPane.setEditable(false);
		chatPane.setForeground(Color.LIGHT_GRAY);
		chatPane.setBackground(Color.black);

		chatScroll = new JScrollPane(chatPane);
		
		
		tabbedPane.addTab("Lobby", null, chatScroll, null);
		chatScroll.setAutoscrolls(true);
		chatScroll.getViewport().setBackground(Color.BLACK);
		chatScroll.setBackground(Color.black);
		// Keeps the vertical scrollbar present even when the chat is shorter than the viewport.
		chatScroll.setVerticalScrollBarPolicy(ScrollPaneLayout.VERTICAL_SCROLLBAR_ALWAYS);

		minecraftScroll = new JScrollPane(minecraftPane);
		
		// Same order as the lobby: content type, then kit, then document, so the explicit document
		// is the one that stays installed.
		minecraftPane.setContentType("text/html");
		minecraftPane.setForeground(Color.GRAY);
		minecraftPane.setEditable(false);
		minecraftPane.setBackground(Color.BLACK);
		minecraftPane.setEditorKit(minecraftKit);
		minecraftPane.setDocument(minecraftDocument);
		tabbedPane.addTab("Minecraft", null, minecraftScroll, null);
		
		
		JMenuBar menuBar = new JMenuBar();		
		menuBar.addMouseListener(new ResetStateListener(this));
		frame.setJMenuBar(menuBar);
		
		// Each item's behaviour lives in the listener object it gets; all but the Online Users
		// item receive this panel, and that one receives the client.
		JMenu menu = new JMenu("Menu");
		menuBar.add(menu);
		
		JMenuItem mntmSetStatus = new JMenuItem("Set Status AFK/Online");
		mntmSetStatus.addActionListener(new ShowSettingsListener(this));
		menu.add(mntmSetStatus);
		
		JMenuItem mntmOnlineUsers = new JMenuItem("Online Users");
		mntmOnlineUsers.addActionListener(new ShowWindowListener(client));
		menu.add(mntmOnlineUsers);
		
		JMenu mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);
		
		JMenuItem mntmFaq = new JMenuItem("Getting Started..");
		mntmFaq.addActionListener(new ShowCommandsListener(this));
		// This item has both an action listener and a mouse listener, so one mouse click can reach
		// both.
		mntmFaq.addMouseListener(new ClickConnectListener(this));
		mnHelp.add(mntmFaq);
		
		JMenuItem mntmCommandList = new JMenuItem("Command List");
		mntmCommandList.addActionListener(new RefreshListener(this));
		mnHelp.add(mntmCommandList);
		
		JMenuItem mntmEmotes = new JMenuItem("Emotes");
		mntmEmotes.addActionListener(new ToggleRefreshListener(this));
		mnHelp.add(mntmEmotes);
		
		JMenu mnService = new JMenu("Service");
		menuBar.add(mnService);
		
		JMenuItem mntmReconnect = new JMenuItem("Reconnect");
		mntmReconnect.addActionListener(new ConnectListener(this));
		mnService.add(mntmReconnect);
		
		// the Minecraft server starts out shown as offline
		setStatusIcon(false);
		
		// present the window maximized
		frame.setExtendedState(Frame.MAXIMIZED_BOTH);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Loads the same logo.png as logoImage, but by absolute resource path; Toolkit.getImage
		// loads the pixels lazily.
		Image neoimage = Toolkit.getDefaultToolkit().getImage(ChatWindow.class.getResource("/com/lanmelix/net/logo.png"));
		frame.setIconImage(neoimage);
	} //end ChatWindow constructor
	
	
	/**
	 * Clears the pane, then inserts one run styled with the online or offline image as its icon
	 * attribute. The style is added under the same name on every call, which replaces the
	 * previously registered style of that name. The cast holds because the pane's HTML document is
	 * a StyledDocument.
	 */
	protected final void setStatusIcon(boolean online) {
		StyledDocument doc = (StyledDocument) mcStatusPane.getDocument();
		mcStatusPane.setText("");
		Style labelStyle = doc.addStyle("StyleName", null);
		if(online)
		   StyleConstants.setIcon(labelStyle, new ImageIcon(ChatWindow.class.getResource("/com/lanmelix/net/i/online.jpg")));
		else
			StyleConstants.setIcon(labelStyle, new ImageIcon(ChatWindow.class.getResource("/com/lanmelix/net/i/offline.jpg")));

		try {
			doc.insertString(doc.getLength(), "ignored text", labelStyle);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

	}
	
	protected final void reconnect(int flag){
		// The "/d/<id>/e/" frame goes out while the old connection is still open, before
		// closeAsync below.
		String sendData = "/d/" + client.connection.getClientId() + "/e/";
		client.sendText(sendData, false);
		// Marked disconnected before the old connection closes, and it stays false if the new
		// connect fails.
		client.connected = false;
		
        client.connection.closeAsync();
        // Only flag 0 shows "Disconnected."; any other value reconnects without that message.
        if(flag == 0)
        	client.showMessage("Disconnected.");
		
        // Builds a fresh connection from the client's stored name, host and port, replacing the
        // reference to the one just closed.
        client.connection = new UdpConnection(client.name, client.host, client.port);
        boolean result = client.connection.connect(client.host);
        
		// On failure the method returns with connected still false and no new thread started.
		if (!result) {
			System.err.println("Connection failed!");
			client.showMessage("Connection failed!");
			return;
		}

		
		// The join frame "/c/<name>/e/" is written straight to the new connection as bytes in the
		// platform default charset, not through sendText.
		sendData = "/c/" + client.name + "/e/";
		client.connection.send(sendData.getBytes());

		// A new online-users frame replaces the old reference before the client thread starts.
		client.onlineUsersFrame = new OnlineUsersFrame();
		
		client.connected = true;
		// connected is set true before a new thread named "Running" starts on the client's run
		// method.
		client.thread = new Thread(client, "Running");
		client.thread.start();
	}


	/**
	 * Logs only when debugEnabled; showing this panel leaves any other open overlay as it is.
	 */
	public final void showGettingStarted() {
		if (ChatWindow.debugEnabled)
			System.err.println("Showing gettingStarted");
		gettingStartedPanel.setVisible(true);
	}

	public final void showStatusPanel() {
		statusPanel.setVisible(true);
	}
	
	private static String applyImageTags(String toConvert){
		//turn [img]...[/img] tags into html images
		if(toConvert.contains("[img]") && toConvert.contains("[/img]")){
			toConvert = toConvert.replace("[img]", "<img src=\"http://");
			toConvert = toConvert.replace("[/img]", "\" />");
		}
		return toConvert;
	}
	
	/**
	 * Replaces & first so the ampersands of the entities added next are not escaped again; "a<b &
	 * c" becomes "a&lt;b &amp; c".
	 */
	private static String escapeHtml(String text){
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Applies the translators innermost first, starting with naughty. Order matters: naughty takes
	 * "&gt;:)" before its own ":)" rule, and angry takes "&gt;:(" before sad sees ":(", so ">:("
	 * becomes one angry icon rather than ">" plus a frown. Each later translator sees the img
	 * markup that earlier ones inserted.
	 */
	private static String replaceSmileys(String toConvert){
		return yum(slant(sick(wink(unamused(nerd(laugh(angel(kiss(hearteyes(heart(grin(cry(crazy(cool(confused(sad(angry(naughty(toConvert)))))))))))))))))));
	} 
	
	/**
	 * Appends lineSeparator, escapes the text, converts emotes and then [img] tags, and inserts
	 * the result at the end of the lobby document in a size-5 font. Type 1 is red; otherwise, with
	 * no overlay open, a line beginning with the escaped nickname and ':' is gray and any other is
	 * white. With nickname "bob", "bob: hi" is gray and "amy: hi" white. The caret then moves to
	 * the end so the view scrolls down.
	 */
	public final void appendMessage(String userName, String message,
			boolean bypassSmiles, int type, boolean suppressEntail) {
		String origMessage = message;
		message += lineSeparator;
		try {
			if (!suppressEntail){
				message = message;
			}
			
			message = escapeHtml(message);
			
			//ALWAYS conver the images regardless of user's state
			message = replaceSmileys(message);
			message = applyImageTags(message);
			
		// With an overlay open the same insert happens, but the own-name gray case is not applied,
		// and the overlay found by overlayPanelShown is hidden and shown again afterwards.
		if(!overlayPanelShown()){
			try {
				if (type == 1) {
					htmlKit.insertHTML(chatDocument,
							chatDocument.getLength(),
							"<font size='5' color='red'>" + message + "</font>", 0,
							0, null);
					chatPane.setCaretPosition(chatPane.getDocument().getLength());
				} else {
					// The nickname is escaped too so it compares against the escaped message;
					// nickname "a<b" matches a line starting "a&lt;b:".
					if (message.startsWith(escapeHtml(nickname) + ":")) {
						htmlKit.insertHTML(chatDocument,
								chatDocument.getLength(),
								"<font size='5' color='gray'>"
										+ message + "</font>", 0, 0, null);
						
					} else {
						htmlKit.insertHTML(chatDocument,
								chatDocument.getLength(),
								"<font size='5' color='white'>"
										+ message + "</font>", 0, 0, null);
					}
					chatPane.setCaretPosition(chatPane.getDocument().getLength());
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			
			}
			else
			{
				try {
					if (type == 1) {
						htmlKit.insertHTML(chatDocument,
								chatDocument.getLength(),
								"<font size='5' color='red'>" + message + "</font>", 0, 0,
								null);
						chatPane.setCaretPosition(chatPane.getDocument().getLength());
					} else {
						htmlKit.insertHTML(chatDocument,
								chatDocument.getLength(),
								"<font size='5' color='white'>"
										+ message + "</font>", 0, 0,
								null);
						chatPane.setCaretPosition(chatPane.getDocument().getLength());
					}
				} catch (BadLocationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Hiding and reshowing the overlay makes Swing repaint it after the document
				// beneath it changed.
				activePanel.setVisible(false);
				activePanel.setVisible(true);
			}
		}
		
		catch(Throwable t)
		{
			// If anything above throws, this mention check still runs on the original text before
			// the throwable is rethrown, so a mention can alert even when the line fails to
			// render.
			if (origMessage.contains("@")) {
				String words[] = origMessage.split(" ");
				for (String word : words) {
					if (word.startsWith("@")) {
						String name = word.replace("@", "");
						if (name.equalsIgnoreCase(nickname)) {
							if (alertsEnabled) {
								if (userStatus == PresenceStatus.ONLINE){
										playSound(StatusType.ALERT);
										appendNotification("null", origMessage,
										false, false);
								}
								
							}
						}
					}
				}
			}
			throw t;
		}
		
		//must support multiple @'s and for only online users. 
		if (origMessage.contains("@")) {
			// Splits the unescaped text on single spaces and strips every '@' from each word that
			// starts with one before comparing case-insensitively. "hey @Bob" alerts a user named
			// bob, but "@Bob!" does not, since the '!' stays in the word. Each matching word plays
			// the sound and adds a notification again.
			String words[] = origMessage.split(" ");
			for (String word : words) {
				if (word.startsWith("@")) {
					String name = word.replace("@", "");
					if (name.equalsIgnoreCase(nickname)) {
						if (alertsEnabled) {
							if (userStatus == PresenceStatus.ONLINE){
									playSound(StatusType.ALERT);
									appendNotification("null", origMessage,
									false, false);
							}
							
						}
					}
				}
			}
		}
	}
	

	 /**
	  * Checks the commands, getting-started, emotes and login overlays in that order and records
	  * the first visible one in activePanel; the status panel is not among them. Returns false
	  * without touching activePanel.
	  */
	 final boolean overlayPanelShown() {
		if (commandsPanel.isVisible()) {
			activePanel = commandsPanel;
			return true;
		}
		if (gettingStartedPanel.isVisible()) {
			activePanel = gettingStartedPanel;
			return true;
		}
		if (emotesPanel.isVisible()) {
			activePanel = emotesPanel;
			return true;
		}
		if (loginPanel.isVisible()) {
			activePanel = loginPanel;
			return true;
		}

		return false;
	}

	/**
	 * Maps ALERT, CONNECTED and CONNECTION_FAILED to a WAV beside this class, opens it into a new
	 * Clip and closes the stream, since an opened Clip holds its own copy of the audio data. Any
	 * other type leaves clip null and plays nothing. A load error shows a modal dialog through
	 * showError and skips playback. start returns at once, with ClipCloseListener attached first.
	 */
	public final void playSound(StatusType type) {

		AudioInputStream audioInputStream;
		Clip clip = null;
		try {
			if (type == StatusType.ALERT) {
				audioInputStream = AudioSystem
						.getAudioInputStream(getClass().getResource("alert.wav"));
				clip = AudioSystem.getClip();
				clip.open(audioInputStream);
				audioInputStream.close();
			}
			if (type == StatusType.CONNECTED) {
				audioInputStream = AudioSystem.getAudioInputStream(getClass()
						.getResource("connected.wav"));
				clip = AudioSystem.getClip();
				clip.open(audioInputStream);
				audioInputStream.close();
			}
			if (type == StatusType.CONNECTION_FAILED) {
				audioInputStream = AudioSystem
						.getAudioInputStream(getClass().getResource(
								"connectionlost.wav"));
				clip = AudioSystem.getClip();
				clip.open(audioInputStream);
				audioInputStream.close();
			}
			
		} catch (UnsupportedAudioFileException e) {
			showError(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			showError(e.getMessage());
			e.printStackTrace();
		} catch (LineUnavailableException e) {
			showError(e.getMessage());
			e.printStackTrace();
		}

		if (clip != null) {
			clip.addLineListener(new ClipCloseListener());
			clip.start();
		}
	}
	
	/**
	 * Shows the frame and removes the tray icon only when both tray fields are set.
	 */
	public final void showWindow(){
		frame.setVisible(true);
		if(systemTray != null && trayIcon != null )
			systemTray.remove(trayIcon);
	}
	
	/**
	 * Same escape, emote and image steps as the lobby, but no line separator is added, the text is
	 * always gray with a leading space, and no mention check runs; the caret then moves to the end
	 * to scroll the pane.
	 */
	public final void appendMinecraftMessage(String message){
		message = escapeHtml(message);
		message = replaceSmileys(message);
		message = applyImageTags(message);
		try {
			minecraftKit.insertHTML(
					minecraftDocument,
					minecraftDocument.getLength(),
					"<font color='gray'> " + message + "</font>", 0,
					0, null);
			minecraftPane.setCaretPosition(minecraftPane.getDocument().getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Only message is used: it gets lineSeparator appended and goes at the end of the
	 * notifications area. A JTextArea paints all of its text in its own foreground, light gray
	 * here, whatever attributes the inserted string carries.
	 */
	private void appendNotification(String userName, String message,
			boolean bypassSmiles, boolean suppressEntail) {

		SimpleAttributeSet attrSet = new SimpleAttributeSet();
		StyleConstants.setForeground(attrSet, Color.white);
		message += lineSeparator;

		try {
			notificationsArea
					.getDocument()
					.insertString(
							notificationsArea.getDocument().getLength(),
							message, attrSet);
			// The appended separator guarantees at least two characters, so length-1 is a valid
			// position; for "hi\n\r" (length 4) the caret lands at 3, before the final CR.
			this.notificationsArea.setCaretPosition(notificationsArea.getText().length() - 1);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Static and parentless, so any code can call it; the modal dialog blocks the calling thread
	 * until dismissed.
	 */
	public static void showError(String message) {
		JOptionPane.showMessageDialog(null, message, "Error Detected",
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	
//====================================================================================
//
//				TRANSLATORS FOR EMOTES
//				
//====================================================================================

	private static String naughty(String text) {
		// Runs after escapeHtml, so a typed ">:)" arrives as "&gt;:)"; that is replaced before the
		// plain ":)" rule so it becomes one naughty icon rather than ">" plus a smile. Word codes
		// such as :EVIL: match in any case through (?i).
		String blah = text.replace("&gt;:)",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Naughty.png") + "\" />");
		blah = blah.replaceAll("(?i):EVIL:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Naughty.png") + "\" />");
		blah = blah.replaceAll("(?i):DEVIL:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Naughty.png") + "\" />");
		blah = blah.replaceAll("(?i):SMILE:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Smile.png") + "\" />");
		blah = blah.replaceAll("(?i):HAPPY:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Smile.png") + "\" />");
		blah = blah.replace(":)",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Smile.png") + "\" />");
		return blah;
	}

	/**
	 * Runs after angry in replaceSmileys, so any ":(" left here is never the tail of ">:(".
	 */
	private static String sad(String text) {
		String blah = text.replaceAll("(?i):SAD:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Frown.png") + "\" />");
		blah = blah.replaceAll("(?i):UNHAPPY:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Frown.png") + "\" />");
		blah = blah.replace(":(",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Frown.png") + "\" />");

		return blah;
	}

	/**
	 * "&gt;:(" is how a typed ">:(" looks after escaping.
	 */
	private static String angry(String text) {
		String blah = text.replaceAll("(?i):ANGRY:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Angry.png") + "\" />");
		blah = blah.replace("&gt;:(",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Angry.png") + "\" />");
		return blah;
	}

	/**
	 * The second pattern matches ":S" or ":s" only when a word boundary follows, so "ok :S"
	 * converts, while ":SICK:" is left for sick because the 'I' after the S is a word character.
	 */
	private static String confused(String text) {
		String blah = text.replaceAll("(?i):CONFUSED:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Confused.png") + "\" />");
		blah = blah.replaceAll("(?i):S\\b",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Confused.png") + "\" />");
		return blah;
	}

	/**
	 * Only the word code, matched in any case; the same holds for cool below.
	 */
	private static String crazy(String text) {
		String blah = text.replaceAll("(?i):CRAZY:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Crazy.png") + "\" />");
		return blah;
	}

	private static String cool(String text) {
		String blah = text.replaceAll("(?i):COOL:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Cool.png") + "\" />");

		return blah;
	}

	/**
	 * Two word aliases for the same icon, both matched in any case.
	 */
	private static String yum(String text) {
		String blah = text.replaceAll("(?i):YUM:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Yum.png") + "\" />");
		blah = blah.replaceAll("(?i):MMM:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Yum.png") + "\" />");
		return blah;
	}

	/**
	 * "&lt;3" is the escaped form of a typed "<3".
	 */
	private static String heart(String text) {
		String blah = text.replace("&lt;3",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Heart.png") + "\" />");
		blah = blah.replaceAll("(?i):HEART:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Heart.png") + "\" />");
		blah = blah.replaceAll("(?i):LOVE:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Heart.png") + "\" />");

		return blah;
	}

	private static String kiss(String text) {
		String blah = text.replaceAll("(?i):KISS:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Kiss.png") + "\" />");
		return blah;
	}

	/**
	 * The lookbehind skips a ";)" whose ';' ends one of the four entities escapeHtml produces: a
	 * typed ">)" becomes "&gt;)" and would otherwise turn into "&gt" plus a wink.
	 */
	private static String wink(String text) {
		String blah = text.replaceAll("(?<!&lt|&gt|&amp|&quot);\\)",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Wink.png") + "\" />");
		blah = blah.replaceAll("(?i):WINK:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Wink.png") + "\" />");
		return blah;
	}

	private static String angel(String text) {
		String blah = text.replaceAll("(?i):ANGEL:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Innocent.png") + "\" />");
		return blah;
	}

	private static String laugh(String text) {
		String blah = text.replaceAll("(?i):LAUGH:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Laughing.png") + "\" />");
		// ":D" uses plain replace, so only an upper-case D converts; ":d" is left as typed.
		blah = blah.replace(":D",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Laughing.png") + "\" />");
		return blah;
	}

	/**
	 * Naughty's ":)" rule ran earlier but cannot consume ":-)" because of the hyphen, so the whole
	 * code reaches this rule.
	 */
	private static String grin(String text) {
		String blah = text.replace(":-)",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Grin.png") + "\" />");
		blah = blah.replaceAll("(?i):GRIN:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Grin.png") + "\" />");
		blah = blah.replaceAll("(?i):BIGSMILE:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Grin.png") + "\" />");
		return blah;
	}

	/**
	 * Runs after heart, whose ":HEART:" needs a colon right after HEART and so leaves
	 * ":HEARTEYES:" whole for this rule.
	 */
	private static String hearteyes(String text) {
		String blah = text.replaceAll("(?i):HEARTEYES:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/HeartEyes.png") + "\" />");
		blah = blah.replaceAll("(?i):HEARTEYE:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/HeartEyes.png") + "\" />");
		return blah;
	}

	/**
	 * escapeHtml leaves the apostrophe alone and sad's ":(" rule cannot match across it, so ":'("
	 * arrives here intact.
	 */
	private static String cry(String text) {
		String blah = text.replace(":'(",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Cry.png") + "\" />");
		blah = blah.replaceAll("(?i):CRY:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Cry.png") + "\" />");
		return blah;
	}

	/**
	 * "=\\" in the source is an equals sign and one backslash; it and "=/" are replaced wherever
	 * they occur in the text.
	 */
	private static String slant(String text) {
		String blah = text.replace("=\\",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Slant.png") + "\" />");

		blah = blah.replace("=/",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Slant.png") + "\" />");
		blah = blah.replaceAll("(?i):SLANT:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Slant.png") + "\" />");
		blah = blah.replaceAll("(?i):SIGH:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Slant.png") + "\" />");
		return blah;
	}

	/**
	 * "-_-" is matched literally; the word code in any case.
	 */
	private static String unamused(String text) {
		String blah = text.replace("-_-",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Not-Amused.png") + "\" />");
		blah = blah.replaceAll("(?i):NOTAMUSED:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Not-Amused.png") + "\" />");
		return blah;
	}

	/**
	 * Only the word code, matched in any case.
	 */
	private static String nerd(String text) {
		String blah = text.replaceAll("(?i):NERD:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Nerd.png") + "\" />");
		return blah;
	}

	/**
	 * Runs after confused, whose ":S" rule needs a word boundary after the S and so leaves
	 * ":SICK:" whole.
	 */
	private static String sick(String text) {
		String blah = text.replaceAll("(?i):SICK:",
				"<img src=\"" + ChatWindow.class.getResource("/com/lanmelix/net/i/Sick.png") + "\" />");
		return blah;
	}
//====================================================================================
//	
//					END EMOTION TRANSLATORS
//					
//====================================================================================

}
