package sse.ngts.common.plugin.view.ui.swing.intellihint;

import com.jidesoft.hints.ListDataIntelliHints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * List hints that add a message label above the list and an optional cell renderer. Matching is by
 * prefix of toString().
 */
public class JEzListDataIntelliHints<T> extends ListDataIntelliHints<T> {

	public ListCellRenderer renderer;
	/**
	 * Creates a HintsComponent for 1 text component. Since there is only 1
	 * text component, there is also only 1 HintsComponent shared between all
	 * text components.
	 *
	 * @param comp           the text component
	 * @param completionList the context list
	 */
	public JEzListDataIntelliHints(JTextComponent comp, List<T> completionList, boolean showFocus) {
		super(comp, completionList);
        init(showFocus);
	}
	
	public JEzListDataIntelliHints(JTextComponent comp, T[] completionList, boolean showFocus) {
		super(comp, completionList);
        init(showFocus);
	}
	
	public JEzListDataIntelliHints(JTextComponent comp, T[] completionList, boolean showFocus,ListCellRenderer renderer) {
		super(comp, completionList);
        init(showFocus);
        // This runs after super() has built the hints component. A renderer passed here only
        // reaches lists created after this point.
        this.renderer=renderer;
	}
	
	public JEzListDataIntelliHints(JTextComponent comp, List<T> completionList, boolean showFocus,ListCellRenderer renderer) {
		super(comp, completionList);
        init(showFocus);
        this.renderer=renderer;
	}

	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public JComponent createHintsComponent() {
		JPanel panel = (JPanel) super.createHintsComponent();
		// The label is created here rather than in the constructor because the super constructor
		// calls this method before field initializers run.
		_messageLabel = new JLabel();
		panel.add(_messageLabel, BorderLayout.BEFORE_FIRST_LINE);
		return panel;

	}
    //调整默认显示结果列表的高度
	protected JList createList() {
		JList list = new JList() {
			@Override
			public int getVisibleRowCount() {
				// This shrinks the popup to the match count. Five matches against a default of
				// eight show five rows, and zero shows none.
				int nVisRows = getModel().getSize();
				return nVisRows < super.getVisibleRowCount() ?
						nVisRows : super.getVisibleRowCount();
			}
			/**
			 * Returns the preferred size of the viewport for a view component.
			 * This is frequently just the "preferred size" (<code>Component.getPreferredSize()</code>) 
			 * but <code>JViewport</code> allows this value to be set.
			 * <p>
			 *
			 * @return the preferredSize of a <code>JViewport</code> whose view is this <code>Scrollable</code>
			 *
			 * @see JViewport#getPreferredSize
			 */
			@Override
			public Dimension getPreferredScrollableViewportSize() {
				// An empty model reports zero size so the popup collapses instead of showing a
				// blank box.
				if(getModel().getSize() == 0)
					return new Dimension(0,0);
				Dimension size = super.getPreferredScrollableViewportSize();
				// The list is kept at least half the text component's width. A 300-pixel field
				// gives a list at least 150 pixels wide.
				if(size.width < getTextComponent().getPreferredScrollableViewportSize().width / 2)
					size.width = getTextComponent().getPreferredScrollableViewportSize().width / 2; 
				return size;
			}
		};
		if(renderer!=null)
			list.setCellRenderer(renderer);

		return list;
	}


	/**
	 * Update this HintsComponent. Given the context of the text component. For
	 * example, the hints will use whatever inside the context to decide what
	 * to show for context hints.
	 *
	 * @param context the current context that the hints can lookup to find
	 *                content for the hints.
	 * @return true if the HintsComponent is updated successfully.
	 *         Otherwise, false will be returned. If false is returned, the
	 *         popup hint will hide itself.
	 */

	@SuppressWarnings("unchecked")
	public boolean updateHints(Object context) {
		// Returning false hides the popup.
		if (context == null) return false;

		List<T> list = new ArrayList<T>();
		for (T o : getCompletionList()) {
			if (compare(context, o)) {
				list.add(o);
			}
		}
		setListData(list.toArray());
		// With no matches, a non-blank errorMessage is shown in the label. A blank one leaves the
		// label empty.
		if(list.size() > 0) _messageLabel.setText("");
        else if(errorMessage == null || errorMessage.trim().length() == 0)
			_messageLabel.setText("");
		else{
			_messageLabel.setText(errorMessage);
			_messageLabel.setForeground(Color.DARK_GRAY);
		}
		// This returns true even with no matches, so the popup stays open to show the message.
		return true;
	}


	protected boolean compare(Object context, T tObj) {
		boolean match = false;
		String listEntry = null;
		// A null entry becomes "", so it matches only empty input.
		if(tObj == null)listEntry = ""; else listEntry = tObj.toString();

		String s = context.toString();
		int substringLen = s.length();
		// Input longer than the entry can never match. This check also keeps substring in range.
		if (substringLen <= listEntry.length()) {
			if (!isCaseSensitive()) {
				if (s.equalsIgnoreCase(
						listEntry.substring(0, substringLen))) {
					match = true;
				}
			} else if (listEntry.startsWith(s)) {
				match = true;
			}
		}
		return match;
	}

	private JLabel _messageLabel;

	private void init(final boolean focusShow) {
		getTextComponent().addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				if(focusShow)
					showHintsPopup();
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				// hide the hints when focus moves outside the text component's window
				Container topLevelAncestor = getTextComponent().getTopLevelAncestor();
				if (topLevelAncestor == null)
					return;
				Component oppositeComponent = e.getOppositeComponent();
				// The popup hides only when focus leaves the window. Moving focus within the same
				// window keeps it open.
				if (topLevelAncestor != oppositeComponent && !topLevelAncestor.isAncestorOf(oppositeComponent)) {
					hideHintsPopup();
				}
			}
		});
	}
}
