/*
 * Builds a one-row status bar from three gray-bordered labels: the front-end version on the left,
 * a blank label in the middle and the start attribute on the right. The label prefixes come from
 * UIConstant and the values from the Version singleton. setNewStatusBar can later discard this
 * default layout and show a caller-supplied panel instead.
 */
package sse.ngts.common.plugin.view.ui.statusbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import sse.ngts.common.core.Version;
import sse.ngts.common.plugin.view.ui.swing.UIConstant;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;

/**
 * @description 状态栏Panel
 */

public class StatusBarPanel extends JEzPanel {
	private static final long serialVersionUID = -3114881550814588080L;

	public StatusBarPanel() {
		this.init();
	}

	/** 将组件放置在状态栏上 **/
	private void init() {
		// Version values are read once at construction, so the labels keep that text afterwards.
		Version version = Version.getInstance();
		JLabel lblVersion = new JLabel(UIConstant.MESSAGE_VERSION
				+ version.getFEVersion());
		lblVersion.setBorder(BorderFactory.createLineBorder(Color.gray));
		JLabel lblSseRel = new JLabel(" ");
		lblSseRel.setBorder(BorderFactory.createLineBorder(Color.gray));

		JLabel lblStartUsing = new JLabel(UIConstant.MESSAGE_START_USING
				+ version.getStartAttr());
		lblStartUsing.setBorder(BorderFactory.createLineBorder(Color.gray));
		
		this.setLayout(new GridBagLayout());
		this.add(lblVersion, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
						0, 0, 0), 0, 0));
		// With weights 1, 4 and 1, the middle label gets four sixths of any extra width and each
		// side label one sixth. The 3-pixel left and right insets keep its border apart from its
		// neighbours.
		this.add(lblSseRel, new GridBagConstraints(1, 0, 1, 1, 4.0D, 0.0D,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 3, 0, 3), 0, 0));
		this.add(lblStartUsing, new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0,
						0, 0, 0), 0, 0));
	}

	public void setNewStatusBar(JPanel statusBar) {
		if (statusBar == null) {
			return;
		}
		// A null panel leaves the current content as it is. Otherwise, every child is removed and
		// the layout is switched to BorderLayout, so the three default labels are gone for good.
		removeAll();
		this.setLayout(new BorderLayout());
		this.add(statusBar, BorderLayout.CENTER);
	}

}
