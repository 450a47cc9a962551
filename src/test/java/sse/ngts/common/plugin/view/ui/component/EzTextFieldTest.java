/*
 * Checks on the event thread that an EzTextField accepts a full time, refuses a removal that would
 * leave text that is no time, and accepts one that still leaves a time. After reset the field is
 * expected to be empty, report invalid and stay enabled.
 */
package sse.ngts.common.plugin.view.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class EzTextFieldTest {

	@Test
	public void aTimeFieldRefusesEditsThatBreakTheTimeAndIsUsableAfterReset() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					EzTextField field = new EzTextField(10);
					// Text is inserted through the document, the same path typing takes, so the
					// field's document rules apply to it.
					field.getDocument().insertString(0, "12:30:00", null);
					assertEquals("12:30:00", field.getText());
					assertTrue(field.isValid());

					// "1230:00" is no time, so the colon stays
					field.getDocument().remove(2, 1);
					assertEquals("12:30:00", field.getText());
					// The refused edit is expected to leave the document as a single line element.
					assertEquals(1, field.getDocument().getDefaultRootElement().getElementCount());
					// Removing offsets 5 to 7 drops ":00", and "12:30" is still expected to pass
					// as a time.
					field.getDocument().remove(5, 3);
					assertEquals("12:30", field.getText());

					field.reset();
					assertEquals("", field.getText());
					assertFalse(field.isValid());
					assertTrue(field.isEnabled());
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		});
	}
}
