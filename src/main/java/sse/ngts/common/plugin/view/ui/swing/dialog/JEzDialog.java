/*
 * Builds a modal Swing dialog that shows a caller-supplied panel in the center, with a row of
 * buttons below a separator; the buttons are chosen by a bit mask. Each button's action calls
 * perform on the JEzDialogInterface callback with that button's constant. A true result hides and
 * disposes the dialog, except for Apply, which only disables itself. The title-bar close button
 * and the Escape key both run the close action, so the callback can refuse either one. The
 * constructors set childPanel, childPanelInterface and dialogType before init runs, because init
 * reads all three.
 */
package sse.ngts.common.plugin.view.ui.swing.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import sse.ngts.common.plugin.view.ui.swing.JEzPerformConst;
import sse.ngts.common.plugin.view.ui.swing.UIConstant;

public class JEzDialog extends JDialog implements
		JEzPerformConst{

	private static final long serialVersionUID = -7687265040897799824L;

	// OK and Cancel buttons
	public static final int SB_DEFAULT = SB_OK | SB_CANCEL;

	/**
	 * These button fields stay null unless their bit is set in the type mask, and
	 * getButtonInstance hands them out as they are.
	 */
	private JButton JBOK;
	private JButton JBSave;
	private JButton JBCancel;
	private JButton JBClose;
	private JButton JBApply;
	private JButton JBReserved1;
	private JButton JBReserved2;
	private JButton JBReserved3;
	private JButton JBReserved4;

	/**
	 * Field initializers run before the constructor body calls init, so createButton always gets a
	 * non-null action from these fields.
	 */
	private Action okAction = new OkAction();
	private Action saveAction = new SaveAction();
	private Action cancelAction = new CancelAction();
	private Action closeAction = new CloseAction();
	private Action applyAction = new ApplyAction();
	private Action reserved1Action = new Reserved1Action();
	private Action reserved2Action = new Reserved2Action();
	private Action reserved3Action = new Reserved3Action();
	private Action reserved4Action = new Reserved4Action();

	/**
	 * Holds a bit mask of SB_ constants, and each constructor replaces it with iType.
	 */
	private int dialogType = SB_DEFAULT;

	private JComponent childPanel = null;
	/**
	 * Must be non-null, because every action, including the one run on window close and Escape,
	 * calls perform on it.
	 */
	private JEzDialogInterface childPanelInterface = null;

	public JEzDialog(Frame owner, JComponent iclsClientPanel,
			JEzDialogInterface iclsClientPanelInterface, int iType,
			String szTitle) {
		// Modal dialog...
		super(owner, true);
		// These assignments must come before init, which reads childPanel and dialogType to build
		// the layout.
		this.childPanel = iclsClientPanel;
		this.childPanelInterface = iclsClientPanelInterface;
		dialogType = iType;
		init();

		setTitle(szTitle);
	}

	public JEzDialog(Dialog owner, JComponent iclsClientPanel,
			JEzDialogInterface iclsClientPanelInterface, int iType,
			String szTitle) {
		// Modal dialog...
		super(owner, true);
		this.childPanel = iclsClientPanel;
		this.childPanelInterface = iclsClientPanelInterface;
		dialogType = iType;
		init();

		setTitle(szTitle);
	}

	private void init() {
		// Set layout manager for content pane...
		getContentPane().setLayout(new BorderLayout());

		// Add child panel...
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(childPanel, BorderLayout.CENTER);
		getContentPane().add(centerPanel, BorderLayout.CENTER);

		// Buttons ...
		JPanel buttonPanel = this.initDialogType(dialogType);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(new JSeparator(), BorderLayout.NORTH);
		southPanel.add(buttonPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// Without DO_NOTHING_ON_CLOSE, Swing would hide the dialog itself before the callback
		// could refuse to close it.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// Add window listener...
		this.addWindowListener(new WindowAdapter() {
			// The title-bar close button runs the close action, so the child panel can veto it by
			// returning false from perform(SB_CLOSE).
			public void windowClosing(WindowEvent e) {
				// Passes a null event, which is fine because the actions never read their
				// ActionEvent argument.
				getCloseAction().actionPerformed(null);
			}
		});

		// Register escape key...
		getRootPane().registerKeyboardAction(
				new ActionListener() {
					// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has
					// focus.
					@Override
					public void actionPerformed(ActionEvent e) {
						getCloseAction().actionPerformed(null);
					}
				},
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Pack it...
		pack();
	}

	/**
	 * Buttons are always added in a fixed order: OK, Save, Cancel, Close, Apply, then Reserved1 to
	 * 4. For example, SB_DEFAULT gives OK followed by Cancel.
	 */
	private JPanel initDialogType(int nType) {
		// Create a panel for buttons...
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
		// OK button...
		if ((nType & SB_OK) != 0) {
			JBOK = createButton(okAction, KeyEvent.VK_O);
			buttonPanel.add(JBOK);
		}
		if ((nType & SB_SAVE) != 0) {
			JBSave = createButton(saveAction, KeyEvent.VK_S);
			buttonPanel.add(JBSave);
		}
		if ((nType & SB_CANCEL) != 0) {
			JBCancel = createButton(cancelAction, KeyEvent.VK_C);
			buttonPanel.add(JBCancel);
		}
		if ((nType & SB_CLOSE) != 0) {
			// Close uses the same C mnemonic as Cancel, so a mask with both bits set gives two
			// buttons on Alt+C.
			JBClose = createButton(closeAction, KeyEvent.VK_C);
			buttonPanel.add(JBClose);
		}
		if ((nType & SB_APPLY) != 0) {
			JBApply = createButton(applyAction, KeyEvent.VK_A);
			buttonPanel.add(JBApply);
		}
		if ((nType & SB_RESERVED1) != 0) {
			// A mnemonic of -1 means none, since createButton only sets values above zero.
			JBReserved1 = createButton(reserved1Action, -1);
			buttonPanel.add(JBReserved1);
		}
		if ((nType & SB_RESERVED2) != 0) {
			JBReserved2 = createButton(reserved2Action, -1);
			buttonPanel.add(JBReserved2);
		}
		if ((nType & SB_RESERVED3) != 0) {
			JBReserved3 = createButton(reserved3Action, -1);
			buttonPanel.add(JBReserved3);
		}
		if ((nType & SB_RESERVED4) != 0) {
			JBReserved4 = createButton(reserved4Action, -1);
			buttonPanel.add(JBReserved4);
		}

		return buttonPanel;
	}
	
	/**
	 * Expects one button constant. It returns null for any value that matches no case, and for a
	 * button whose bit was not in the mask.
	 */
	public JButton getButtonInstance(int buttonID){
		switch(buttonID){
		case SB_OK:
			return JBOK;
		case SB_SAVE:
			return JBSave;
		case SB_CANCEL:
			return JBCancel;
		case SB_CLOSE:
			return JBClose;
		case SB_APPLY:
			return JBApply;
		case SB_RESERVED1:
			return JBReserved1;
		case SB_RESERVED2:
			return JBReserved2;
		case SB_RESERVED3:
			return JBReserved3;
		case SB_RESERVED4:
			return JBReserved4;
		default:
			return null;
		}
	}

	public void dispose() {
		// Removes the children before disposal, which detaches the caller's panel from this
		// dialog's component tree.
		getContentPane().removeAll();
		super.dispose();
	}

	public void centerDialog() {
		Dimension dialogsize = getSize();
		Dimension userscreen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on the default screen. For example, a 400x300 dialog on a 1920x1080 screen goes
		// to (760, 390). Call it after sizing, and note that init already packs.
		int x = userscreen.width / 2 - dialogsize.width / 2;
		int y = userscreen.height / 2 - dialogsize.height / 2;
		setLocation(x, y);
	}

	private JButton createButton(Action action, int mnemonic) {
		if (action == null) {
			return null;
		}
		JButton button = new JButton(action);
		if (mnemonic > 0) {
			button.setMnemonic(mnemonic);
		}
		button.setMargin(new Insets(0, 1, 0, 1));
		// FlowLayout honors preferred sizes, so every button is 80 by 30 pixels whatever its
		// label.
		button.setPreferredSize(new Dimension(80, 30));
		return button;
	}

	public class OkAction extends AbstractAction {
		private static final long serialVersionUID = 8982467275548874170L;

		public OkAction() {
			super(UIConstant.BUTTON_NAME_OK, UIConstant.ICON_BUTTON_OK);
		}

		public void actionPerformed(ActionEvent e) {
			// If perform returns false, the dialog stays open and unchanged. The same pattern is
			// used by every closing action below.
			if (childPanelInterface.perform(SB_OK)) {
				setVisible(false);
				dispose();
			}
		}
	}

	public class SaveAction extends AbstractAction {
		private static final long serialVersionUID = -1783675128173610913L;

		public SaveAction() {
			super(UIConstant.BUTTON_NAME_SAVE, UIConstant.ICON_BUTTON_SAVE);
		}

		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_SAVE)) {
				setVisible(false);
				dispose();
			}
		}
	}

	public class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 8551474368088229145L;

		public CancelAction() {
			super(UIConstant.BUTTON_NAME_CANCEL, UIConstant.ICON_BUTTON_CANCEL);
		}

		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_CANCEL)) {
				setVisible(false);
				dispose();
			}
		}
	}

	public class CloseAction extends AbstractAction {
		private static final long serialVersionUID = -4424580866782427092L;

		public CloseAction() {
			super(UIConstant.BUTTON_NAME_CLOSE, UIConstant.ICON_BUTTON_CLOSE);
		}

		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_CLOSE)) {
				setVisible(false);
				dispose();
			}
		}
	}

	public class ApplyAction extends AbstractAction {
		private static final long serialVersionUID = -4778172709207576226L;

		public ApplyAction() {
			super(UIConstant.BUTTON_NAME_APPLY, UIConstant.ICON_BUTTON_APPLY);
		}

		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_APPLY)) {
				// Apply never closes the dialog. Disabling the shared action also greys out
				// JBApply, since that button is bound to it, and no code here enables it again.
				applyAction.setEnabled(false);
			}
		}
	}

	public class Reserved1Action extends AbstractAction {
		private static final long serialVersionUID = -2340532130773653218L;

		/**
		 * The reserved actions have no name or icon, so their buttons show nothing until a caller
		 * sets text through getButtonInstance.
		 */
		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_RESERVED1)) {
				setVisible(false);
				dispose();
			}
		}
	}

	public class Reserved2Action extends AbstractAction {
		private static final long serialVersionUID = 6311065193504567741L;

		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_RESERVED2)) {
				setVisible(false);
				dispose();
			}
		}
	}

	public class Reserved3Action extends AbstractAction {
		private static final long serialVersionUID = -7163293111977159454L;

		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_RESERVED3)) {
				setVisible(false);
				dispose();
			}
		}
	}

	public class Reserved4Action extends AbstractAction {
		private static final long serialVersionUID = -2799755294113097632L;

		public void actionPerformed(ActionEvent e) {
			if (childPanelInterface.perform(SB_RESERVED4)) {
				setVisible(false);
				dispose();
			}
		}
	}

	/**
	 * The window listener and the Escape binding both reach the close action through this getter.
	 */
	public Action getCloseAction() {
		return this.closeAction;
	}
}
