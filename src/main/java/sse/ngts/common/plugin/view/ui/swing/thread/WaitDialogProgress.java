/*
 * Shows a modal, undecorated dialog with a message and a loading bar while a job runs on a
 * SwingWorker, and gives the user no way to cancel. startJob sets the wait cursor, starts the
 * worker and blocks in setVisible(true). The worker's done() hides the dialog, calls the job's
 * done and restores the cursor, which lets startJob return. get then returns the job's result.
 */
package sse.ngts.common.plugin.view.ui.swing.thread;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.PaintPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.concurrent.ExecutionException;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import sse.ngts.common.plugin.view.UIManager;
import sse.ngts.common.plugin.view.ui.swing.UIConstant;

/**
 *等待提示框，取消按钮不可用
 */
public class WaitDialogProgress extends JDialog {
	
	private static final Logger log = Logger.getLogger(WaitDialogProgress.class);

	private static final long serialVersionUID = -3486533365386831479L;
	public static final String DEFAULT_TITLE = "信息";
	public static final String DEFAULT_MESSAGE = "正在处理中，请稍候...";
    
    private String message;
    private Icon messageIcon = UIConstant.ICON_LOADING_LARGE;
    private Icon icon = UIConstant.ICON_LOADING_BAR;

    private JLabel messageLabel;
    private JLabel iconLabel;
    
    /**
     * A new worker is created by each startJob call; the field is null until the first call.
     */
    private SwingWorker worker;
    
    public WaitDialogProgress() {
        this(UIManager.getInstance().getFrame(), DEFAULT_TITLE, DEFAULT_MESSAGE);
    }

    public WaitDialogProgress(String title, String message) {
        this(UIManager.getInstance().getFrame(), title, message);
    }

    public WaitDialogProgress(java.awt.Frame frame) {
        this(frame, DEFAULT_TITLE, DEFAULT_MESSAGE);
    }

    public WaitDialogProgress(java.awt.Frame frame, String title, String message) {
        super(frame, title, true);
        this.message = message;
        init();
    }

    public WaitDialogProgress(java.awt.Dialog dialog) {
        this(dialog, DEFAULT_TITLE, DEFAULT_MESSAGE);
    }

    public WaitDialogProgress(java.awt.Dialog dialog, String title, String message) {
        super(dialog, title, true);
        this.message = message;
        init();
    }
    
    private void init() {
    	getContentPane().setLayout(new BorderLayout());
        
    	JPanel centerPanel = new JPanel(new GridBagLayout());
    	messageLabel = new JLabel(message, messageIcon, JLabel.CENTER);
        messageLabel.setFont(new Font("宋体", Font.BOLD, 14));
        messageLabel.setForeground(Color.white);
        messageLabel.setIconTextGap(10);
        
        iconLabel = new JLabel(icon);
        iconLabel.setPreferredSize(new Dimension(250, 25));
        centerPanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        									GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
        									new Insets(2, 2, 2, 2), 0, 0));
        // Row 1, under the message, holds the loading bar; its horizontal weight of 1.0 lets it
        // take any spare width.
        centerPanel.add(iconLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0,
									GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
									new Insets(2, 2, 2, 2), 0, 0));
        
    	PaintPanel contentPanel = new PaintPanel(new BorderLayout());
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        contentPanel.add(Box.createRigidArea(new Dimension(10, 10)), BorderLayout.NORTH);
        contentPanel.add(Box.createRigidArea(new Dimension(10, 10)), BorderLayout.SOUTH);
        contentPanel.add(Box.createRigidArea(new Dimension(30, 30)), BorderLayout.WEST);
        contentPanel.add(Box.createRigidArea(new Dimension(30, 30)), BorderLayout.EAST);


        // Children are made non-opaque so the gradient painted on the opaque outer panel shows
        // through them.
        for (int i = 0; i < contentPanel.getComponentCount(); i++) {
            JideSwingUtilities.setOpaqueRecursively(contentPanel.getComponent(i), false);
        }

        contentPanel.setOpaque(true);
        // A vertical gradient from light blue at the top to dark blue at the panel's preferred
        // height as computed at this point.
        contentPanel.setBackgroundPaint(new GradientPaint(0, 0, new Color(150, 181, 218), 0,
                (int) contentPanel.getPreferredSize().getHeight(), new Color(33, 100, 140)));
        
        centerPanel.setPreferredSize(new Dimension(300, 60));
    	getContentPane().add(contentPanel, BorderLayout.CENTER);
        
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Must precede pack, which makes the dialog displayable, since decoration cannot change
        // after that; with DO_NOTHING_ON_CLOSE, only disappear closes the dialog.
        setUndecorated(true);
        setResizable(false);
        
        pack();
        
        setLocationRelativeTo(getOwner());
    }
    
    public void startJob(TimeConsumeJob job) {
    	startJob(job, message);
    }

    /**
     * Throws IllegalArgumentException on a null job; the message replaces the label text before
     * the dialog is shown.
     */
    public void startJob(final TimeConsumeJob job, String message) {
        if (job == null) {
            throw new IllegalArgumentException("job is null!!");
        }
        setText(message);
        
		worker = new SwingWorker() {
			protected Object doInBackground() throws Exception {
					return job.doInBackground();
			}

			// Runs on the event thread after doInBackground returns or throws; hiding the dialog
			// first releases the blocked setVisible call.
			protected void done() {
				disappear();
				job.done();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		};
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		worker.execute();
		// The dialog is modal, so this blocks until done() calls disappear, while Swing still
		// dispatches events.
		setVisible(true);  //自动暂停，不会进入画面大循环,直到处理结束,处于等待被唤醒状态
    }

    /**
     * Once startJob has returned, the result is already available. Returns null if doInBackground
     * threw or the wait was interrupted; on interruption the thread's interrupt flag is set again
     * so callers can still see it.
     */
    public Object get() {
    	try {
    		return worker.get();
		} catch (InterruptedException e) {
			log.error("Get Woker Error", e);
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			log.error("Get Woker Error", e);
		}
	    return null;
	}
    
	public void setText(String message) {
		messageLabel.setText(convertLongMessage(message));
	}
    
    
    /**
     * Both icons are cast to ImageIcon before their cached image data is flushed, so other Icon
     * types would fail here.
     */
    public void disappear() {
        setVisible(false);
        dispose();
        if (icon != null) {
            ((ImageIcon) icon).getImage().flush();
        }
        if (messageIcon != null) {
            ((ImageIcon) messageIcon).getImage().flush();
        }
    }
    

    private int textLength = 30;
    /**
     * Inserts a br tag after every 30 characters inside an HTML wrapper: a 65-character message
     * shows as 30, 30 and 5 characters, and null gives an empty string.
     */
    private String convertLongMessage(String longMessage) {
        if (longMessage == null)
            return "";
        
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        
        String tempMsg = longMessage;
		while (tempMsg.length() > textLength) {
			sb.append(tempMsg.substring(0, textLength));
			sb.append("<br>");
			tempMsg = tempMsg.substring(textLength);
		}
		
		sb.append(tempMsg);
		
		sb.append("</html>");
		
		return sb.toString();
    }
}
