/*
 * Loads the values and legacy layout files from test resources and checks their field lists and
 * the text forms of numeric fields. The mapping test turns a request record into values bytes and
 * a response back into a legacy record; MappingCache is initialized before any FieldMapping
 * lookup. A validator chains two rule files and a field check.
 */
package sse.ngts.common.plugin.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import sse.ngts.common.plugin.parser.legacy.LegacyField;
import sse.ngts.common.plugin.parser.legacy.LegacyNumericalField;
import sse.ngts.common.plugin.parser.legacy.LegacyParser;
import sse.ngts.common.plugin.parser.legacy.LegacyTable;
import sse.ngts.common.plugin.parser.mapping.AbstractMainMapping;
import sse.ngts.common.plugin.parser.mapping.FieldMapping;
import sse.ngts.common.plugin.parser.mapping.MainMapElement;
import sse.ngts.common.plugin.parser.mapping.MappingCache;
import sse.ngts.common.plugin.parser.validator.AbstractValidator;
import sse.ngts.common.plugin.parser.values.ValuesField;
import sse.ngts.common.plugin.parser.values.ValuesNumericField;
import sse.ngts.common.plugin.parser.values.ValuesParser;
import sse.ngts.common.plugin.parser.values.ValuesTable;
import sse.ngts.common.core.biz.IRecord;

public class ParserTest {

	@Test
	public void valuesLayoutGivesFieldsInOrderAndTheFixedLength() {
		ValuesTable table = new ValuesParser().parse(ClassLoader.getSystemResource("values/OrderReq.xml"));
		List<String> names = new ArrayList<String>();
		List<Integer> types = new ArrayList<Integer>();
		for (ValuesField f : table.getFieldList()) {
			names.add(f.getName() + ":" + f.getFieldLength());
			types.add(f.getFieldType());
		}
		assertEquals("[account:10, price:8, qty:6, side:2, flags:4, text:20]", names.toString());
		assertEquals("[1, 2, 2, 3, 3, 4]", types.toString());
		// The fixed section is the sum of the field lengths: 10 + 8 + 6 + 2 + 4 + 20 = 50.
		assertEquals(50, table.getFixedSectionLength());

		ValuesNumericField price = (ValuesNumericField) table.getFieldList().get(1);
		// The price carries three implied decimals, so -12.345 becomes -12345, right-aligned in
		// eight characters; getValue reads it back from offset 2.
		assertEquals("  -12345", price.getFieldString("-12.345"));
		assertEquals("-12.345", price.getValue("xx  -12345".getBytes(), 2));
		ValuesNumericField qty = (ValuesNumericField) table.getFieldList().get(2);
		assertEquals("   500", qty.getFieldString("500"));
		// A null quantity is written as zero.
		assertEquals("     0", qty.getFieldString(null));
	}

	@Test
	public void legacyLayoutGivesItsFields() {
		LegacyTable table = new LegacyParser().parse(ClassLoader.getSystemResource("legacy/OrderResp.xml"));
		List<String> fields = new ArrayList<String>();
		for (LegacyField f : table.getFieldList()) {
			fields.add(f.getName() + ":" + f.getFieldType() + ":" + f.getFieldLength() + ":" + f.getFrom());
		}
		assertEquals("[orderNo:1:8:1, price:4:10:1, account:1:10:3, market:1:2:2, status:2:1:1, remark:3:5:1]",
				fields.toString());
		// a trillion and a half does not fit N10(3)
		LegacyNumericalField price = (LegacyNumericalField) table.getFieldList().get(1);
		// The overflowing case gives -1.000 rather than an exception.
		assertEquals("1500.000", price.getFieldString("1.5E3"));
		assertEquals("-1.000", price.getFieldString("1.5E12"));
	}

	@Test
	public void mappingConvertsARequestToValuesAndAResponseToLegacy() throws Exception {
		MappingCache.getInstance().init();
		FieldMapping mapping = FieldMapping.getInstance();
		MainMapElement order = mapping.searchMainMapElementByFuncKey("ORDER");
		assertEquals("1001", order.getRID());
		// Each first key gets its own map, even for the same file.
		assertNotSame(MappingCache.getInstance().getValuesReqMap("a", "OrderReq.xml"),
				MappingCache.getInstance().getValuesReqMap("b", "OrderReq.xml"));

		MapRecord req = new MapRecord();
		// The bytes take the account from acct and the quantity from orderQty; account and
		// qtyOther are left out of them, but account comes back in the response below.
		req.setField("acct", "A123456789");
		req.setField("account", "B000000001");
		req.setField("orderQty", "500");
		req.setField("qtyOther", "7");
		req.setField("price", "9.5");
		req.setField("side", "1");
		req.setField("flags", "2");
		req.setField("text", "hi");
		byte[] bytes = mapping.toValuesBytes(order, req);
		// Numeric text fields are right-aligned with spaces, so the 9.5 price becomes 9500; bytes
		// the fields leave unset stay zero.
		byte[] expected = new byte[32];
		System.arraycopy("A123456789    9500   500".getBytes("US-ASCII"), 0, expected, 0, 24);
		expected[25] = 1;
		expected[26] = 2;
		System.arraycopy("hi".getBytes("US-ASCII"), 0, expected, 30, 2);
		assertArrayEquals(expected, bytes);

		// Only order number and price are cut from the response bytes; account is copied from the
		// request, market and status are filled although neither input holds them, and remark
		// carries the completion code passed in.
		IRecord resp = mapping.toLegacyRecord(order, "ORD00001   12345".getBytes("US-ASCII"), req, 40001, "session-1");
		assertEquals("ORD00001", resp.getField("orderNo"));
		assertEquals("12.345", resp.getField("price"));
		assertEquals("B000000001", resp.getField("account"));
		assertEquals("SH", resp.getField("market"));
		assertEquals("F", resp.getField("status"));
		assertEquals("40001", resp.getField("remark"));
		// A completion code with no entry falls back to 10000.
		assertEquals("205", mapping.getLegacyErrCodByComplCode("40001"));
		assertEquals("10000", mapping.getLegacyErrCodByComplCode("40002"));
	}

	/**
	 * Ties the validator to the ORDER mapping and its two rule files; the field check fails with
	 * 303 only when price is the string 0.
	 */
	static class OrderValidator extends AbstractValidator {
		OrderValidator() {
			setMainMapping(new AbstractMainMapping() {
				public String getFuncKey(IRecord order) {
					return "ORDER";
				}
			});
		}

		public String getBasicValidationFile() {
			return "validation/BasicValidation.xml";
		}

		public String getAdvancedValidationFile() {
			return "validation/AdvancedValidation.xml";
		}

		protected int fieldValidate(IRecord ord) {
			return "0".equals(ord.getField("price")) ? 303 : 1;
		}
	}

	@Test
	public void validatorRunsBasicThenAdvancedThenFieldRules() {
		OrderValidator validator = new OrderValidator();
		MapRecord record = new MapRecord();
		record.setField("account", "a123");
		record.setField("qty", "150");
		// 1 means valid; the basic rules are checked first, so the lowercase account gives 101,
		// and once the account is fixed, quantity 150 fails the advanced rules with 202.
		assertEquals(101, validator.validate(record));
		record.setField("account", "A123456789");
		assertEquals(202, validator.validate(record));
		record.setField("qty", "1500");
		assertEquals(1, validator.validate(record));
		record.setField("price", "0");
		// Field validation applies once both rule files pass; input that is not a record counts as
		// valid.
		assertEquals(303, validator.validate(record));
		assertTrue(validator.validate("not a record") == 1);
	}
}
