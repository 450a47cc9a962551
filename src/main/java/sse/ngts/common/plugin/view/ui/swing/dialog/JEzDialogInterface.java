/*
 * Defines the callback a dialog panel uses to accept or refuse each button press.
 */
package sse.ngts.common.plugin.view.ui.swing.dialog;

public interface JEzDialogInterface {

	public boolean perform(int type);
}
