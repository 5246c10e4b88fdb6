/*
 * Collects validation errors in three lists: empty fields, incorrect fields and other messages.
 * addEinmal keeps each text only once per list. istFehlerhaft reports whether anything was
 * collected, and showFehlermeldung joins everything through getMeldung and passes it to
 * controller.showFehler. The lists are never cleared, so each check needs a new instance.
 */
package tmtemplate.gui;

import java.util.ArrayList;
import java.util.List;

import tmtemplate.Controller;

/**
 * Sammelt die Fehler einer Eingabeprüfung und zeigt sie in einer Meldung an.
 */
public class FehlerMeldungController {

	private final Controller controller;
	private final List<String> leereFelder = new ArrayList<>();
	private final List<String> inkorrekteFelder = new ArrayList<>();
	private final List<String> fehler = new ArrayList<>();

	public FehlerMeldungController(Controller controller) {
		this.controller = controller;
	}

	public void addFehlerLeeresFeld(String feldName) {
		addEinmal(leereFelder, feldName);
	}

	public void addFehlerInkorrektesFeld(String feldName) {
		addEinmal(inkorrekteFelder, feldName);
	}

	public void addFehler(String meldung) {
		addEinmal(fehler, meldung);
	}

	public void addFehlerNummerVorhanden() {
		addFehler(controller.s("nummer_bereits_vorhanden"));
	}

	public boolean istFehlerhaft() {
		return !leereFelder.isEmpty() || !inkorrekteFelder.isEmpty() || !fehler.isEmpty();
	}

	public void showFehlermeldung() {
		controller.showFehler(getMeldung());
	}

	/** Die ganze Meldung: leere Felder, nicht korrekte Felder, dann die übrigen Fehler. */
	String getMeldung() {
		StringBuilder sb = new StringBuilder();
		// A section is preceded by a blank line only if something comes before it. For example, an
		// empty field "Name" plus one error gives the header, "  - Name", a blank line, and then
		// the error.
		if (!leereFelder.isEmpty()) {
			sb.append(controller.s("folgende_felder_duerfen_nicht_leer_sein")).append(":\n");
			for (String feld : leereFelder) {
				sb.append("  - ").append(feld).append("\n");
			}
		}
		if (!inkorrekteFelder.isEmpty()) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(controller.s("folgende_felder_sind_nicht_korrekt")).append(":\n");
			for (String feld : inkorrekteFelder) {
				sb.append("  - ").append(feld).append("\n");
			}
		}
		if (!fehler.isEmpty()) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			for (String meldung : fehler) {
				sb.append(meldung).append("\n");
			}
		}
		// trim removes the newline after the last entry.
		return sb.toString().trim();
	}

	/**
	 * A linear search per call; a repeated field name or message is dropped silently.
	 */
	private static void addEinmal(List<String> liste, String text) {
		if (!liste.contains(text)) {
			liste.add(text);
		}
	}
}
