/*
 * Keeps the run's log in memory: each message gets an HH:mm:ss time prefix, is appended to a
 * static list and echoed to standard output.
 */
package tmtemplate.tmUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Das Protokoll des Programms.
 */
public class TmLog {

	private static final List<String> eintraege = new ArrayList<>();

	public static synchronized void log(String message) {
		String zeile = new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + message;
		eintraege.add(zeile);
		System.out.println(zeile);
	}

	/** Alle Einträge dieses Programmlaufs. */
	public static synchronized List<String> getEintraege() {
		// Returns a copy, so callers can iterate while other threads keep logging. The list is
		// never trimmed.
		return new ArrayList<>(eintraege);
	}
}
