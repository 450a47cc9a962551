/*
 * Checks the XFieldModel definition forms: N for numbers, C for text, a leading F for fixed width,
 * then a width, with (n) for a written decimal point and [n] for an implied one. It also checks
 * that CommonUtil copies same-named fields both ways between a Model of XFieldModels and an Entity
 * of typed values.
 */
package sse.ngts.common.core.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import sse.ngts.common.core.model.Entity;
import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.util.CommonUtil;

public class XFieldModelTest {

	@Test
	public void eachDefinitionFormDecodesAndEncodes() {
		// N9 is nine characters, right-aligned, so 123 encodes as six spaces followed by 123; ten
		// digits do not fit, so decode fails and the value falls back to 0.
		XFieldModel n9 = new XFieldModel("N9");
		assertTrue(n9.decode("123"));
		assertEquals(Long.valueOf(123), n9.getRealValue());
		assertEquals("      123", n9.encode());
		assertFalse(n9.decode("1234567890"));
		assertEquals("        0", n9.encode());

		// The F form accepts only texts of the full width, so 123 needs its six leading zeros.
		XFieldModel fn9 = new XFieldModel("FN9");
		assertFalse(fn9.decode("123"));
		assertTrue(fn9.decode("000000123"));

		// In N13(3) the text holds the point: 1.5 is kept as given and encodes to 13 characters
		// with three decimals, which is 8 spaces followed by 1.500.
		XFieldModel written = new XFieldModel("N13(3)");
		assertTrue(written.decode("1.5"));
		assertEquals(new BigDecimal("1.5"), written.getRealValue());
		assertEquals("        1.500", written.encode());

		// In N13[3] the last three digits are decimals, so 12345 means 12.345, and encoding writes
		// the digits back with no point.
		XFieldModel implied = new XFieldModel("N13[3]");
		assertTrue(implied.decode("12345"));
		assertEquals(new BigDecimal("12.345"), implied.getRealValue());
		assertEquals("        12345", implied.encode());

		// For a fixed decimal of width 13, 9 digits, the point and 3 decimals fill it exactly,
		// while 1.5 is too short.
		XFieldModel fixedDecimal = new XFieldModel("FN13(3)");
		assertTrue(fixedDecimal.isFixed());
		assertTrue(fixedDecimal.decode("123456789.123"));
		assertEquals("123456789.123", fixedDecimal.encode());
		assertFalse(fixedDecimal.decode("1.5"));

		XFieldModel c8 = new XFieldModel("C8");
		assertTrue(c8.decode("abc"));
		assertEquals("abc     ", c8.encode());
		XFieldModel fc8 = new XFieldModel("FC8");
		assertTrue(fc8.decode("abcdefgh"));
	}

	@Test
	public void fixedAndNarrowDecimalsDecodeTheirWireTexts() {
		XFieldModel fixedDecimal = new XFieldModel("FN13(3)");
		// BigDecimal equality includes scale, so the decoded value must be exactly 12.75, with the
		// leading zeros and the trailing zero both dropped.
		assertTrue(fixedDecimal.decode("000000012.750"));
		assertEquals(new BigDecimal("12.75"), fixedDecimal.getRealValue());

		XFieldModel narrow = new XFieldModel("N4[3]");
		// Width 4 with 3 implied decimals leaves one integer digit, so 0125 is 0.125.
		assertTrue(narrow.decode("0125"));
		assertEquals(new BigDecimal("0.125"), narrow.getRealValue());
	}

	public static class OrderModel extends Model {
		private static final long serialVersionUID = 1L;
		private XFieldModel qty = new XFieldModel("N9");
		private XFieldModel price = new XFieldModel("N13(3)");
		private XFieldModel account = new XFieldModel("C10");

		public XFieldModel getQty() {
			return qty;
		}

		public void setQty(String value) {
			qty.setRawValue(value);
		}

		public XFieldModel getPrice() {
			return price;
		}

		public void setPrice(String value) {
			price.setRawValue(value);
		}

		public XFieldModel getAccount() {
			return account;
		}

		public void setAccount(String value) {
			account.setRawValue(value);
		}
	}

	public static class OrderEntity extends Entity {
		private static final long serialVersionUID = 1L;
		private Long qty;
		private BigDecimal price;
		private String account;

		public Long getQty() {
			return qty;
		}

		public void setQty(Long qty) {
			this.qty = qty;
		}

		public BigDecimal getPrice() {
			return price;
		}

		public void setPrice(BigDecimal price) {
			this.price = price;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}
	}

	@Test
	public void fieldsAreCopiedBetweenModelAndEntity() {
		OrderModel model = new OrderModel();
		model.setQty("500");
		model.setPrice("9.25");
		model.setAccount("A123456789");
		OrderEntity entity = new OrderEntity();
		// Each entity field is filled from the model field of the same name and converted to its
		// type: 500 becomes a Long and 9.25 a BigDecimal.
		CommonUtil.modelToEntity(model, entity);
		assertEquals(Long.valueOf(500), entity.getQty());
		assertEquals(new BigDecimal("9.25"), entity.getPrice());
		assertEquals("A123456789", entity.getAccount());

		entity.setPrice(new BigDecimal("0.00"));
		OrderModel copy = new OrderModel();
		CommonUtil.entityToModel(entity, copy);
		assertEquals("500", copy.getQty().getRawValue());
		// Back in the model, the raw value is unpadded, and 0.00 is written as 0.
		assertEquals("0", copy.getPrice().getRawValue());
		assertEquals("A123456789", copy.getAccount().getRawValue());
	}
}
