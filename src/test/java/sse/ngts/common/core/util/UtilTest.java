/*
 * Exercises the static helpers of the util package, plus the model-listener registry and
 * DisposeUtil, by asserting their outputs for ordinary, edge and invalid inputs. Files are written
 * under target, and the host-time gap is set and restored within its own test.
 */
package sse.ngts.common.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.Test;

import sse.ngts.common.core.dispose.Disposable;
import sse.ngts.common.core.dispose.DisposeUtil;
import sse.ngts.common.core.model.ListenedModel;
import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.model.ModelListener;

public class UtilTest {

	@Test
	public void stringUtil() {
		// Only spaces are trimmed; the tab in the next case stays.
		assertEquals("a b", StringUtil.trimSpaceCharacter("  a b  "));
		assertEquals("\ta", StringUtil.trimSpaceCharacter("\ta "));
		// LEFT keeps the text on the left and pads after it; RIGHT pads before it.
		assertEquals("ab000", StringUtil.fillCharCharacter("ab", '0', 5, StringUtil.Align.LEFT));
		assertEquals("000ab", StringUtil.fillCharCharacter("ab", '0', 5, StringUtil.Align.RIGHT));
		// The Chinese character fills two of the three positions, so only one pad is added; text
		// longer than the width comes back whole, not cut.
		assertEquals("中0", StringUtil.fillCharCharacter("中", '0', 3, StringUtil.Align.LEFT));
		assertEquals("abcdef", StringUtil.fillCharCharacter("abcdef", '0', 5, StringUtil.Align.LEFT));
		// Only a six-character time gets colons; other lengths come back unchanged.
		assertEquals("09:30:15", StringUtil.formatTime("093015"));
		assertEquals("0930", StringUtil.formatTime("0930"));
		assertEquals("20261212", StringUtil.trimCode("2026-12-12", '-'));
		// Each part is trimmed, and the empty part after the trailing separator is kept.
		assertArrayEquals(new String[] { "a", "b", "" }, StringUtil.split(" a | b |", "|"));
		// The zero bytes at both ends are dropped before the rest is decoded.
		assertEquals("中文", StringUtil.getStringFromTrimBytes(new byte[] { 0, (byte) 0xD6, (byte) 0xD0, (byte) 0xCE, (byte) 0xC4, 0 }));
	}

	@Test
	public void moneyUtil() {
		assertEquals("壹拾贰元叁角肆分", MoneyUtil.convertChinese("12.34"));
		assertEquals("壹佰元整", MoneyUtil.convertChinese("100"));
		assertEquals("壹万零伍元零伍分", MoneyUtil.convertChinese("10005.05"));
		assertEquals("零元整", MoneyUtil.convertChinese("0"));
		// A negative amount gives an empty string rather than words.
		assertEquals("", MoneyUtil.convertChinese("-1"));
		assertEquals("壹元零伍分", MoneyUtil.convertChinese(new BigDecimal("1.05")));
		assertTrue(MoneyUtil.isMoneyFormat("12.3"));
		// More than two decimal places is not a money format.
		assertFalse(MoneyUtil.isMoneyFormat("12.345"));
		assertEquals("5.00", MoneyUtil.formatToMoney("5"));
		assertEquals("abc", MoneyUtil.formatToMoney("abc"));
	}

	@Test
	public void numberUtil() {
		// The width counts digits only: -42 at width 5 is zero-padded to 00042 with the sign in
		// front; a number wider than the width is not cut.
		assertEquals("-00042", NumberUtil.rightAlignNumber(5, -42));
		assertEquals("1234", NumberUtil.rightAlignNumber(3, 1234));
		assertEquals("-1234", NumberUtil.rightAlignNumber(3, -1234));
	}

	@Test
	public void bitVector() {
		BitVector bits = new BitVector(16);
		// set(2, 4) covers bits 2 through 4 inclusive; the string below still shows bits 2 and 4
		// after bit 3 is reset.
		bits.set(2, 4);
		assertTrue(bits.isContinuousSet(2, 4));
		assertFalse(bits.isContinuousSet(1, 4));
		bits.reset(3);
		assertFalse(bits.isContinuousSet(2, 4));
		bits.set(9);
		assertEquals(9, bits.indexOfLastSet());
		assertEquals("BitVector [0010100001000000]", bits.toString());
		// Bit 0 is the most significant bit of the first byte: bits 2 and 4 give 00101000 = 0x28,
		// and bit 9, the second bit of the next byte, gives 01000000 = 0x40.
		assertArrayEquals(new byte[] { 0x28, 0x40 }, bits.getBytes());
		assertFalse(bits.isContinuousSet(0, 16));
		assertEquals(bits, new BitVector(new byte[] { 0x28, 0x40 }));
	}

	@Test
	public void xmlUtil() throws Exception {
		Document doc = DocumentHelper.createDocument();
		doc.addElement("root").addAttribute("name", "值");
		// Round-trips the non-ASCII attribute through dom4j; the w3c pair below then reads the
		// dom4j file and writes its own; a missing file yields null.
		assertTrue(XmlUtil.doc2Xml(doc, "target/util-dom4j.xml"));
		assertEquals("值", XmlUtil.xml2Doc("target/util-dom4j.xml").getRootElement().attributeValue("name"));
		assertNull(XmlUtil.xml2Doc("target/missing.xml"));

		org.w3c.dom.Document w3c = XmlUtil.xmlToDoc("target/util-dom4j.xml");
		assertTrue(XmlUtil.docToXml(w3c, "target/util-w3c.xml"));
		assertEquals("值", XmlUtil.xmlToDoc("target/util-w3c.xml").getDocumentElement().getAttribute("name"));
	}

