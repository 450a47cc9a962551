/*
 * Shows a modal, undecorated progress dialog with a cancel button while an interruptable job runs
 * on a SwingWorker. startJob stores the job, resets the cancel state and calls startWork, which
 * starts the worker and then blocks in setVisible(true) until the dialog is hidden. The worker's
 * done() hides it after doInBackground ends, or the cancel button hides it after calling the job's
 * doInCancel and cancelling the worker. Afterwards callers can read isCancel and the result
 * through get.
 */
package sse.ngts.common.plugin.view.ui.swing.thread;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.PaintPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import sse.ngts.common.plugin.view.UIManager;
import sse.ngts.common.plugin.view.ui.swing.UIConstant;

/**
 * 等待、可取消的耗时进度提示框
 *
 */
public class WaitCancelDialogProgress extends JDialog {
	private static final Logger log = Logger.getLogger(WaitCancelDialogProgress.class);
	
	private static final long serialVersionUID = -1712037145347727222L;
	
	private static final String DEFAULT_TITLE = "信息";
	private static final String DEFAULT_MESSAGE = "正在处理中，请稍候...";

    /**
     * Volatile because the cancel button writes it on the event thread, while other threads, such
     * as the job's background thread, may read it.
     */
    private volatile boolean isCancel = false;
    
    private String message;
    private Icon messageIcon = UIConstant.ICON_LOADING_LARGE;
    private Icon icon = UIConstant.ICON_LOADING_BAR;

    private JLabel messageLabel;
    private JLabel iconLabel;
    
    private JButton cancelButton;
    
    private SwingWorker<?, ?> worker;
    
    private TimeConsumeJobInterruptable job = null;
		
    public WaitCancelDialogProgress() {
        this(UIManager.getInstance().getFrame(), DEFAULT_TITLE, DEFAULT_MESSAGE);
    }

    public WaitCancelDialogProgress(String title, String message) {
        this(UIManager.getInstance().getFrame(), title, message);
    }

    public WaitCancelDialogProgress(java.awt.Frame frame, String title, String message) {
        super(frame, title, true);
        this.message = message;
        init();
    }

    public WaitCancelDialogProgress(java.awt.Dialog dialog, String title, String message) {
        super(dialog, title, true);
        this.message = message;
        init();
    }

    public void startJob(TimeConsumeJobInterruptable job) {
    	startJob(job, message);
    }

    /**
     * Re-enabling the button and clearing isCancel resets the state that a previous cancelled run
     * left behind.
     */
    public void startJob(TimeConsumeJobInterruptable job, String message) {
        if (job == null) {
            throw new IllegalArgumentException("job is null!!");
        }
        setText(message);
        this.job = job;
        cancelButton.setEnabled(true);
        isCancel = false;
        startWork();
    }

    private void startWork() {
    	if(job == null)
    		return;
    	worker = new SwingWorker<Object, Object>() {
			protected Object doInBackground() throws Exception {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                return job.doInBackground();
			}
			
			// Runs on the event thread once doInBackground returns, throws or is cancelled.
			// disappear hides the dialog, which releases the blocked setVisible call in startWork.
			protected void done() {
				cancelButton.setEnabled(false);
				disappear();
				job.done();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		};
		worker.execute();
		// The dialog is modal, so this call blocks until disappear hides it, while Swing keeps
		// dispatching events so done() and the cancel button still run.
		setVisible(true);  //总是到此暂停,但不会进入画面大循环,一直等着被唤醒
    }

    /**
     * After a normal run, startWork has already returned past done(), so the result is ready.
     * Returns null if the wait is interrupted or doInBackground threw. worker is null until
     * startJob has been called.
     */
    public Object get() {
    	try {
    		return worker.get();
		} catch (InterruptedException e) {
			log.error("Get Worker Error", e);
		} catch (ExecutionException e) {
			log.error("Get Worker Error", e);
		}
	    return null;
	}

	public boolean isCancel() {
        return isCancel;
    }
	
	public void setText(String message) {
		messageLabel.setText(convertLongMessage(message));
	}
	
    /**
     * Flushing frees the images' cached pixel data. Both icons are cast to ImageIcon, so other
     * Icon types would fail here.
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
    
    private void init() {
    	getContentPane().setLayout(new BorderLayout());
        
    	JPanel centerPanel = new JPanel(new BorderLayout());
    	messageLabel = new JLabel(message, messageIcon, JLabel.CENTER);
        messageLabel.setFont(new Font("宋体", Font.BOLD, 14));
        messageLabel.setForeground(Color.white);
        messageLabel.setIconTextGap(10);
        
        iconLabel = new JLabel(icon);
        iconLabel.setPreferredSize(new Dimension(250, 25));
        
        centerPanel.add(messageLabel, BorderLayout.CENTER);
        
        JPanel buttonPanel = initButtonPanel();
               
    	PaintPanel contentPanel = new PaintPanel(new BorderLayout());
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        contentPanel.add(Box.createRigidArea(new Dimension(10, 10)), BorderLayout.NORTH);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        contentPanel.add(Box.createRigidArea(new Dimension(30, 30)), BorderLayout.WEST);
        contentPanel.add(Box.createRigidArea(new Dimension(30, 30)), BorderLayout.EAST);
        for (int i = 0; i < contentPanel.getComponentCount(); i++) {
            JideSwingUtilities.setOpaqueRecursively(contentPanel.getComponent(i), false);
        }
        contentPanel.setBackgroundPaint(new GradientPaint(0, 0, new Color(150, 181, 218), 0,
                (int) contentPanel.getPreferredSize().getHeight(), new Color(33, 100, 140)));
        
        centerPanel.setPreferredSize(new Dimension(300, 40));
    	getContentPane().add(contentPanel, BorderLayout.CENTER);
        
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Must come before pack, because a dialog that is already displayable cannot change its
        // decoration; with no title bar and DO_NOTHING_ON_CLOSE, only disappear closes it.
        setUndecorated(true);
        setResizable(false);
        
        pack();
        setLocationRelativeTo(getOwner());
    }
    
    private JPanel initButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        
        cancelButton = new JButton(UIConstant.BUTTON_NAME_CANCEL, UIConstant.ICON_BUTTON_CANCEL);

        cancelButton.setPreferredSize(new Dimension(85, 23));
        cancelButton.setMargin(new Insets(0,0,0,0));
        cancelButton.setToolTipText("取消");	

        // On entry it records the dialog's current cursor and gives the button a hand cursor; on
        // exit it reapplies the recorded cursor to the dialog.
        cancelButton.addMouseListener(new MouseAdapter() {
        	Cursor cursor = getCursor();
        	
			@Override
			public void mouseEntered(MouseEvent e) {
				cursor = getCursor();
				cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				setCursor(cursor);
			}
		});
        cancelButton.addActionListener(interruptListener);
        buttonPanel.add(cancelButton);
        
        return buttonPanel;
    }
    
    /**
     * The dialog is hidden first so startWork returns, then the job cleans up, the flag is set,
     * and cancel(true) interrupts the thread running doInBackground.
     */
    ActionListener interruptListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			cancelButton.setEnabled(false);
			disappear();
			job.doInCancel();
	        isCancel = true;
	        worker.cancel(true);   //强制中断
		}
	};
	
	private int textLength = 30;
    /**
     * Wraps the text in HTML so the label breaks lines, with a br tag after every 30 characters. A
     * 65-character message becomes lines of 30, 30 and 5 characters. Exactly 30 characters stays
     * on one line because the test is strictly greater. Null yields an empty string.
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
