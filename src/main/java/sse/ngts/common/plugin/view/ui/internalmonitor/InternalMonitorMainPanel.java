/*
 * Polls InternalMonitorManager for all dump pieces at a user-set interval and merges their
 * properties into a table, shown in a non-modal dialog. Start checks the interval text, clears the
 * table and creates a SimpleTimer; each tick reads the list on the timer thread and hands it to
 * the event thread, where each property is added, or updated when addRow returns false. Stop
 * cancels the timer and sets it to null. Whether timer is null is the running flag that both
 * actions check. The enabled states of the two buttons, the interval field and the status text are
 * switched together with it. Pressing Enter in the interval field runs Start.
 */
package sse.ngts.common.plugin.view.ui.internalmonitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import sse.ngts.common.core.internalmonitor.DumpPiece;
import sse.ngts.common.core.internalmonitor.InternalMonitorManager;
import sse.ngts.common.core.timer.SimpleTimer;
import sse.ngts.common.core.timer.SimpleTimerTask;
import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.view.UIManager;
import sse.ngts.common.plugin.view.ui.swing.JEzPerformConst;
import sse.ngts.common.plugin.view.ui.swing.UIConstant;
import sse.ngts.common.plugin.view.ui.swing.button.JEzToolBarButton;
import sse.ngts.common.plugin.view.ui.swing.dialog.JEzDialog;
import sse.ngts.common.plugin.view.ui.swing.dialog.JEzDialogInterface;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;

/**
 * <pre>
 * 内部变量监控总图形界面
 * </pre>
 */
public class InternalMonitorMainPanel extends JEzPanel implements JEzDialogInterface {

	private static final long serialVersionUID = 1682871099027634290L;

	/**
	 * <code>DEFAULT_REFRESH_INTERVAL</code> 默认刷新时间间隔 1000毫秒
	 */
	public static final int DEFAULT_REFRESH_INTERVAL = 1000;

	/**
	 * <code>MIN_REFRESH_INTERVAL</code> 最小刷新时间间隔
	 */
	public static final int MIN_REFRESH_INTERVAL = 50;

	/**
	 * <code>tablePanel</code> 选定的监控通道table
	 */
	private DumpPiecePropertyTablePanel tablePanel;

	/**
	 * <code>startAction</code> 开始按钮
	 */
	private Action startAction = new StartAction();

	/**
	 * <code>stopAction</code> 停止按钮
	 */
	private Action stopAction = new StopAction();

	/**
	 * <code>interval</code> 设置刷新时间
	 */
	private JTextField interval;

	/**
	 * <code>statusDesc</code> 状态描述
	 */
	private JLabel statusDesc;

	/**
	 * <code>refreshInterval</code> 刷新时间间隔
	 */
	private int refreshInterval = DEFAULT_REFRESH_INTERVAL;

	/**
	 * <code>timer</code> 定时器
	 */
	private SimpleTimer timer;

	/**
	 * <code>InternalMonitorMainPanel</code> .
	 */
	public InternalMonitorMainPanel() {
		init();

		// Nothing is running yet, so only Start is enabled; StartAction and StopAction flip these
		// two flags as they run.
		startAction.setEnabled(true);
		stopAction.setEnabled(false);
	}

	private void init() {

		JPanel toolbar = constructToolbar();
		tablePanel = new DumpPiecePropertyTablePanel();

		JLabel label = new JLabel(
				"<html><font color='blue'>&nbsp;*&nbsp;这里监控的是程序内部的变量，可以将结果右键导出供支持人员分析。</font></html>");
		// BorderLayout stretches a SOUTH component to the full width, so only the height of 30 has
		// an effect here.
		label.setPreferredSize(new Dimension(100, 30));

		setLayout(new BorderLayout());
		add(toolbar, BorderLayout.NORTH);
		add(tablePanel, BorderLayout.CENTER);
		add(label, BorderLayout.SOUTH);
	}

	/**
	 * construct toolbar
	 */
	private JPanel constructToolbar() {
		JPanel pane = new JPanel(new GridBagLayout());
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);

		// add action button
		JEzToolBarButton start = new JEzToolBarButton(startAction);
		start.setToolTipText("启动监控");
		JEzToolBarButton stop = new JEzToolBarButton(stopAction);
		stop.setToolTipText("停止监控");

		toolbar.add(start);
		toolbar.add(stop);

		JLabel interval_label = new JLabel("<html><font color='blue'>刷新间隔:</font></html>");

