/*
 * Holds one table row as an integer id plus a growable list of column texts, and turns it into one
 * tab-separated text line and back. get and set treat missing columns as "", so callers can read
 * or write any column number without sizing the row first. alsText escapes the characters that
 * ausText splits on or unescapes, so a written line reads back to the same values.
 */
package tmtemplate.databox;

import java.util.ArrayList;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.ColumnDto;
import tmtemplate.databox.tabelle.TabellenColumns;

/**
 * Eine Zeile einer Tabelle: eine Id und Texte je Spalte; eine leere Spalte ist "".
 */
public class DataboxZeile {

	private int id;
	private final List<String> werte = new ArrayList<>();

	public DataboxZeile() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String get(int spalte) {
		// A negative or not-yet-filled column reads as "" instead of throwing.
		if (spalte < 0 || spalte >= werte.size()) {
			return "";
		}
		return werte.get(spalte);
	}

	public void set(int spalte, String wert) {
		// Pads with "" up to the requested column: setting column 3 on an empty row gives ["", "",
		// "", wert].
		while (werte.size() <= spalte) {
			werte.add("");
		}
		// null is stored as "", so get never returns null.
		werte.set(spalte, wert == null ? "" : wert);
	}

	/** Alle Werte, wie die Spalten der Tabelle sie anzeigen, je mit "#" davor. */
	public String getAlleWerte(Controller controller, int tabNr, int variante) {
		StringBuilder sb = new StringBuilder();
		TabellenColumns columns = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, variante);
		if (columns != null) {
			for (ColumnDto column : columns.getColumns()) {
				// Every value gets a "#" in front: two columns showing "A" and "B" give "#A#B".
				sb.append('#').append(column.getWert(controller, this));
			}
		}
		return sb.toString();
	}

	/** Die Zeile als eine Textzeile der Tabellendatei: Id und Werte, durch Tabulatoren getrennt. */
	public String alsText() {
		StringBuilder sb = new StringBuilder().append(id);
		for (String wert : werte) {
			sb.append('\t');
			for (char c : wert.toCharArray()) {
				// The backslash itself is escaped too, so a stored backslash followed by "t" is
				// not read back as a tab.
				switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\t': sb.append("\\t"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	public static DataboxZeile ausText(String line) {
		// Limit -1 keeps trailing empty fields, so "5\tA\t" gives three parts and column 1 comes
		// back as "". A non-numeric id makes parseInt throw.
		String[] teile = line.split("\t", -1);
		DataboxZeile zeile = new DataboxZeile();
		zeile.setId(Integer.parseInt(teile[0].trim()));
		for (int i = 1; i < teile.length; i++) {
			StringBuilder sb = new StringBuilder();
			String teil = teile[i];
			for (int j = 0; j < teil.length(); j++) {
				char c = teil.charAt(j);
				// A backslash before t, n or r becomes that control character; before any other
				// character it yields that character, so a doubled backslash becomes one. A lone
				// backslash at the end is kept.
				if (c == '\\' && j + 1 < teil.length()) {
					char n = teil.charAt(++j);
					sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
				} else {
					sb.append(c);
				}
			}
			zeile.set(i - 1, sb.toString());
		}
		return zeile;
	}
}
