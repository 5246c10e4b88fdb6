/*
 * Decides whether a data row matches a filter row and manages the filter rows kept in table 2320.
 * In a filter, column 3 picks which values of the row are tested, column 5 picks the comparison
 * and column 6 holds the value to compare against. matchesRow gathers the values and hands each
 * one to matchesValue, returning true at the first hit. In mode "1" it follows link definitions
 * from table 2311 to rows of other types and calls itself on them with the same filter.
 * findOrCreateRule and removeRules find rules by type id in column 0.
 */
package tallelix.columns;

import java.util.ArrayList;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmUtils;

public class FilterLogic {

	public static boolean matchesRow(Controller controller, DataboxZeile row, int typeId, DataboxZeile filter) {
		
		// Mode "0" tests every value of the row in its type's table. initDefaults runs before
		// getAlleWerte, which returns the values joined by '#'.
		if (filter.get(3).equals("0")) {
			int tabelle = TableLayoutSetup.tabNrOf(typeId);

			TableLayoutSetup.initDefaults(controller, typeId);
			String werte = row.getAlleWerte(controller, tabelle, 0);
			String[] splitted = werte.split("#");
			for (int i=0; i<splitted.length; i++) {
				String wert = splitted[i];
				if (matchesValue(controller, wert, filter)) {
					return true;
				}
			}
			// String.split drops trailing empty strings, so "a##" yields only "a" and the empty
			// values never reach matchesValue; this check lets operator 9 still match when two
			// separators are adjacent.
			if (filter.get(5).equals("9") && werte.contains("##")) {
				return true;
			}
		} else if (filter.get(3).equals("1")) {
			// Mode "1" first tests the row's own values exactly as mode "0" does, then its linked
			// rows.
			int tabelle = TableLayoutSetup.tabNrOf(typeId);

			TableLayoutSetup.initDefaults(controller, typeId);
			String werte = row.getAlleWerte(controller, tabelle, 0);
			String[] splitted = werte.split("#");
			for (int i=0; i<splitted.length; i++) {
				String wert = splitted[i];
				if (matchesValue(controller, wert, filter)) {
					return true;
				}
			}
			if (filter.get(5).equals("9") && werte.contains("##")) {
				return true;
			}

			for (DataboxZeile zeile : controller.getData().getTabelle(2311, 0).getZeilen()) {
				// A link definition applies when column 0 is this type id, column 6 is "J" and
				// column 3 is not "0". Column 5 holds the linked type id; an unparsable one is
				// logged and skipped.
				if (zeile.get(0).equals(""+typeId) && zeile.get(6).equals("J") && !zeile.get(3).equals("0")) {
					int ref = TmUtils.pars(zeile.get(5), -1);
					if (ref==-1) {
						TmLog.log("FilterLogik.istAnzuzeigen referenz error. "+zeile.getId());
						continue;
					}

					if (!zeile.get(3).equals("3")) {
						// alle Zeilen der Slave-Tabelle sammeln, die auf unsere Zeile verweisen
						List zeilen = new ArrayList();
						// Because the recursive call keeps the same mode "1" filter, linked rows
						// are themselves followed further, so a match can come from any depth.
						int slaveTabNr = TableLayoutSetup.tabNrOf(ref);
						for (DataboxZeile slaveZeile : controller.getData().getTabelle(slaveTabNr, 0).getZeilen()) {
							if (slaveZeile.get(5).equals(""+row.getId())) {
								zeilen.add(slaveZeile);
							}
						}
						// jede gefundene Zeile rekursiv pruefen
						for (DataboxZeile slaveZeile : (List<DataboxZeile>) zeilen) {
							if (matchesRow(controller, slaveZeile, ref, filter)) {
								return true;
							}
						}
					} else {
						// The linking row is found from the definition id, this row's id and the
						// linked type. Its column 3 gives the id of the target row in the linked
						// type's table, and that row is then checked.
						DataboxZeile verweis = ZeilenLookup.findRowByKeys(controller, zeile.getId(), row.getId(), ref);
						if (verweis != null) {
							int slaveTabNr = TableLayoutSetup.tabNrOf(ref);
							if (matchesRow(controller, controller.getData().getTabelle(slaveTabNr, 0).getObjById(verweis.get(3)), ref, filter)) {
								return true;
							}
						}
					}
				}
			}
		} else if (filter.get(3).equals("2")) {
			// Wert an der Position pruefen, die die Felddefinition angibt
			int feldId = TmUtils.pars(filter.get(4), -1);
			// Filter column 4 is a field definition id in table 2311, and the definition's column
			// 7 is the position to test; a definition with column 7 "8" makes row.get(8) the only
			// value tested. An unparsable id or position yields false.
			if (feldId == -1) {
				return false;
			}
			DataboxZeile feld = controller.getData().getTabelle(2311, 0).getObjById(feldId);
			int platz = TmUtils.pars(feld.get(7), -1);
			if (platz == -1) {
				return false;
			}
			String wert = row.get(platz);
			if (matchesValue(controller, wert, filter)) {
				return true;
			}
		} else if (filter.get(3).equals("3")) {
			// Modes "3" and "4" test only row column 2 or column 3; any other mode matches
			// nothing.
			if (matchesValue(controller, row.get(2), filter)) {
				return true;
			}
		} else if (filter.get(3).equals("4")) {
			if (matchesValue(controller, row.get(3), filter)) {
				return true;
			}
		}

		return false;
	}

