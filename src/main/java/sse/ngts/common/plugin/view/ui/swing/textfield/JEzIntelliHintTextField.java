/*
 * A text field that carries a list-data hint helper and passes error tips to it. The focus-show
 * flag and the list renderer are read only when a hint source is set, so they must be set first.
 * Setting them later does not change a helper that already exists.
 */
package sse.ngts.common.plugin.view.ui.swing.textfield;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.text.Document;

import sse.ngts.common.plugin.view.ui.swing.intellihint.JEzListDataIntelliHints;

/**
 * 自动提示输入框
 */
public class JEzIntelliHintTextField extends JTextField {
	
	private static final long serialVersionUID = 20130227L;
	
	/**
	 * Null until setHintSource is called; each call replaces it with a new helper built from the
	 * current flag and renderer.
	 */
	private JEzListDataIntelliHints<?> inteliHint;
	private boolean focusShow;
	private ListCellRenderer listRender;
	
	public JEzIntelliHintTextField() {
		super();
	}

	public JEzIntelliHintTextField(String text) {
		super(text);
	}

	public JEzIntelliHintTextField(int columns) {
		super(columns);
	}

	public JEzIntelliHintTextField(String text, int columns) {
		super(text, columns);
	}

	public JEzIntelliHintTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	public ListCellRenderer getListRenderer() {
		return listRender;
	}

	public void setListRenderer(ListCellRenderer listRender) {
		this.listRender = listRender;
	}

	public boolean isFocusShow() {
		return focusShow;
	}

	public void setFocusShow(boolean focusShow) {
		this.focusShow = focusShow;
	}
	
	/**
	 * 当输入不符合要求时设置报错的提示
	 */
	public void setErrorTips(String errMessage) {
		// Without a hint source the message is dropped.
		if(inteliHint != null)
			inteliHint.setErrorMessage(errMessage);
	}
	
	/**
	 * 设置提示数据
	 */
	public void setHintSource(List<?> completionList) {
		inteliHint = new JEzListDataIntelliHints<>(this, completionList, isFocusShow(),getListRenderer());
	}

	/**
	 * 设置下拉提示信息
	 */	
	public void setHintSource(Object[] completionList) {
		inteliHint = new JEzListDataIntelliHints<>(this, completionList, isFocusShow(),getListRenderer());
	}
	
	/**
	 * 获得下拉提示框对象
	 */
	public JEzListDataIntelliHints<?> getHintProperties() {
		return inteliHint;
	}

}
