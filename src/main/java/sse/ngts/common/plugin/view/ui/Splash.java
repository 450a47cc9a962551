package sse.ngts.common.plugin.view.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import sse.ngts.common.plugin.view.ui.swing.SwingCommon;

/**
 * Start-up window: a small undecorated window in the middle of the screen with the current step's
 * text and a progress bar.
 */
public class Splash extends JWindow {
	private static final long serialVersionUID = 1L;

	/**
	 * The text starts as a space, not empty, so the label already has a text line's height.
	 */
	private JLabel textLabel = new JLabel(" ");
	/**
	 * Range 0 to 100. The bar's model clamps any value outside it.
	 */
	private JProgressBar progressBar = new JProgressBar(0, 100);

	public Splash() {
		textLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		progressBar.setStringPainted(true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(textLabel, BorderLayout.CENTER);
		getContentPane().add(progressBar, BorderLayout.SOUTH);
		getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY));
		setSize(new Dimension(400, 80));
	}

	public void setComplete(int complete) {
		progressBar.setValue(complete);
	}

	/**
	 * A null text leaves the line blank.
	 */
	public void setText(String text) {
		textLabel.setText(text);
	}

	public void startSplash() {
		// Centred before it is shown, using the size set in the constructor.
		SwingCommon.centerWindow(this);
		setVisible(true);
	}

	public void stopSplash() {
		setVisible(false);
		// dispose releases the window's native resources once it is hidden.
		dispose();
	}
}
