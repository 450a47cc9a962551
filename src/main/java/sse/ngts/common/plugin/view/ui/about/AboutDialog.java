/*
 * A modal dialog with one read-only text area. The 关于 and 致谢 buttons overwrite its text in turn,
 * and 确定 disposes the dialog. The constructor fills the about text before pack. pack then sizes
 * the dialog from the preferred sizes, here the scroll pane around the 10-row, 40-column text
 * area. setLocationRelativeTo runs last, so the centring uses the final size.
 */
package sse.ngts.common.plugin.view.ui.about;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sse.ngts.common.core.Version;
import sse.ngts.common.core.plugin.PluginImage;
import sse.ngts.common.core.plugin.PluginManager;

/**
 * The about dialog: 关于 shows the version attributes of the program's jar, 致谢 the loaded plugins
 * with their authors, 确定 closes it.
 */
public class AboutDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * The locale is fixed to zh_CN, so these labels do not follow the JVM default locale. The
	 * title reuses the about.button text.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("sse.ngts.common.plugin.view.ui.res.AboutDialogRes",
			new Locale("zh", "CN"));

	private JTextArea textArea = new JTextArea(10, 40);

	public AboutDialog(JFrame frame) {
		// true makes the dialog modal, so setVisible(true) blocks its caller until the dialog is
		// closed.
		super(frame, true);
		setTitle(res.getString("about.button"));
		textArea.setEditable(false);

		JButton aboutButton = new JButton(res.getString("about.button"));
		aboutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAbout();
			}
		});
		JButton thanksButton = new JButton(res.getString("thanks.button"));
		thanksButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showThanks();
			}
		});
		JButton okButton = new JButton(res.getString("ok.button"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(aboutButton);
		buttons.add(thanksButton);
		buttons.add(okButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		showAbout();
		pack();
		setLocationRelativeTo(frame);
	}

	private void showAbout() {
		// The three lines come from the Version singleton's getters, one value each.
		Version v = Version.getInstance();
		textArea.setText("VERSION: " + v.getVersionAttr() + "\nSTART: " + v.getStartAttr() + "\nFEVERSION: "
				+ v.getFEVersion() + "\n");
	}

	private void showThanks() {
		StringBuffer sb = new StringBuffer();
		for (PluginImage pi : PluginManager.getInstance().getPluginImages()) {
			// Only loaded images are listed, in the order getPluginImages returns them. If none is
			// loaded, the text area is left empty.
			if (pi.isLoaded()) {
				sb.append(pi.getPluginName() + " (" + pi.getPluginVersion() + "): " + pi.getPluginAuthor() + "\n");
			}
		}
		textArea.setText(sb.toString());
	}

}
