/*
 * Gives AbstractJAXBService MenuEntityList as the root class. getXMLName returns the XML file name
 * passed to the constructor, unchanged.
 */
package sse.ngts.common.plugin.view.ui.menu.model.modeljaxb;

import sse.ngts.common.core.jaxb.AbstractJAXBService;
import sse.ngts.common.plugin.view.ui.menu.model.MenuEntityList;

public class MenuEntityListService extends AbstractJAXBService {
	private String xmlFileName;

	public MenuEntityListService(String xmlFileName) {
		this.xmlFileName = xmlFileName;
	}

	@Override
	public Class<?> getRootObjectClass() {
		return MenuEntityList.class;
	}

	@Override
	public String getXMLName() {
		return xmlFileName;
	}

}
