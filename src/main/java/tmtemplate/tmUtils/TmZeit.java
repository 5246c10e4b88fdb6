package tmtemplate.tmUtils;

import java.util.Date;

/**
 * Uhrzeiten.
 */
public class TmZeit {

	/** Die Uhrzeit des Zeitstempels im Format, oder "". */
	public static String getGuiZeitAusTS(String format, String timestamp) {
		Date datum = TmTimestamp.getDateFromTimeStamp(timestamp);
		return datum == null ? "" : TmDatum.format(datum, format);
	}
}
