/*
 * Resolves references stored in table 2301, where a row holds a field id, a record id and a type
 * id in fields 0 to 2 and the id of the referenced row in field 3. getDisplayValue follows one
 * reference to its target row and formats one field of it for display. buildZeilenPaare collects,
 * for a given target row, each referring record together with its type row from table 2310.
 */
package tallelix.columns;

import java.util.ArrayList;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

/**
 * Findet den Anzeigewert einer Inhaltszeile (Tabelle 1xxxxx) zu einer Zuordnung aus Tabelle 2301.
 */
public class ZeilenLookup {

    public static String getDisplayValue(Controller controller, int fieldId, int rowId, int refTypeId, int column) {
        String retour = "";
        DataboxZeile verweis = findRowByKeys(controller, fieldId, rowId, refTypeId);
        // Any missing link (no 2301 row, an unreadable id in field 3, or no target row) yields an
        // empty string.
        if (verweis == null) return "";
        int refZeileId = TmUtils.pars(verweis.get(3), -1);
        if (refZeileId == -1) return "";
        int refTabNr = TableLayoutSetup.tabNrOf(refTypeId);
        DataboxZeile refZeile = controller.getData().getTabelle(refTabNr, 0).getObjById(refZeileId);
        if (refZeile == null) return "";
        String wert = refZeile.get(column);
        // The type is field 4 of the first 2311 row of the referenced type whose position in field
        // 7 equals the requested column; if none matches it stays -1.
        int fieldType = -1;
        for (DataboxZeile z : controller.getData().getTabelle(2311, 0).getZeilen()) {
            if (!z.get(0).equals("" + refTypeId)) continue;
            if (!z.get(7).equals("" + column)) continue;
            fieldType = TmUtils.pars(z.get(4), -1);
            break;
        }
        retour = wert;
        // Type 4 turns J and N into the localised yes and no words, type 6 converts a stored date
        // to display form, and any other type returns the value unchanged.
        if (fieldType == 4) {
            if (wert.equals("J")) retour = controller.s("ja"); else if (wert.equals("N")) retour = controller.s("nein");
        } else if (fieldType == 5) {
            retour = wert;
        } else if (fieldType == 6) {
            retour = TmDatum.dbToGui(controller, wert);
        }
        return retour;
    }

    public static DataboxZeile findRowByKeys(Controller controller, int fieldId, int rowId, int refTypeId) {
        for (DataboxZeile z : controller.getData().getTabelle(2301, 0).getZeilen()) {
            if (!z.get(0).equals("" + fieldId)) continue;
            if (!z.get(1).equals("" + rowId)) continue;
            if (!z.get(2).equals("" + refTypeId)) continue;
            return z;
        }
        return null;
    }

    public static List buildZeilenPaare(Controller controller, DataboxZeile dzZiel) {
        List zeilenPaare = new ArrayList();
        for (DataboxZeile dzVerweis : controller.getData().getTabelle(2301, 0).getZeilen()) {
            if (!dzVerweis.get(3).equals("" + dzZiel.getId())) continue;
            int fieldId = TmUtils.pars(dzVerweis.get(0), -1);
            int rowId = TmUtils.pars(dzVerweis.get(1), -1);
            // On an unreadable field or record id an error is shown and the pairs gathered so far
            // are returned.
            if (fieldId == -1 || rowId == -1) { controller.showUnerwartetenFehler(); return zeilenPaare; }
            DataboxZeile dzFeld = controller.getData().getTabelle(2311, 0).getObjById(fieldId);
            // Field 0 of the 2311 field row gives the 2310 type row, whose id selects the content
            // table that holds the record with rowId.
            DataboxZeile dzArt = controller.getData().getTabelle(2310, 0).getObjById(dzFeld.get(0));
            int refTabNr = TableLayoutSetup.tabNrOf(dzArt.getId());
            DataboxZeile dzDatensatz = controller.getData().getTabelle(refTabNr, 0).getObjById(rowId);
            ZeilenPaar zeilenPaar = new ZeilenPaar();
            zeilenPaar.setFirst(dzArt);
            zeilenPaar.setSecond(dzDatensatz);
            zeilenPaare.add(zeilenPaar);
        }
        return zeilenPaare;
    }

}