		interval = new JTextField(10);
		interval.setText(refreshInterval + "");
		interval.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				// Enter is consumed so the text field does not also act on it. Start is called
				// with a null event, which actionPerformed never reads. While monitoring runs the
				// field is disabled and gets no keys.
				if (e.getKeyChar() == '\n') {
					e.consume();
					startAction.actionPerformed(null);
				}
			}
		});

		JLabel interval_desc_label = new JLabel("<html><font color='red'>单位(毫秒)</font></html>");

		JPanel intervalPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		intervalPanel.add(interval_label);
		intervalPanel.add(interval);
		intervalPanel.add(interval_desc_label);

		statusDesc = new JLabel("", SwingConstants.RIGHT);
		statusDesc.setPreferredSize(new Dimension(120, 20));

		// The three cells share one row and each has weightx 0.1, so extra width is split equally
		// among them; only statusDesc fills its cell horizontally, the other two keep their
		// preferred size anchored west.
		pane.add(toolbar, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		pane.add(intervalPanel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		pane.add(statusDesc, new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		return pane;
	}

	/**
	 * ClassName: StartAction.
	 * <p>
	 * 
	 */
	private class StartAction extends AbstractAction {

		/**
		 * <code>serialVersionUID</code> .
		 */
		private static final long serialVersionUID = 6989489993028854938L;

		public StartAction() {
			super("", UIConstant.ICON_BUTTON_RUN);
		}

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(final ActionEvent e) {
			// A non-null timer means monitoring is already running, so a second Start is ignored
			// instead of creating a second timer.
			if (timer != null) {
				return;
			}

			if (!ValidityUtil.isValid(interval.getText())) {
				JOptionPane.showMessageDialog(InternalMonitorMainPanel.this, "刷新间隔不能为空!",
						"错误", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The trimmed text is parsed, so " 200 " gives 200. "abc", "2.5" or a number beyond
			// the int range throw NumberFormatException and show the error. "-5" parses and is
			// then rejected by the minimum check. refreshInterval is overwritten before that
			// check, but it is only read when scheduling, which a failed check skips.
			try {
				// 验证
				InternalMonitorMainPanel.this.refreshInterval = Integer
						.valueOf(InternalMonitorMainPanel.this.interval.getText().trim());
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(InternalMonitorMainPanel.this, "刷新间隔只能输入正整数",
						"错误", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// For example, 30 is rejected and 50 is accepted, since the bound is inclusive.
			if (refreshInterval < MIN_REFRESH_INTERVAL) {
				JOptionPane.showMessageDialog(InternalMonitorMainPanel.this, "刷新间隔不能小于["
						+ MIN_REFRESH_INTERVAL + "]", "错误", JOptionPane.ERROR_MESSAGE);
				return;
			}

			startAction.setEnabled(false);
			interval.setEnabled(false);
			// Cleared before the first tick so rows from an earlier run do not remain beside the
			// new values.
			tablePanel.removeAllElement();

			// create timer
			timer = new SimpleTimer();
			
			// The first run happens right away (delay 0), then repeats every refreshInterval
			// milliseconds. The values are read on the timer and put into tablePanel on the event
			// thread.
			timer.schedule(new SimpleTimerTask() {
				public void run() {
					// Runs on the timer thread. A null list skips this tick, and the next tick
					// tries again.
					final List<DumpPiece> list = InternalMonitorManager.outputAllDumpPiece();
					if(list == null){
						return;
					}
					
					// The table is changed only on the event thread; the list is final so the
					// Runnable can use it after this tick returns.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							for (DumpPiece dp : list) {
								// Null pieces and pieces without a property list are skipped
								// instead of stopping the whole refresh.
								if(dp == null || dp.getProperites() == null){
									continue;
								}

								for (DumpPiece.Property p : dp.getProperites()) {
									boolean success = tablePanel.addRow(p, false);
									if (!success) {
										tablePanel.updateRow(p);
									}
								}
							}
						}
					});
				}
			}, 0L, refreshInterval);

			// Stop becomes enabled only after the timer exists, so StopAction always finds a timer
			// to cancel.
			stopAction.setEnabled(true);
			statusDesc.setText("<html><font color='green'>正在监控系统内部变量...</font></html>");
		}
	}

	/**
	 * ClassName: StopAction.<br/>
	 * <p>
	 * 
	 */
	private class StopAction extends AbstractAction {
		/**
		 * <code>serialVersionUID</code> .
		 */
		private static final long serialVersionUID = 6989489993028854938L;

		public StopAction() {
			super("", UIConstant.ICON_BUTTON_STOP);
		}

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {
			// No timer means nothing is running, so a Stop without a preceding Start does nothing.
			if (timer == null) {
				return;
			}

			stopAction.setEnabled(false);
			// The timer is cancelled and then set to null so the next Start passes its running
			// check and builds a new timer. The table keeps its last values until that Start
			// clears it.
			timer.cancel();
			timer = null;
			startAction.setEnabled(true);
			interval.setEnabled(true);
			statusDesc.setText("");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean perform(int nResourceID) {
		// Close is the only button of the dialog in showAsDialog; only it is reported as handled.
		switch (nResourceID) {
		case JEzPerformConst.SB_CLOSE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * show as dialog
	 */
	public void showAsDialog() {
		// The panel is both the dialog's content and its perform handler, with Close as the only
		// button. The dialog is non-modal so the main window stays usable while monitoring runs.
		JEzDialog dialog = new JEzDialog(UIManager.getInstance().getFrame(),
				this, this, JEzPerformConst.SB_CLOSE, "维修通道-内部变量监控");
		dialog.setModal(false);
		dialog.setSize(new Dimension(500, 400));
		dialog.centerDialog();
		dialog.setVisible(true);
	}

}
