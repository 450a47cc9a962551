/*
 * Modal dialog, centered over its owner frame, that adds no content of its own and hides itself
 * when Escape is pressed.
 */
package sse.ngts.common.plugin.config.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class ConfigDialog extends JDialog
{
	private static final long	serialVersionUID	= 433561430286719424L;
	
	public ConfigDialog(final JFrame frame)
	{
		super(frame);
		
		setTitle("配置窗口");
		setSize(850, 700);
		setModal(true);
		setLocationRelativeTo(frame);
		
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child holds focus; the dialog is
		// hidden rather than disposed, so it can be shown again.
		this.getRootPane().registerKeyboardAction(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ConfigDialog.this.setVisible(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
