package sse.ngts.common.plugin.view.ui.component;

import java.awt.Color;

/**
 * A text input whose type chooses the pattern its EzTextDocument checks, and which shows by its
 * background whether a mandatory value is valid.
 */
public interface EzTextComponent {
  public static final Color CORRECT_COLOR = Color.WHITE;

  /**
   * A light red background for a mandatory value that fails its check; a valid value gets
   * CORRECT_COLOR.
   */
  public static final Color NON_CORRECT_COLOR = new Color(255, 200, 200);

  public int getCurrentTyp();

  public int getMaxLength();

  public void setMandatory(boolean mark);

  public void setMaxLength(int len);

  public boolean isValid();

  public void setValid(boolean mark);

  public void actChangeValidFlgStatus(boolean mark);

  public void reset();
}
