package tmtemplate.tmUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tmtemplate.Controller;

/**
 * Datumswerte: gespeichert als "yyyy-MM-dd", angezeigt als "dd.MM.yyyy".
 */
public class TmDatum {

	public static final String FORMAT_DB = "yyyy-MM-dd";
	public static final String FORMAT_GUI = "dd.MM.yyyy";

	/** Das heutige Datum, 0 Uhr. */
	public static Date getCurDatum() {
		// Uses the default time zone and locale.
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY, not HOUR: HOUR would keep the afternoon half of the day.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static String getCurDatum(Controller controller) {
		return dateToGui(controller, getCurDatum());
	}

	/** Das Datum plus anzahl Einheiten des Calendar-Felds (z. B. Calendar.MONTH). */
	public static Date getDatum_Plus(Date datum, int feld, int anzahl) {
		Calendar c = Calendar.getInstance();
		c.setTime(datum);
		c.add(feld, anzahl);
		return c.getTime();
	}

	/** Das Datum aus Tag, Monat (1-12) und Jahr, nachsichtig wie Calendar; was keine Zahl ist, zählt als 0
	 *  (ein halb getipptes Jahr gibt ein Jahr, das die Aufrufer als außerhalb des Bereichs verwerfen). */
	public static Date getDateFrom_String(String tag, String monat, String jahr) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field, so the result is midnight and no part of the current time
		// leaks in.
		c.clear();
		// Calendar months count from 0, so monat "1" becomes January. Lenient: tag "32" in monat
		// "1" rolls to the first of February.
		c.set(TmUtils.pars(jahr, 0), TmUtils.pars(monat, 0) - 1, TmUtils.pars(tag, 0));
		return c.getTime();
	}

	public static String getMM_ausDate(Date datum) {
		return format(datum, "MM");
	}

	public static int getMM_int_ausDate(Date datum) {
		return Integer.parseInt(getMM_ausDate(datum));
	}

	public static String getYYYY_ausDate(Date datum) {
		return format(datum, "yyyy");
	}

	public static int getYYYY_int_ausDate(Date datum) {
		return Integer.parseInt(getYYYY_ausDate(datum));
	}

	public static String getMMYYYY_ausDate(Date datum) {
		return format(datum, "MM.yyyy");
	}

	public static String dateToDb(Date datum) {
		return format(datum, FORMAT_DB);
	}

	public static String dateToGui(Controller controller, Date datum) {
		return format(datum, FORMAT_GUI);
	}

	/** Gespeichertes Datum zur Anzeige; was kein Datum ist, bleibt, wie es ist. */
	public static String dbToGui(Controller controller, String dbWert) {
		Date datum = parse(dbWert, FORMAT_DB);
		return datum == null ? dbWert : dateToGui(controller, datum);
	}

	/** Eingegebenes Datum zum Speichern, oder null, wenn es keines ist. */
	public static String guiToDb(Controller controller, String guiWert) {
		Date datum = guiToDate(controller, guiWert);
		return datum == null ? null : dateToDb(datum);
	}

	public static Date guiToDate(Controller controller, String guiWert) {
		return parse(guiWert, FORMAT_GUI);
	}

	public static String getGuiDatumAusTS(Controller controller, String timestamp) {
		Date datum = TmTimestamp.getDateFromTimeStamp(timestamp);
		return datum == null ? "" : dateToGui(controller, datum);
	}

	static String format(Date datum, String format) {
		// A new SimpleDateFormat per call, as the class is not thread-safe; null gives "".
		return datum == null ? "" : new SimpleDateFormat(format).format(datum);
	}

	static Date parse(String wert, String format) {
		if (wert == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Strict: day 31 in February is rejected instead of rolling into March.
		sdf.setLenient(false);
		String s = wert.trim();
		ParsePosition pos = new ParsePosition(0);
		Date datum = sdf.parse(s, pos);
		// The whole trimmed text must be consumed, so trailing characters after a valid date give
		// null. This parse returns null on error instead of throwing.
		return pos.getIndex() == s.length() ? datum : null;
	}
}
