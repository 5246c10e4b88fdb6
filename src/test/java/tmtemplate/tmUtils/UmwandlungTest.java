/*
 * Tests the conversions between stored and displayed forms of dates, times, timestamps and
 * amounts, plus the month arithmetic behind a demo-expiry check. Each test passes fixed strings to
 * static helpers and checks the result, a null for a rejected date, or a thrown exception for a
 * rejected amount. The tests share no state, but the timestamp and expiry tests depend on the
 * current clock.
 */
package tmtemplate.tmUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** Datum, Uhrzeit und Betrag zwischen gespeicherter und angezeigter Form. */
class UmwandlungTest {

	@Test
	void datumZwischenGespeichertUndAngezeigt() {
		assertEquals("24.12.2026", TmDatum.dbToGui(null, "2026-12-24"));
		assertEquals("2026-12-24", TmDatum.guiToDb(null, "24.12.2026"));
		// Single-digit day and month are accepted and padded to two digits in the stored form.
		assertEquals("2026-02-03", TmDatum.guiToDb(null, "3.2.2026"));
		// An impossible date yields null instead of rolling over into March.
		assertNull(TmDatum.guiToDb(null, "31.02.2026"));
		assertNull(TmDatum.guiToDb(null, "24.12.2026x"));
		assertNull(TmDatum.guiToDb(null, "morgen"));
		assertEquals("", TmDatum.dbToGui(null, ""));
	}

	@Test
	void datumUndUhrzeitEinesZeitstempels() {
		String ts = "2026-03-05 14:07:09.123";
		assertEquals("05.03.2026", TmDatum.getGuiDatumAusTS(null, ts));
		assertEquals("14:07:09", TmZeit.getGuiZeitAusTS("HH:mm:ss", ts));
		assertEquals("", TmZeit.getGuiZeitAusTS("HH:mm:ss", ""));
		Date jetzt = TmTimestamp.getDateFromTimeStamp(TmTimestamp.getCurTimeStamp());
		// A five-second window keeps this check from depending on exact timing.
		assertTrue(Math.abs(jetzt.getTime() - System.currentTimeMillis()) < 5000);
	}

	@Test
	void betragZwischenGespeichertUndAngezeigt() {
		TmBetrag betrag = TmBetrag.getGuiToTmbetrag(null, "1.250,5");
		// The grouping dot is dropped and the fraction is padded to two digits.
		assertEquals("1250,50", betrag.getTmbetragToDb());
		assertEquals("1.250,50", TmBetrag.getDbToTmbetrag("1250,50").getTmbetragToGui(null));
		assertEquals("-3,00", TmBetrag.getGuiToTmbetrag(null, "-3 €").getTmbetragToDb());
		assertTrue(TmBetrag.getDbToTmbetrag("42").istGroesse(TmBetrag.getGuiToTmbetrag(null, "40")));
		assertFalse(TmBetrag.getDbToTmbetrag("9,99").istGroesse(TmBetrag.getGuiToTmbetrag(null, "10")));
		// The stored form has no grouping dots, so a displayed-style string fails here.
		assertThrows(NumberFormatException.class, () -> TmBetrag.getDbToTmbetrag("1.250,50"));
		assertThrows(NumberFormatException.class, () -> TmBetrag.getGuiToTmbetrag(null, "12,5x"));
	}

	@Test
	void testzeitEndetEinenMonatNachDemErstenStart() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -20);
		Date vorZwanzigTagen = c.getTime();
		// The calendar keeps its earlier shift, so this lands forty days back.
		c.add(Calendar.DATE, -20);
		Date vorVierzigTagen = c.getTime();
		// wie TalleLix.checkDemoExpiry: abgelaufen, wenn heute minus einen Monat nach dem ersten Start liegt
		assertFalse(TmDatum.getDatum_Plus(new Date(), 2, -1).after(vorZwanzigTagen));
		// Here 2 is the value of Calendar.MONTH. Today minus one month is 28 to 31 days back, so
		// it is after a date forty days back but not after one twenty days back.
		assertTrue(TmDatum.getDatum_Plus(new Date(), 2, -1).after(vorVierzigTagen));
		// Adding one month to 31 December keeps day 31 and crosses into January of the next year.
		assertEquals("2027-01-31", TmDatum.dateToDb(TmDatum.getDatum_Plus(TmDatum.guiToDate(null, "31.12.2026"), Calendar.MONTH, 1)));
	}
}
