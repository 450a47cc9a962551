/*
 * Holds one container panel and fills it with either the page-level diff panel or the content diff
 * panel registered for the current page. setView rebuilds the container each time, so
 * setCurrentPage or setFileDiffPanel only show up on the next setView call.
 */
package sse.ngts.common.plugin.view.ui.swing.diff;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import sse.ngts.common.plugin.view.ui.component.EzDlgPanel;

public class DiffUI {
	
	private EzDlgPanel containerPanel = new EzDlgPanel();
	
	/**
	 * One content panel per page name; registering a page again replaces its panel.
	 */
	private Map<String, AbstractContentDiffPanel> contentDiffPanels = new HashMap<String, AbstractContentDiffPanel>();
	private AbstractPageDiffPanel fileDiffPanel = null;
	
	private String currentPage = null;
	
	private DiffMode currentView = null;

	public enum DiffMode {
		PAGES, CONTENTS
	}
	
	public DiffUI() {
		super();
	}
	
	/**
	 * Panels are sized to four fifths of the screen width and three fifths of its height, e.g.
	 * 1536 by 648 on a 1920 by 1080 screen. The filter is reapplied from the checkbox state so the
	 * shown rows match the box. PAGES needs setFileDiffPanel called first; CONTENTS with no panel
	 * for the current page leaves the container empty.
	 */
	public void setView(DiffMode mode) {
		this.containerPanel.removeAll();
		this.currentView = mode;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if(DiffMode.CONTENTS == mode) {
			AbstractContentDiffPanel contentPanel = getCurrentContentPanel();
			if(contentPanel != null) {
				contentPanel.setPreferredSize(new Dimension(screenSize.width * 4 / 5, screenSize.height * 3 / 5));
				this.containerPanel.add(contentPanel, BorderLayout.CENTER);
				this.containerPanel.validate();
				contentPanel.filter(contentPanel.filterChkBox.isSelected());//初始化
				contentPanel.filterChkBox.updateUI();
			}
		} else if (DiffMode.PAGES == mode) {
			this.fileDiffPanel.setPreferredSize(new Dimension(screenSize.width * 4 / 5, screenSize.height * 3 / 5));
			this.containerPanel.add(this.fileDiffPanel, BorderLayout.CENTER);
			this.containerPanel.validate();
			this.fileDiffPanel.filter(this.fileDiffPanel.filterChkBox.isSelected());//初始化
			this.fileDiffPanel.filterChkBox.updateUI();
		}
	}

	public DiffMode getCurrentView() {
		return currentView;
	}

	public AbstractContentDiffPanel getContentDiffPanel(String pageName) {
		return contentDiffPanels.get(pageName);
	}

	/**
	 * A replacement panel takes over the old panel's filter checkbox state and applies it, so
	 * filtering survives a rebuild of the page.
	 */
	public void addContentDiffPanel(String pageName, AbstractContentDiffPanel contentDiffPanel) {
		if(this.contentDiffPanels.containsKey(pageName)) {
			contentDiffPanel.filterChkBox.setSelected(contentDiffPanels.get(pageName).filterChkBox.isSelected());
			contentDiffPanel.filter(contentDiffPanel.filterChkBox.isSelected());
			contentDiffPanel.filterChkBox.updateUI();
		}
		this.contentDiffPanels.put(pageName, contentDiffPanel);
	}

	public AbstractPageDiffPanel getFileDiffPanel() {
		return fileDiffPanel;
	}

	public void setFileDiffPanel(AbstractPageDiffPanel fileDiffPanel) {
		this.fileDiffPanel = fileDiffPanel;
	}
	
	public String getCurrentPage() {
		return currentPage;
	}
	
	public AbstractContentDiffPanel getCurrentContentPanel() {
		return getContentDiffPanel(this.currentPage);
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	
	public EzDlgPanel getShowPanel() {
		return this.containerPanel;
	}
	
}
