/*
 * Checks three core services without starting the program: error descriptions looked up from the
 * shipped result-code file, saving and reloading a menu tree through MenuEntityListService, and
 * configuring log4j from a properties file.
 */
package sse.ngts.common.core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

import sse.ngts.common.core.errorcode.ResultCodeResource;
import sse.ngts.common.plugin.view.ui.menu.model.MenuEntity;
import sse.ngts.common.plugin.view.ui.menu.model.MenuEntityList;
import sse.ngts.common.plugin.view.ui.menu.model.MenuOperationEntity;
import sse.ngts.common.plugin.view.ui.menu.model.modeljaxb.MenuEntityListService;

public class CoreServicesTest {

	@Test
	public void resultCodesComeFromTheShippedFile() {
		// The code is trimmed before lookup. A known code gets its text with the code in brackets,
		// an unknown code gets a generic 错误代码 text with the code, and null gets an empty string.
		assertEquals("功能模块繁忙，请稍候[10008]", ResultCodeResource.getErrorDesc(" 10008 "));
		assertEquals("错误代码[99999]", ResultCodeResource.getErrorDesc("99999"));
		assertEquals("", ResultCodeResource.getErrorDesc(null));
	}

	@Test
	public void xmlBeansAreSavedAndLoadedBack() throws Exception {
		MenuEntity order = new MenuEntity();
		order.setCode("order");
		order.setName("委托");
		order.setHasSeparator(Boolean.TRUE);
		MenuOperationEntity operation = new MenuOperationEntity();
		operation.setEventId("EID_SET_PLATFORM");
		order.setOperation(operation);
		MenuEntity trade = new MenuEntity();
		trade.setName("交易");
		trade.setOrderIndex(3);
		trade.getChildMenus().add(order);
		MenuEntityList list = new MenuEntityList();
		list.getMenuEntityList().add(trade);

		// The folder for the saved file may not exist yet, so it is created first.
		new File("target").mkdirs();
		MenuEntityListService service = new MenuEntityListService("target/saved-menu.xml");
		service.saveRoot(list);
		// Reloads from the same file, so the nested child menu, the order index, the separator
		// flag and the operation's event id must all survive the round trip.
		MenuEntityList loaded = (MenuEntityList) service.loadRoot();
		MenuEntity loadedTrade = loaded.getMenuEntityList().get(0);
		assertEquals("交易", loadedTrade.getName());
		assertEquals(3, loadedTrade.getOrderIndex());
		MenuEntity loadedOrder = loadedTrade.getChildMenus().get(0);
		assertEquals("委托", loadedOrder.getName());
		assertEquals(Boolean.TRUE, loadedOrder.getHasSeparator());
		assertEquals("EID_SET_PLATFORM", loadedOrder.getOperation().getEventId());
	}

	@Test
	public void logManagerReadsAPropertiesFile() throws Exception {
		Properties p = new Properties();
		p.setProperty("log4j.rootLogger", "WARN");
		File f = new File("target/test-log4j.properties");
		OutputStream out = new FileOutputStream(f);
		p.store(out, null);
		out.close();
		// This changes the JVM-wide root logger, which other tests in the same JVM also set.
		LogManager.init(f.getPath());
		assertEquals(Level.WARN, Logger.getRootLogger().getLevel());
		// The level is given by name, so ERROR maps to Level.ERROR.
		LogManager.resetLog4jLevel("ERROR");
		assertEquals(Level.ERROR, Logger.getRootLogger().getLevel());
	}
}