	public static boolean matchesValue(Controller controller, String value, DataboxZeile filter) {
		// Text operators 0 to 4 upper-case both sides, so "Müller" counts as containing "mül".
		if (filter.get(5).equals("0")) {
			//  0 = beinhaltet
			if (value.toUpperCase().contains(filter.get(6).toUpperCase())) {
				return true;
			}
		} else if (filter.get(5).equals("1")) {
			//  1 = ist exakt
			if (value.toUpperCase().equals(filter.get(6).toUpperCase())) {
				return true;
			}
		} else if (filter.get(5).equals("2")) {
			//  2 = ist Ungleich
			if (!value.toUpperCase().equals(filter.get(6).toUpperCase())) {
				return true;
			}
		} else if (filter.get(5).equals("3")) {
			//  3 = beginnt mit
			if (value.toUpperCase().startsWith(filter.get(6).toUpperCase())) {
				return true;
			}
		} else if (filter.get(5).equals("4")) {
			//  4 = endet mit
			if (value.toUpperCase().endsWith(filter.get(6).toUpperCase())) {
				return true;
			}
		} else if (filter.get(5).equals("5")) {
			//  5 = betragsmässig kleiner
			try {
				// For operators 5 to 8, a value containing '.' is rejected before parsing. The row
				// value is read in stored format and the filter value through the controller's
				// input format, and any exception falls through to false.
				if (value.contains(".")) {
					return false;
				}
				TmBetrag dbWert = TmBetrag.getDbToTmbetrag(value);
				if (dbWert.istKleiner(TmBetrag.getGuiToTmbetrag(controller, filter.get(6)))) {
					return true;
				}
			} catch (Exception e) {
			}
		} else if (filter.get(5).equals("6")) {
			//  6 = betragsmässig größer
			try {
				if (value.contains(".")) {
					return false;
				}
				TmBetrag dbWert = TmBetrag.getDbToTmbetrag(value);
				if (dbWert.istGroesse(TmBetrag.getGuiToTmbetrag(controller, filter.get(6)))) {
					return true;
				}
			} catch (Exception e) {
			}
		} else if (filter.get(5).equals("7")) {
			//  7 = betragsmässig kleiner oder gleich
			try {
				if (value.contains(".")) {
					return false;
				}
				TmBetrag dbWert = TmBetrag.getDbToTmbetrag(value);
				// "Smaller or equal" is computed as "not greater", so equal amounts match.
				if (!dbWert.istGroesse(TmBetrag.getGuiToTmbetrag(controller, filter.get(6)))) {
					return true;
				}
			} catch (Exception e) {
			}
		} else if (filter.get(5).equals("8")) {
			//  8 = betragsmässig größer oder gleich
			try {
				if (value.contains(".")) {
					return false;
				}
				TmBetrag dbWert = TmBetrag.getDbToTmbetrag(value);
				// "Greater or equal" is computed as "not smaller", so equal amounts match.
				if (!dbWert.istKleiner(TmBetrag.getGuiToTmbetrag(controller, filter.get(6)))) {
					return true;
				}
			} catch (Exception e) {
			}
		} else if (filter.get(5).equals("9")) {
			//  9 = ist leer
			if (value.isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	public static DataboxZeile findOrCreateRule(Controller controller, int typeId, int position) {
		DataboxZeile rule = null;
		// The first rule whose column 0 equals the type id and whose column 2 equals the position
		// wins.
		for (DataboxZeile zeile : controller.getData().getTabelle(2320, 0).getZeilen()) {
			if (zeile.get(0).equals(""+typeId) && zeile.get(2).equals(""+position)) {
				rule = zeile;
				break;
			}
		}
		if (rule == null) {
			// Only position 0 gets a default rule created and stored. For any other position
			// without a rule, null is returned and the caller must handle it.
			if (position == 0) {
				rule = controller.newDto();
				rule.set(0, ""+typeId);
				rule.set(2, "0");
				rule.set(3, "0");
				rule.set(4, "");
				rule.set(5, "0");
				controller.getData().add(2320, rule);
			}
		}
		return rule;
	}

	public static void removeRules(Controller controller, int typeId) {
		List zeilen = new ArrayList();
		for (DataboxZeile zeile : controller.getData().getTabelle(2320, 0).getZeilen()) {
			if (!zeile.get(0).equals("" + typeId)) {
				continue;
			}
			zeilen.add(zeile);
		}

		// Matching rules are removed in this second loop, keeping removals out of the iteration
		// over getZeilen().
		for (DataboxZeile zeile : (List<DataboxZeile>) zeilen) {
			controller.getData().remove(2320, zeile);
		}
	}

}
