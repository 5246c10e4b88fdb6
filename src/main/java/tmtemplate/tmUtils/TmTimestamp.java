package tmtemplate.tmUtils;

import java.util.Date;

/**
 * Zeitstempel der Zeilen: "yyyy-MM-dd HH:mm:ss.SSS" (als Text sortierbar).
 */
public class TmTimestamp {

	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	public static String getCurTimeStamp() {
		return TmDatum.format(new Date(), FORMAT);
	}

	/** Das Datum des Zeitstempels, oder null, wenn es keiner ist. */
	public static Date getDateFromTimeStamp(String timestamp) {
		return getDateFromTimeStamp(timestamp, FORMAT);
	}

	public static Date getDateFromTimeStamp(String timestamp, String format) {
		return TmDatum.parse(timestamp, format);
	}
}
