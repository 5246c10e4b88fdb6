package tmtemplate.einstellungen.miListe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;

/**
 * Bedingungen, die eine Zeile erfüllen muss, um in einer Liste zu stehen; alle müssen gelten.
 */
public class PanelEinstellungListe_Filter_BenDef implements Predicate<DataboxZeile> {

	/** Vergleich einer Bedingung: der Wert der Spalte ist ungleich. */
	public static final int UNGLEICH = 5;

	private final List<Predicate<DataboxZeile>> bedingungen = new ArrayList<>();

	public PanelEinstellungListe_Filter_BenDef(Controller controller) {
	}

	/** Die Spalte hat den Wert. */
	public void addBedingung(int spalte, String wert) {
		addBedingung(spalte, wert, 0);
	}

	/** Die Spalte hat den Wert, oder mit typ {@link #UNGLEICH} einen anderen. */
	public void addBedingung(int spalte, String wert, int typ) {
		bedingungen.add(zeile -> zeile.get(spalte).equals(wert) != (typ == UNGLEICH));
	}

	/** Der Wert der Spalte (-1: die Id der Zeile) ist einer der Liste. */
	public void addBedingung(int spalte, List ids) {
		Set<String> werte = new HashSet<>();
		for (Object id : ids) {
			werte.add(String.valueOf(id));
		}
		bedingungen.add(zeile -> werte.contains(spalte == -1 ? "" + zeile.getId() : zeile.get(spalte)));
	}

	public void removeAllBedingungen() {
		bedingungen.clear();
	}

	@Override
	public boolean test(DataboxZeile zeile) {
		for (Predicate<DataboxZeile> bedingung : bedingungen) {
			if (!bedingung.test(zeile)) {
				return false;
			}
		}
		return true;
	}
}
