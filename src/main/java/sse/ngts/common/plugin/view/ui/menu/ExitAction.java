/*
 * Asks the user to confirm leaving the system and, on Yes, starts a job that logs the exit and
 * calls RuntimeManager.exitApplication(0) while a wait dialog shows a closing message. The menu
 * text comes from the "exit" key of a resource bundle loaded with a fixed zh_CN locale.
 */
package sse.ngts.common.plugin.view.ui.menu;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import sse.ngts.common.core.framework.RuntimeManager;
import sse.ngts.common.plugin.view.UIManager;
import sse.ngts.common.plugin.view.ui.swing.thread.TimeConsumeJob;
import sse.ngts.common.plugin.view.ui.swing.thread.WaitDialogProgress;

/**
 * Title: ExitAction <br>
 * Description: ExitAction <br>
 *
 * 系统退出的Action
 * 
 */
public class ExitAction extends AbstractAction {

		/**
		 * <code>serialVersionUID</code> .
		 */
		private static final long serialVersionUID = -6742987459121849217L;
		
		/**
		 * <code>log</code> 日志
		 */
		private static final Logger log = Logger.getLogger(ExitAction.class);
		
		/**
		 * Loaded for each instance with the locale fixed to zh_CN, whatever the JVM default locale
		 * is. A missing bundle or "exit" key throws MissingResourceException when the action is
		 * built.
		 */
		private ResourceBundle res = ResourceBundle.getBundle(
				"sse.ngts.common.plugin.view.ui.res.MainFrameRes", new Locale("zh", "CN"));
		
		public ExitAction() {
			putValue(Action.NAME, res.getString("exit"));
		}
		
		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent evt) {
			int result = JOptionPane.showConfirmDialog(UIManager.getInstance()
					.getFrame(), "确认要退出系统吗?", "确认",
					JOptionPane.YES_NO_OPTION);
			// Any other answer, including closing the confirm dialog, leaves the application
			// running.
			if (result == JOptionPane.YES_OPTION) {
				WaitDialogProgress progress = new WaitDialogProgress(UIManager.getInstance()
						.getFrame(), WaitDialogProgress.DEFAULT_TITLE, WaitDialogProgress.DEFAULT_MESSAGE);
				progress.startJob(new TimeConsumeJob() {

					/**
					 * {@inheritDoc}
					 */
					public Object doInBackground() {
						log.info("user exit app");
						// Exit status 0 is passed on. The method returns null because no result is
						// used, and done is empty since nothing follows the exit.
						RuntimeManager.getInstance().exitApplication(0);
						return null;
					}

					/**
					 * {@inheritDoc}
					 */
					public void done() {
					}
				}, "正在关闭，请稍候...");					
			}
		}
}
