/*
 * Checks the reference-data records and stores. Each parseData decodes a fixed layout of GB18030
 * text from an offset, and returns null when the bytes are too short. The singleton stores
 * RefData, ATPRefData and ExternalRefData answer lookups from the decoded records. A last test
 * drives the trading phases of GTSData by shifting host time through the static time gap in
 * TimeUtils, which an after-method resets.
 */
package sse.ngts.common.core.reff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

import sse.ngts.common.core.util.InstrumentUtils;
import sse.ngts.common.core.util.TimeUtils;

public class ReffTest {

	/**
	 * Joins strings, encoded as GB18030, and raw byte arrays into one buffer, so a record is
	 * written field by field in layout order; each Chinese character here takes two bytes.
	 */
	private static byte[] bytes(Object... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object p : parts) {
			out.write(p instanceof byte[] ? (byte[]) p : ((String) p).getBytes("GB18030"));
		}
		return out.toByteArray();
	}

	@Test
	public void recordsAreDecodedFromTheirLayouts() throws Exception {
		Instrument instr = Instrument.parseData(bytes("xx", "00042", "600000", "ASHR", "0012"), 2);
		assertEquals("00042", instr.getIsixAscii());
		assertEquals("600000", instr.getInstId());
		assertEquals("ASHR", instr.getMktId());
		assertEquals(12, instr.getSetId());
		// The ISIN is not part of the record; it is derived from the instrument id.
		assertEquals("CN0006000003", instr.getIsinCod());
		// The set id has three digits instead of four, one byte short of the layout, so the parse
		// yields null rather than a partial record.
		assertNull(Instrument.parseData(bytes("00042", "600000", "ASHR", "001"), 0));

		NonTrdInstrument nonTrd = NonTrdInstrument.parseData(bytes("730000", "BD", "600000", "B"), 0);
		assertEquals("730000", nonTrd.getNewInstId());
		assertEquals("BD", nonTrd.getBizTyp());
		assertEquals("600000", nonTrd.getOldInstId());
		assertEquals("B", nonTrd.getBuyCod());
		assertEquals("CN0007300006", nonTrd.getNonTrdIsinCod());

		InstrumentExt ext = InstrumentExt.parseData(bytes("600000", "浦发银行", "ES ", "ASH", "1"), 0);
		assertEquals("浦发银行", ext.getInstShtNam());
		assertEquals("ASH", ext.getInstSubTypCod());
		NonTrdInstrExt nonTrdExt = NonTrdInstrExt.parseData(bytes("600000", "浦发配股"), 0);
		assertEquals("浦发配股", nonTrdExt.getInstShtNam());
		IndexInstrExt index = IndexInstrExt.parseData(bytes("000001", "上证指数", "00007"), 0);
		assertEquals("上证指数", index.getInstShtNam());
		assertEquals("00007", index.getIsixAscii());
		assertNull(IndexInstrExt.parseData(bytes("000001", "上证指数", "0000"), 0));

		// The last argument selects the layout: with 1 the id has six characters, with 3 it has
		// eight, as the 60000001 record shows.
		ATPInstrument atp = ATPInstrument.parseData(bytes("600000", "ATP", "00042", "0003", "R01"), 0, 1);
		assertEquals("600000", atp.getInstId());
		assertEquals("CN0006000003", atp.getIsinCod());
		assertEquals(3, atp.getRoutSetId());
		assertEquals("R01", atp.getRid());
		ATPInstrument dtp = ATPInstrument.parseData(bytes("60000001", "DTP", "00043", "0004", "R02"), 0, 3);
		assertEquals("60000001", dtp.getInstId());
		// A six-character record read with the eight-character layout is two bytes short, so null
		// comes back.
		assertNull(ATPInstrument.parseData(bytes("600000", "ATP", "00042", "0003", "R01"), 0, 3));

		BcastInstrument bcast = BcastInstrument.parseData(bytes("0003", "QT", new byte[] { (byte) 0xA0 }), 0);
		assertTrue(bcast.hasBcast());
		assertFalse(bcast.isBcastPullAndPushMode());
		assertTrue(bcast.isBcastShared());

		// Each external record is a four-digit length followed by that many bytes of text, so the
		// first record spans 4 + 5 = 9 bytes and the next one starts at offset 9.
		byte[] external = bytes("0005", "hello", "0002", "ok");
		ExternalRefRecord first = ExternalRefRecord.parseData(external, 0);
		assertEquals("hello", first.getText());
		assertEquals(9, ExternalRefRecord.getLength(external, 0));
		assertEquals("ok", ExternalRefRecord.parseData(external, 9).getText());
	}

	@Test
	public void lookupsFindTheDecodedRecords() throws Exception {
		RefData ref = RefData.getInstance();
		// RefData is a singleton shared across tests, so it is reset and given fresh maps before
		// being filled by hand.
		ref.reset();
		Instrument instr = Instrument.parseData(bytes("00042", "600000", "ASHR", "0012"), 0);
		Instrument ntrout = Instrument.parseData(bytes("00099", "799999", "ASHR", "0991"), 0);
		NonTrdInstrument bond = NonTrdInstrument.parseData(bytes("730000", "BD", "600000", "B"), 0);
		NonTrdInstrument other = NonTrdInstrument.parseData(bytes("735000", "OS", "600000", "S"), 0);
		bond.setBaseInstrument(instr);
		ref.setInstrById(new HashMap<String, Instrument>());
		ref.setInstrByIsin(new HashMap<String, Instrument>());
		ref.setInstrByIsix(new HashMap<String, Instrument>());
		ref.setNonInstrById(new HashMap<String, NonTrdInstrument>());
		ref.getInstrumentByInstId().put(instr.getInstId(), instr);
		ref.getInstrumentByIsin().put(instr.getIsinCod(), instr);
		ref.getInstrumentByIsix().put(instr.getIsixAscii(), instr);
		// Non-trading instruments are keyed by the id joined with the buy code.
		ref.getNonInstruByInstId().put("730000B", bond);
		ref.getNonInstruByInstId().put("735000S", other);
		ref.setNtroutInstr(ntrout);

		assertSame(instr, ref.searchInstrByIsin(InstrumentUtils.getIsin("600000")));
		assertSame(instr, ref.searchInstrByIsix("00042"));
		assertEquals(42, ref.getIsix("600000", "B"));
		assertEquals(12, ref.getSetId("600000", "B"));
		// 730000 is resolved through its base instrument and so gives the isix of 600000; 735000
		// has no base instrument and falls back to the ntrout record, giving 99 and set id 991.
		assertEquals(42, ref.getIsix("730000", "B"));
		assertEquals(99, ref.getIsix("735000", "S"));
		assertEquals(991, ref.getSetId("735000", "S"));
		assertEquals(-1, ref.getIsix("999999", "B"));
		assertFalse(ref.isStandardBond("00042"));

		ATPRefData atp = ATPRefData.getInstance();
		// The ATP store is tied to a trade date; after the date changes below, the same lookup
		// misses with -1.
		atp.setTradeDate("20261211");
		atp.addInstr(ATPInstrument.parseData(bytes("600000", "ATP", "00042", "0003", "R01"), 0, 1));
		atp.addBcastInstr(BcastInstrument.parseData(bytes("0003", "QT", new byte[] { (byte) 0x80 }), 0));
		assertEquals(3, atp.getSetId("600000", "ATP"));
		assertEquals("R01", atp.getRID("600000", "ATP"));
		assertEquals("00042", atp.getIsix("600000", "ATP"));
		assertTrue(atp.getBcastInstr((short) 3, "QT").hasBcast());
		atp.setTradeDate("20261212");
		assertEquals(-1, atp.getSetId("600000", "ATP"));

		ExternalRefData.getInstance().reset();
		// Each start and end pair becomes one record: a two-digit period number, then both times
		// cut to HHmmss, so 93000000 becomes 093000.
		ExternalRefData.getInstance().addGTSRecord(new int[] { 93000000, 130000000 }, new int[] { 113000000, 150000000 });
		assertEquals("01|093000|113000", ExternalRefData.getInstance().getDataList().get(0).getText());
		assertEquals("02|130000|150000", ExternalRefData.getInstance().getDataList().get(1).getText());
	}


	/**
	 * Sets the gap to today at the given hour minus the current clock, so host time reads that
	 * hour while the real clock keeps running.
	 */
	private static void hostTimeAt(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		TimeUtils.setTimeGap(c.getTimeInMillis() - System.currentTimeMillis());
	}

	/**
	 * The time gap is static state, so it is cleared after each test and later tests see the real
	 * clock.
	 */
	@After
	public void resetTimeGap() {
		TimeUtils.setTimeGap(0);
	}

	@Test
	public void tradingPhaseFollowsTheHostTime() {
		GTSData gts = new GTSData();
		assertFalse(gts.isGTSReady());
		// h is one hour in milliseconds, so 9 * h + h / 2 is 09:30 after midnight, the same moment
		// as 93000000 in the HHmmssSSS form set below.
		int h = 3600 * 1000;
		gts.setPhaseStartMillis(new int[] { 9 * h + h / 2, 13 * h });
		gts.setPhaseEndMillis(new int[] { 11 * h + h / 2, 15 * h });
		gts.setPhaseStart(new int[] { 93000000, 130000000 });
		gts.setPhaseEnd(new int[] { 113000000, 150000000 });
		assertTrue(gts.isGTSReady());

		// 09:00 falls before the first phase, 10:00 inside period 0, 12:00 between periods where
		// the period number is -1, 14:00 inside period 1, and 16:00 after the last period, which
		// counts as closed.
		hostTimeAt(9, 0);
		assertEquals(GTSData.NOTREADY, gts.refreshTradingPhase());
		assertEquals("开市前", gts.getTradingPhaseDesc());
		hostTimeAt(10, 0);
		assertEquals(GTSData.TRADE, gts.refreshTradingPhase());
		assertEquals(0, gts.refreshTradePeriodNum());
		hostTimeAt(12, 0);
		assertEquals(GTSData.BREAK, gts.refreshTradingPhase());
		assertEquals("休市", gts.getTradingPhaseDesc());
		assertFalse(gts.isMarketClosed());
		assertEquals(-1, gts.refreshTradePeriodNum());
		assertFalse(gts.isTradingPhase());
		hostTimeAt(14, 0);
		assertEquals(1, gts.refreshTradePeriodNum());
		assertTrue(gts.isTradingPhase());
		hostTimeAt(16, 0);
		assertEquals(1, gts.getPassedMaxTradePeriodNum());
		assertEquals(GTSData.CLOSED, gts.refreshTradingPhase());
		assertEquals("闭市", gts.getTradingPhaseDesc());
		assertTrue(gts.isMarketClosed());
	}
}
