/*
 * Shows every plugin image known to PluginManager in a striped, unsortable JXTable inside a titled
 * "plugins" panel. Selecting a row looks up the same index in the manager's list and writes that
 * plugin's directory, runtimes, dependencies and library jars into a read-only text area. The
 * instance is an eager singleton built by laying out the widgets first and then filling in the
 * table and the listener. As an IConfig node it has no children, and its apply, OK, cancel,
 * default and refresh handlers have no effect.
 */
package sse.ngts.common.plugin.config.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import sse.ngts.common.core.plugin.PluginImage;
import sse.ngts.common.core.plugin.PluginManager;
import sse.ngts.common.core.plugin.PluginRequire;
import sse.ngts.common.core.plugin.PluginRuntime;
import sse.ngts.common.plugin.config.IConfig;

public class SysConfigPluginPanel extends JPanel implements IConfig {
	
	private static final long serialVersionUID = -2032595047181014305L;
	/**
	 * Created when the class loads, so PluginManager must already hold its plugin images at that
	 * point.
	 */
	private static SysConfigPluginPanel instance=new SysConfigPluginPanel();
	public static SysConfigPluginPanel getInstance(){
		return instance;
	}
	
	private SysConfigPluginPanel() {
		initComponents();
		init();
	}
	
	private void initComponents() {

        pluginsPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        infoTextArea = new JTextArea();
        pluginsPanel.setBorder(BorderFactory.createTitledBorder(null, "plugins", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 13), new Color(0, 0, 0)));

        // This group layout only reserves a 465 by 169 area in the form. init replaces it with a
        // BorderLayout before the table is added.
        GroupLayout pluginsPanelLayout = new GroupLayout(pluginsPanel);
        pluginsPanel.setLayout(pluginsPanelLayout);
        pluginsPanelLayout.setHorizontalGroup(
            pluginsPanelLayout
            .createParallelGroup(Alignment.LEADING)
            .addGap(0, 465, Short.MAX_VALUE)
        );
        pluginsPanelLayout.setVerticalGroup(
            pluginsPanelLayout
            .createParallelGroup(Alignment.LEADING)
            .addGap(0, 169, Short.MAX_VALUE)
        );

        infoTextArea.setColumns(20);
        infoTextArea.setEditable(false);
        infoTextArea.setRows(5);
        jScrollPane1.setViewportView(infoTextArea);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(
                Alignment.TRAILING,
                layout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(
                    layout
                    .createParallelGroup(Alignment.TRAILING)
                    .addComponent(pluginsPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );
        layout.setVerticalGroup(
            layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(
                Alignment.TRAILING,
                layout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(pluginsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
            )
        );
    }
	
	private JPanel pluginsPanel;
    private JScrollPane jScrollPane1;
    private JTextArea infoTextArea;
	
	/**
	 * This list is never filled here, so getChildren returns an empty list and the node has no
	 * children.
	 */
	LinkedList<IConfig> configList=new LinkedList<IConfig>();
	/**
	 * Holds the plugin image of the most recently selected row.
	 */
	PluginImage image;

	private void init() {
		// A BorderLayout lets the single table scroll pane fill the titled panel. Adding a child
		// under the placeholder group layout would leave it without constraints.
		pluginsPanel.setLayout(new BorderLayout());
		List<PluginImage> list = PluginManager.getInstance().getPluginImages();
		PluginTableModel ptm = new PluginTableModel();
		final JXTable pt = new JXTable(ptm);
		// Sorting is turned off both on updates and overall, so view row i stays the same as model
		// row i. The selection listener depends on this when it indexes the manager's list
		// directly.
		pt.setSortsOnUpdates(false);
		pt.setColumnControlVisible(false);
		ptm.setPluginImageList(list);
		pt.setHighlighters(new Highlighter[] { HighlighterFactory.createAlternateStriping()});
		// setHighlighters replaces the whole array, so only the classic line-printer striping
		// remains from these two calls. The color highlighter is then appended on top of it.
		pt.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping(HighlighterFactory.CLASSIC_LINE_PRINTER) });
		pt.addHighlighter(new ColorHighlighter(Color.BLACK, Color.WHITE));
		pluginsPanel.add(new JScrollPane(pt));
		pt.setPreferredScrollableViewportSize(new Dimension(400, 100));
		pt.setSortable(false);
		pt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedRow returns -1 when the selection is cleared, and the guard skips
				// that case so the text area keeps its last content.
				int i = pt.getSelectedRow();
				if (i >= 0) {
					// This looks up the row by position in a fresh call to getPluginImages, so it
					// assumes the manager returns the same order that was given to the table
					// model.
					image = PluginManager.getInstance().getPluginImages().get(i);
					infoTextArea.setText(getInfo(image));
				}
			}
		});

		this.setName("plugins");
	}

	/**
	 * Builds the text in four labelled sections (path, runtimes, requires, libs), with one line
	 * per entry. A section with no entries prints only its header. For example, a dependency with
	 * id "core" and version "1.0" becomes the line "id:core", a tab, then "version:1.0".
	 */
	String getInfo(PluginImage pi) {
		StringBuffer sb = new StringBuffer();
		sb.append("path:\n");
		sb.append(pi.getPluginDir().getPath() + "\n");
		sb.append("plugin runtimes:\n");
		for (PluginRuntime r : pi.getPluginRuntimes()) {
			sb.append(r.getPath() + "\n");
		}
		sb.append("plugin requires:\n");
		for (PluginRequire r : pi.getRequires()) {
			sb.append("id:" + r.getId() + "\tversion:" + r.getVersion() + "\n");
		}
		sb.append("plugin libs:\n");
		// Only the jar file names are shown, not their directories.
		for (File f : pi.getLibJars()) {
			sb.append(f.getName() + "\n");
		}
		return sb.toString();
	}

	public List<IConfig> getChildren() {
		return configList;
	}

	public Component getComponent() {
		return this;
	}

	public Icon getIcon() {
		return null;
	}

	public boolean handleApply() {
		return true;
	}

	public void handleCancel() {}

	public void handleDefault() {}

	public boolean handleOk() {
		return true;
	}

	public void refresh() {}
}
