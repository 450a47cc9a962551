/*
 * Maps completion codes to descriptions that are read once, at class load, from cfg/returncode.txt
 * as GB2312 properties. A lookup trims the code and appends it in brackets, so " 12 " gives the
 * description followed by "[12]". Unknown codes fall back to a generic label with the code; if the
 * file failed to load, rb stays null and every lookup takes that fallback.
 */
package sse.ngts.common.core.errorcode;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class ResultCodeResource {
	private static final Logger log = Logger.getLogger(ResultCodeResource.class);
	private static String propertyFile = "cfg/returncode.txt";
	private static ResourceBundle rb = null;

	static {
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(propertyFile));
			InputStreamReader reader = new InputStreamReader(in, "gb2312"); // 读取文件
			rb = new PropertyResourceBundle(reader);
			reader.close();
		} catch (Exception e) {
			log.error("Failed to laod " + propertyFile, e);
		}
	}

	public static String getErrorDesc(String code) {
		// Null or blank codes give an empty string and are not looked up.
		if (code == null || code.trim().length() == 0) {
			return "";
		}
		String errorDesc;
		try {
			errorDesc = rb.getString(code.trim()) + "[" + code.trim() + "]";
		} catch (Exception e) {
			errorDesc = "错误代码[" + code.trim() + "]";
			log.debug("UNKNOWN COMPL CODE[" + code.trim() + "]");
		}
		return errorDesc;
	}
}
