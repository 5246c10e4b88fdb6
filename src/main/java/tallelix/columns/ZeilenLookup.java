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

    public static String getDisplayValue(Controller controller, int tabTyp, int zeile, int position, int filtern) {
        String retour = "";
        DataboxZeile tabellenGruppe = findRowByKeys(controller, tabTyp, zeile, position);
        if (tabellenGruppe == null) return "";
        int refZeileId = TmUtils.pars(tabellenGruppe.get(3), -1);
        if (refZeileId == -1) return "";
        int refTabNr = TableLayoutSetup.tabNrOf(position);
        DataboxZeile refZeile = controller.getData().getTabelle(refTabNr, 0).getObjById(refZeileId);
        if (refZeile == null) return "";
        String wert = refZeile.get(filtern);
        int verknuepfung = -1;
        for (DataboxZeile z : controller.getData().getTabelle(2311, 0).getZeilen()) {
            if (!z.get(0).equals("" + position)) continue;
            if (!z.get(7).equals("" + filtern)) continue;
            verknuepfung = TmUtils.pars(z.get(4), -1);
            break;
        }
        retour = wert;
        if (verknuepfung == 4) {
            if (wert.equals("J")) retour = controller.s("ja"); else if (wert.equals("N")) retour = controller.s("nein");
        } else if (verknuepfung == 5) {
            retour = wert;
        } else if (verknuepfung == 6) {
            retour = TmDatum.dbToGui(controller, wert);
        }
        return retour;
    }

    public static DataboxZeile findRowByKeys(Controller controller, int tabTyp, int zeile, int position) {
        for (DataboxZeile z : controller.getData().getTabelle(2301, 0).getZeilen()) {
            if (!z.get(0).equals("" + tabTyp)) continue;
            if (!z.get(1).equals("" + zeile)) continue;
            if (!z.get(2).equals("" + position)) continue;
            return z;
        }
        return null;
    }

    public static List buildZeilenPaare(Controller controller, DataboxZeile dzSollVorlage) {
        List zeilenPaare = new ArrayList();
        for (DataboxZeile dzGruppe : controller.getData().getTabelle(2301, 0).getZeilen()) {
            if (!dzGruppe.get(3).equals("" + dzSollVorlage.getId())) continue;
            int tabTyp = TmUtils.pars(dzGruppe.get(0), -1);
            int zeile = TmUtils.pars(dzGruppe.get(1), -1);
            if (tabTyp == -1 || zeile == -1) { controller.showUnerwartetenFehler(); return zeilenPaare; }
            DataboxZeile dzGruppeVorlage = controller.getData().getTabelle(2311, 0).getObjById(tabTyp);
            DataboxZeile dzTabellenGruppeVorlage = controller.getData().getTabelle(2310, 0).getObjById(dzGruppeVorlage.get(0));
            int refTabNr = TableLayoutSetup.tabNrOf(dzTabellenGruppeVorlage.getId());
            DataboxZeile dzManual = controller.getData().getTabelle(refTabNr, 0).getObjById(zeile);
            ZeilenPaar zeilenPaar = new ZeilenPaar();
            zeilenPaar.setFirst(dzTabellenGruppeVorlage);
            zeilenPaar.setSecond(dzManual);
            zeilenPaare.add(zeilenPaar);
        }
        return zeilenPaare;
    }

}
