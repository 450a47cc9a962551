/*
 * Provides a text field whose type code selects a preset maximum length and mandatory flag, and
 * whose EzTextDocument filters edits by that type. The document calls actChangeValidFlgStatus as
 * the text changes, and the background then shows the incorrect colour only while the field is
 * mandatory and not valid.
 */
package sse.ngts.common.plugin.view.ui.component;

import javax.swing.JTextField;

import sse.ngts.common.plugin.view.ui.swing.text.SimpleDocument;

public class EzTextField extends JTextField implements EzTextComponent {
  private static final long	serialVersionUID	= 1L;

  private boolean             isValid       = false;
  private int                 maxLength     = -1;
  private int                 currentType   = 0;
  private boolean             mandatory    = false;
  /**
   * Created in the field initializer while maxLength is still -1, so the document's limit comes
   * from the setMaxLength calls the constructors make.
   */
  private SimpleDocument    doc           = new EzTextDocument(this);

  public EzTextField() {
    super();
    // Replaces the default document that super() created, so every edit goes through the type
    // filter.
    setDocument(doc);
    setEnabled(true);
  }

  public EzTextField(int type) {
    super();
    currentType = type;

    // Types 1, 2, 11 and 14 are mandatory, so they show the incorrect colour until the document
    // marks them valid; types with no case keep no length limit.
    switch (currentType) {
      case 1:
        setMandatory(true);
        setMaxLength(11);
        break;
      case 2:
      case 11:
        setMandatory(true);
        setMaxLength(6);
        break;
      case 4:
        setMaxLength(13);
        break;
      case 8:
        setMaxLength(8);
        break;
      case 10:
        setMaxLength(8);
        break;
      case 12:
        setMaxLength(8);
        break;
      case 13:
        setMaxLength(16);
        break;
      case 14:
        setMandatory(true);
        setMaxLength(12);
        break;
      default:
    }
    setDocument(doc);
    // Needed for the types that are not mandatory, whose colour is not otherwise set in this
    // constructor.
    setBackground();
  }

  public void setCurrentTyp(int currentType){
    // Only the code changes; the constructor's length and mandatory presets stay, and the new
    // type's rules apply from the next edit.
    this.currentType = currentType;
  }

  @Override
  public int getCurrentTyp(){
    return this.currentType;
  }

  @Override
  public int getMaxLength() {
    return maxLength;
  }

  @Override
  public void setMandatory(boolean mark) {
    mandatory = mark;
    setBackground();
  }

  @Override
  public void setMaxLength(int len) {
    // Any negative length is stored as -1, which is also the starting value.
    maxLength = len < 0 ? -1 : len;
    doc.setMaxLength(maxLength);
  }

  @Override
  public boolean isValid() {
    return isValid;
  }

  @Override
  public void setValid(boolean mark) {
    if (isValid != mark) {
      isValid = mark;
    }
  }

  @Override
  public void actChangeValidFlgStatus(boolean mark) {
    setValid(mark);
    setBackground();
  }

  /**
   * according to mandatory flag and status of component, display proper
   * background color
   */
  private void setBackground() {
    if (mandatory && !isValid)
    {
        setBackground(NON_CORRECT_COLOR);
    }
    else
    {
        setBackground(CORRECT_COLOR);
    }
  }

  @Override
  public void reset() {
    // Clearing the text goes through removeUpdate, so the validity flag is updated by the type's
    // rules as for any removal; the field is enabled again as it was.
    boolean enabled = isEnabled();
    setEnabled(false);
    setText("");
    setEnabled(enabled);
  }
}