	@Test
	public void fileUtil() throws Exception {
		List<List<?>> rows = new ArrayList<List<?>>();
		rows.add(Arrays.asList("a", 1));
		rows.add(new ArrayList<Object>());
		rows.add(Arrays.asList("b", null));
		// Rows become comma-joined lines ended by CRLF; the empty row writes nothing, and a null
		// element is written as null.
		FileUtil.write(rows, "target/util-rows.txt");
		// The true flag appends instead of overwriting, so the first row appears again at the end.
		FileUtil.write(rows.subList(0, 1), "target/util-rows.txt", true);
		assertEquals("a,1\r\nb,null\r\na,1\r\n", new String(Files.readAllBytes(new File("target/util-rows.txt").toPath())));
		FileUtil.write(new byte[] { 1, 2 }, "target/util-bytes.bin");
		FileUtil.write(new byte[] { 3 }, "target/util-bytes.bin", true);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File("target/util-bytes.bin").toPath()));
		FileUtil.delete("target/util-bytes.bin");
		assertFalse(new File("target/util-bytes.bin").exists());
	}

	@Test
	public void validityUtil() {
		assertFalse(ValidityUtil.isValid((String) null));
		assertFalse(ValidityUtil.isValid(" "));
		assertTrue(ValidityUtil.isValid("x"));
		// Blank strings, empty collections and empty arrays all count as invalid.
		assertFalse(ValidityUtil.isValid(new ArrayList<String>()));
		assertFalse(ValidityUtil.isValid(new int[0]));
		assertTrue(ValidityUtil.isValid(new HashMap<String, String>() {
			{
				put("k", "v");
			}
		}));
	}

	public static class Bean extends Model {
		private static final long serialVersionUID = 1L;
		private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	@Test
	public void commonUtil() {
		Bean bean = new Bean();
		CommonUtil.setValueByField(bean, "code", String.class, "X1");
		assertEquals("X1", CommonUtil.getValueByField(bean, "code"));
		// With the false flag, an unknown field name gives null.
		assertNull(CommonUtil.getValueByField(bean, "missing", false));
		assertEquals(1, CommonUtil.isInTheArray(new String[] { "a", "b" }, "b"));
		assertEquals("Abc", CommonUtil.convertFirstLetterToUpperCase("abc"));
		assertEquals("", CommonUtil.convertNullToEmpty((String) null));
	}

	/**
	 * Listeners are added through static calls, so they belong to the class and every instance
	 * fires to them.
	 */
	public static class Order extends ListenedModel {
		private static final long serialVersionUID = 1L;
	}

	@Test
	public void listenedModelTellsItsListeners() {
		final List<String> events = new ArrayList<String>();
		ModelListener<Model> listener = new ModelListener<Model>() {
			public void modelChanged(Model model) {
				events.add("changed");
			}

			public void modelRemoved(Model model) {
				events.add("removed");
			}

			public void modelAdded(Model model) {
				events.add("added");
			}

			public void modelSucceed(Model model) {
				events.add("succeed");
			}

			public void modelFailed(Model model) {
				events.add("failed");
			}
		};
		// The listener is added twice, yet each event is recorded once, so duplicates are ignored.
		ListenedModel.addListener(listener);
		ListenedModel.addListener(listener);
		Order order = new Order();
		order.fireAddEvt();
		order.fireUpdateEvt();
		order.fireDeleteEvt();
		// After removal the fail event reaches no listener, so "failed" is missing from the list.
		ListenedModel.removeListener(listener);
		order.fireFailEvt();
		assertEquals("[added, changed, removed]", events.toString());
	}

	@Test
	public void disposeUtilDisposesOnlyDisposables() {
		final List<String> disposed = new ArrayList<String>();
		DisposeUtil.fireAllDisposable(new Disposable() {
			public void dispose() {
				disposed.add("x");
			}
		});
		// Objects that are not Disposable, and null, are passed over without error.
		DisposeUtil.fireAllDisposable("not disposable");
		DisposeUtil.fireAllDisposable(null);
		assertEquals(Arrays.asList("x"), disposed);
	}

	@Test
	public void timeUtils() throws Exception {
		// 37800000 ms after midnight is 10:30:00.000, given as the HHmmssSSS integer 103000000.
		assertEquals(103000000, TimeUtils.getGTSTimeInteger(37800000));
		assertEquals("093015", TimeUtils.getGTSTimeStr(93015123, "HHmmss"));
		// timeout is true once more than the given milliseconds have passed since the start time.
		assertTrue(TimeUtils.timeout(System.currentTimeMillis() - 2000, 1000));
		assertFalse(TimeUtils.timeout(System.currentTimeMillis(), 1000));
		try {
			// Shifting the gap by two hours moves host time by the same amount; the finally block
			// restores the gap even when the assertion fails.
			TimeUtils.setTimeGap(2 * 3600 * 1000);
			String expected = new java.text.SimpleDateFormat("HH").format(new java.util.Date(
					System.currentTimeMillis() + 2 * 3600 * 1000));
			assertEquals(expected, TimeUtils.getHostTimeStrByFormat("HH"));
		} finally {
			TimeUtils.setTimeGap(0);
		}
	}
}
