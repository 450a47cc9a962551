/*
 * Filters edits to a text field's document by the owning component's type code: insertString and
 * remove build the text an edit would leave, with getValueAfterInsert or getValueAfterRemove, and
 * apply the edit only if checkPattern accepts it. checkPattern also reports whether the value is
 * complete through the component's actChangeValidFlgStatus, using checkTimePattern for partial
 * times and checkTimeFinish for complete ones. Types 1 and 6 are not filtered; an insert marks
 * them valid and removeUpdate recomputes their flag from whether any text remains. The type is
 * read on every edit, so changing it takes effect at the next edit.
 */
package sse.ngts.common.plugin.view.ui.component;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import sse.ngts.common.plugin.view.ui.swing.text.SimpleDocument;

public class EzTextDocument extends SimpleDocument {
  private static final long		serialVersionUID	= 1L;
  private static final String		DEFAULT_PATTERN_MATCH	= "[a-zA-Z0-9]{0,50}";
  private static final String		USER_PATTERN_MATCH	= "[a-zA-Z0-9]{0,11}";
  /**
   * Up to six digits; types 2 and 7 and the digit form of type 11 accept any prefix of such a
   * number.
   */
  private static final String		INSTR_PATTERN_MATCH	= "[0-9]{0,6}";
  /**
   * Up to nine whole digits, an optional point and up to three decimals, such as "123456789.125";
   * used for type 4.
   */
  private static final String		QTY_PATTERN_MATCH	= "[0-9]{0,9}[.]?[0-9]{0,3}";
  private static final String		QTY_PATTERN_MATCH_2	= "[0-9]{0,16}[.]?[0-9]{0,3}";
  private static final String		TIME_PATTERN_MATCH	= "";
  private static final String		CONTRACT_PATTERN_MATCH= "[0-9]{0,8}";
  
  private static final String		USER_PATTERN_FINISH	= "[a-zA-Z0-9]{11}";
  private static final String		INSTR_PATTERN_FINISH	= "[0-9]{6}";
  private static final String		QTY_PATTERN_FINISH	= "[0-9]{0,9}[.]?[0-9]{0,3}";
  private static final String		QTY_PATTERN_FINISH_2	= "[0-9]{0,16}[.]?[0-9]{0,3}";
  private static final String		TIME_PATTERN_FINISH	= "[0-9]";
  /**
   * Up to six digits, or "A", "AL" or "ALL"; every prefix of ALL also matches, so typing A, then
   * L, then L is accepted at each step.
   */
  private static final String		INSTR_ALL_PATTERN_FINISH	= "[0-9]{0,6}|AL{0,2}";
  /**
   * Optional minus sign, any number of leading zeros, up to twelve further digits and an optional
   * point with up to two decimals: "-000123.4" matches, and "", "-" and "." also match, so a value
   * can be typed up from empty.
   */
  private static final String		AMOUNT_PATTERN	= "\\-?0*[0-9]{0,12}(|([.][0-9]{0,2}))";

  /**
   * Supplies the type code and the maximum length that the checks read, and takes the validity
   * flag they set.
   */
  protected EzTextComponent	component;

  public EzTextDocument(EzTextComponent component) {
    super();
    this.component = component;
    // The limit is copied once here; later changes reach the document only when the component
    // calls setMaxLength on it.
    setMaxLength(component.getMaxLength());
  }

  /**
   * Call this method to check pattern when operate on document
   * 
   * @param value
   * @return true if matches the pattern
   */
  public boolean checkPattern(String value) {
    // Each branch gets the whole text the edit would leave, and false makes the caller drop the
    // edit. Types 2, 8 and 11 never touch the validity flag; the others set it when the text is
    // accepted, and 12, 13 and the fallback branch also set it on rejection.
    if (this.component.getCurrentTyp() == 2) {
      if (!value.matches(INSTR_PATTERN_MATCH)) {
        return false;
      }
    } else if (this.component.getCurrentTyp() == 4) {
      if (!value.matches(QTY_PATTERN_MATCH))
        return false;
      // Accepted text always matches this as well, so an accepted quantity, even an empty one,
      // sets the flag true.
      component.actChangeValidFlgStatus(value.matches(QTY_PATTERN_FINISH));
    } else if(this.component.getCurrentTyp() == 7){
      if (!value.matches(INSTR_PATTERN_MATCH)) {
        return false;
      }
      // Partial input such as "123" is accepted but marked invalid; only exactly six digits, such
      // as "600000", marks it valid.
      component.actChangeValidFlgStatus(value.matches(INSTR_PATTERN_FINISH));
    }else if(this.component.getCurrentTyp() == 9) {
      if (!value.matches(QTY_PATTERN_MATCH_2))
        return false;
      component.actChangeValidFlgStatus(value.matches(QTY_PATTERN_FINISH_2));
    }else if(this.component.getCurrentTyp() == 8) {
      // Counts bytes in the platform's default charset, not characters, so with a multibyte
      // charset fewer than eight non-ASCII characters reach the limit.
      if (value.getBytes().length > 8){
        return false;
      }
    }else if(this.component.getCurrentTyp() == 10) {
      // The partial check runs first and rejects an hour above 23 or a minute or second above 59,
      // so checkTimeFinish only has to check the shape.
      if (!checkTimePattern(value))
        return false;
      component.actChangeValidFlgStatus(checkTimeFinish(value));
    }else if(this.component.getCurrentTyp() == 11) {
      // Both the digit form and the A/AL/ALL form end in true; the validity flag is not changed
      // for this type.
      if (!value.matches(INSTR_ALL_PATTERN_FINISH))
        return false;
      if(value.matches(INSTR_PATTERN_MATCH))
        return true;
    }else if(this.component.getCurrentTyp() == 12) {
      if(!value.matches(CONTRACT_PATTERN_MATCH)){
        component.actChangeValidFlgStatus(false);
        return false;
      }
      else{
        component.actChangeValidFlgStatus(true);
        return true;
      }
    }else if(this.component.getCurrentTyp() == 13) {
        if(!value.matches(AMOUNT_PATTERN)){
          component.actChangeValidFlgStatus(false);
          return false;
        }
        else{
          component.actChangeValidFlgStatus(true);
         return true;
        }
      }
    else{
      // Any type not listed, such as 0 or 14, accepts every value and is valid exactly when the
      // text is not empty.
      component.actChangeValidFlgStatus(!value.equals(""));
    }
    return true;
  }

