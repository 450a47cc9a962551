package sse.ngts.common.plugin.view.ui.component;

import java.awt.BorderLayout;

import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;

/**
 * The content panel of a dialog, laid out with a BorderLayout.
 */
public class EzDlgPanel extends JEzPanel {
  private static final long serialVersionUID = 1L;

  public EzDlgPanel() {
    // A fixed BorderLayout, so children are added with BorderLayout constraints.
    super(new BorderLayout());
  }
}