  private boolean checkTimeFinish(String value) {
    // Complete forms are three to six plain digits, like "930" or "093000", or one- or two-digit
    // fields joined by colons, like "9:30" or "09:30:00"; "12" or "9:" stay incomplete.
    if (value.matches("[0-9]{3,6}") || value.matches("[0-9]{1,2}[:]{1}[0-9]{1,2}")
        || value.matches("[0-9]{1,2}[:]{1}[0-9]{1,2}[:]{1}[0-9]{1,2}"))
      return true;
    return false;
  }

  /**
   * Checks a partially typed time value (digits with optional ':' separators)
   */
  private boolean checkTimePattern(String value) {
    // Checks text as it is typed, case by length: a two-digit hour must be at most 23 and a
    // two-digit minute or second at most 59, while a lone trailing digit is not range-checked yet.
    // So "23" passes, "24" fails, "1259" passes and "1260" fails because 60 is above 59.
    try {
      if (value.length() == 0)
        return true;
      else if (value.length() == 1) {
        if (value.matches("[0-9]{1}"))
          return true;
        return false;
      } else if (value.length() == 2) {
        if (value.matches("[0-9]{1}[:]{1}"))
          return true;
        if (value.matches("[0-9]{2}") && Integer.parseInt(value) <= 23)
          return true;
        return false;
      } else if (value.length() == 3) {
        // In "235" the "23" is the hour and the trailing "5" starts the minutes, so only the hour
        // is range-checked.
        if (value.matches("[0-9]{3}"))
          if (Integer.parseInt(value.substring(0, 2)) <= 23)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{1}"))
          return true;
        else if (value.matches("[0-9]{2}[:]{1}") && Integer.parseInt(value.substring(0, 2)) <= 23)
          return true;
        return false;
      } else if (value.length() == 4) {
        if (value.matches("[0-9]{4}")) // 1234
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(2, 4)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{2}")) // 1:23
          if (Integer.parseInt(value.substring(2, 4)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{2}[:]{1}[0-9]{1}")) // 12:3
          if (Integer.parseInt(value.substring(0, 2)) <= 23)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{1}[:]{1}"))
          return true;
        return false;
      } else if (value.length() == 5) {
        if (value.matches("[0-9]{5}")) // 12345
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(2, 4)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{2}[:]{1}")) // 1:23:
          if (Integer.parseInt(value.substring(2, 4)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{2}[:]{1}[0-9]{2}")) // 12:34
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(3, 5)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{2}[:]{1}[0-9]{1}[:]{1}")) // 12:3:
          if (Integer.parseInt(value.substring(0, 2)) <= 23)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{1}[:]{1}[0-9]{1}"))
          return true;
        return false;
      } else if (value.length() == 6) {
        if (value.matches("[0-9]{6}")) // 123456
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(2, 4)) <= 59
              && Integer.parseInt(value.substring(4, 6)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{1}[:]{1}[0-9]{2}")) // 1:2:34
          if (Integer.parseInt(value.substring(4, 6)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{2}[:]{1}[0-9]{1}")) // 1:23:4
          if (Integer.parseInt(value.substring(2, 4)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{2}[:]{1}[0-9]{1}[:]{1}[0-9]{1}")) // 12:3:4
          if (Integer.parseInt(value.substring(0, 2)) <= 23)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{2}[:]{1}[0-9]{2}[:]{1}"))
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(3, 5)) <= 59)
            return true;
          else
            return false;
        return false;
      } else if (value.length() == 7) {
        if (value.matches("[0-9]{2}[:]{1}[0-9]{2}[:]{1}[0-9]{1}")) // 12:33:4
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(3, 5)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{2}[:]{1}[0-9]{1}[:]{1}[0-9]{2}")) // 12:3:45
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(5, 7)) <= 59)
            return true;
          else
            return false;
        else if (value.matches("[0-9]{1}[:]{1}[0-9]{2}[:]{1}[0-9]{2}")) // 1:23:45
          if (Integer.parseInt(value.substring(2, 4)) <= 59
              && Integer.parseInt(value.substring(5, 7)) <= 59)
            return true;
          else
            return false;
        return false;
      } else if (value.length() == 8) {
        if (value.matches("[0-9]{2}[:]{1}[0-9]{2}[:]{1}[0-9]{2}")) // 12:33:45
          if (Integer.parseInt(value.substring(0, 2)) <= 23
              && Integer.parseInt(value.substring(3, 5)) <= 59
              && Integer.parseInt(value.substring(6, 8)) <= 59)
            return true;
          else
            return false;

        return false;
      }
    } catch (NumberFormatException nfe) {
      // A number that cannot be parsed rejects the text instead of letting the exception reach the
      // caller.
      return false;
    }
    // Text longer than eight characters reaches this line and is rejected.
    return false;
  }

  /**
   * @see javax.swing.text.Document#insertString(int, java.lang.String,
   *      javax.swing.text.AttributeSet)
   */
  @Override
  public void insertString(int offset, String text, AttributeSet attributes)
      throws BadLocationException {

    // Type 6 takes any text unchecked and marks the field valid.
    if(this.component.getCurrentTyp() == 6){
      this.component.actChangeValidFlgStatus(true);

      super.insertString(offset, text, attributes);
    }else    if (this.component.getCurrentTyp() == 1) {
      // Type 1 also takes any text unchecked, upper-cased first, and marks the field valid.
      this.component.actChangeValidFlgStatus(true);
      text = text.toUpperCase();
      super.insertString(offset, text, attributes);
    } else {

      if (this.component.getCurrentTyp() == 11) {
        // Upper-casing before the check lets a typed "all" match the ALL form of type 11.
        text = text.toUpperCase();
      }

      // The current text with the insert spliced in is checked as a whole; if it fails, the insert
      // is dropped without an exception and the document stays as it was.
      String currentValue = super.getText(0, super.getLength());
      String becomedValue = getValueAfterInsert(text, currentValue, offset);
      if (checkPattern(becomedValue)) {
        super.insertString(offset, text, attributes);
      }
    }
  }

  /**
   * A removal that would leave a value failing the type's pattern is refused, as an insert is;
   * types 1 and 6 always allow it.
   * 
   * @see javax.swing.text.AbstractDocument#remove(int, int)
   */
  @Override
  public void remove(int offs, int len) throws BadLocationException {
    // Because of the short-circuit, checkPattern is never called for types 1 and 6, so their flag
    // is left to removeUpdate.
    if ((this.component.getCurrentTyp() == 1) || (this.component.getCurrentTyp() == 6)
        || checkPattern(getValueAfterRemove(super.getText(0, super.getLength()), offs, len))) {
      super.remove(offs, len);
    }
  }

  /**
   * @see javax.swing.text.AbstractDocument#removeUpdate(javax.swing.text.AbstractDocument.DefaultDocumentEvent)
   */
  @Override
  protected void removeUpdate(AbstractDocument.DefaultDocumentEvent change) {
    String currentValue = "";
    try {
      // AbstractDocument calls removeUpdate before the characters leave the content, so this reads
      // the text as it was before the removal and the result is rebuilt from the event's offset
      // and length.
      currentValue = super.getText(0, super.getLength());
    } catch (BadLocationException e) {
      e.printStackTrace();
    }

    String becomedValue = getValueAfterRemove(currentValue, change.getOffset(), change.getLength());

    // For types 1 and 6 the removal always goes ahead, and validity only tracks whether any text
    // remains. For the other types remove has already checked the pattern, which set the flag.
    if ((this.component.getCurrentTyp() == 1)
      || (this.component.getCurrentTyp() == 6)) {
      if (becomedValue.equals("")) {
        this.component.actChangeValidFlgStatus(false);
      } else {
        this.component.actChangeValidFlgStatus(true);
      }
    }
    super.removeUpdate(change);

  }

  /**
   * Get modify value by remove string
   */
  private String getValueAfterRemove(String currentValue, int offset, int length) {
    String becomedValue = "";
    // Removing from the start keeps what follows the span: "12345" with offset 0 and length 2
    // gives "345".
    if (offset < 1)
      return currentValue.substring(length, currentValue.length());
    // Otherwise the span is cut out of the middle: "12345" with offset 1 and length 2 gives "1" +
    // "45" = "145".
    becomedValue =
        currentValue.substring(0, offset)
            + currentValue.substring(offset + length, currentValue.length());
    return becomedValue;
  }

  /**
   * Get modify value by insert string
   */
  private String getValueAfterInsert(String text, String currentValue, int offset) {
    String newValue = "";
    // With empty text the offset is ignored and the inserted text is the whole result.
    if (currentValue.length() == 0)
      return text;
    // Splices the text in at offset: "1234" with "9" at offset 2 gives "12934".
    newValue =
        currentValue.substring(0, offset) + text
            + currentValue.substring(offset, currentValue.length());
    return newValue;
  }
}
