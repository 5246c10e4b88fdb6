/*
 * Builds and maintains two column layouts (variant 0 and variant 1) and two sort orders for a
 * content table, stored in the controller's data under the number from tabNrOf. Each layout starts
 * with fixed date, time, number and title columns, then createColumns appends one column per
 * matching attribute row of table 2311 through addColumnFromRow. initDefaults creates only what is
 * missing, refreshColumns rebuilds the column lists, and updateColumnsFromRow and
 * applyColumnTitles change layouts that already exist. Every change is written back with set.
 */
package tallelix.columns;

import javax.swing.SwingConstants;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.ColumnDto;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmUtils;

/**
 * Initialisierung der Standard-Spalten/Sortierungen pro Tabelle (Varianten 0 und 1).
 */
public class TableLayoutSetup {

    /**
     * Each of the four objects (columns and sort order for variants 0 and 1) is created only when
     * its lookup returns null, so existing layouts stay as they are and a repeated call adds
     * nothing.
     */
    public static void initDefaults(Controller controller, int tabTyp) {
        int tabNr = tabNrOf(tabTyp);
        if (controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 0) == null) {
            TabellenColumns tc = createColumns(controller, tabTyp, 0);
            controller.getData().getTabellenSpalten().set(tc);
        }
        if (controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 1) == null) {
            TabellenColumns tc = createColumns(controller, tabTyp, 1);
            controller.getData().getTabellenSpalten().set(tc);
        }
        if (controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tabNr, 0) == null) {
            TabellenSortierung ts = createSortierung(tabNr, 0);
            controller.getData().getTabellenSortierungen().set(ts);
        }
        if (controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tabNr, 1) == null) {
            TabellenSortierung ts = createSortierung(tabNr, 1);
            controller.getData().getTabellenSortierungen().set(ts);
        }
    }

    /**
     * Adds the column described by one attribute row to both existing layouts; addColumnFromRow
     * ignores rows whose kind is not 0 or 3 or whose flag is not J.
     */
    public static void updateColumnsFromRow(Controller controller, int tabTyp, DataboxZeile zeile) {
        int tabNr = tabNrOf(tabTyp);
        TabellenColumns alle = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 0);
        // A missing layout is built from scratch, and that build already reads every matching 2311
        // row, so the row is not added a second time and the method ends here.
        if (alle == null) {
            alle = createColumns(controller, tabTyp, 0);
            controller.getData().getTabellenSpalten().set(alle);
            return;
        }
        addColumnFromRow(controller, alle, zeile, 0);
        controller.getData().getTabellenSpalten().set(alle);
        TabellenColumns fav = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 1);
        if (fav == null) {
            fav = createColumns(controller, tabTyp, 1);
            controller.getData().getTabellenSpalten().set(fav);
            return;
        }
        addColumnFromRow(controller, fav, zeile, 1);
        controller.getData().getTabellenSpalten().set(fav);
    }

    /** Spaltenbeschriftungen aus den Attributzeilen der Tabelle 2311 aktualisieren. */
    public static void applyColumnTitles(Controller controller, int tabTyp) {
        int tabNr = tabNrOf(tabTyp);
        TabellenColumns alle = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 0);
        if (alle == null) {
            alle = createColumns(controller, tabTyp, 0);
            controller.getData().getTabellenSpalten().set(alle);
            return;
        }
        TabellenColumns fav = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 1);
        if (fav == null) {
            fav = createColumns(controller, tabTyp, 1);
            controller.getData().getTabellenSpalten().set(fav);
            return;
        }
        // Only kind 0 rows of this table type flagged J are used: the title in field 1 goes to the
        // column whose number equals the position in field 7, in each layout that has such a
        // column.
        for (DataboxZeile zeile : controller.getData().getTabelle(2311, 0).getZeilen()) {
            if (!zeile.get(0).equals("" + tabTyp)) continue;
            if (!zeile.get(3).equals("0")) continue;
            if (!zeile.get(6).equals("J")) continue;
            ColumnDto cAlle = findColumnByPosition(alle, zeile);
            if (cAlle != null) cAlle.setTitle(zeile.get(1));
            ColumnDto cFav = findColumnByPosition(fav, zeile);
            if (cFav != null) cFav.setTitle(zeile.get(1));
        }
        controller.getData().getTabellenSpalten().set(alle);
        controller.getData().getTabellenSpalten().set(fav);
    }

    private static ColumnDto findColumnByPosition(TabellenColumns tc, DataboxZeile attr) {
        // An unparseable position becomes -1, which matches only a column numbered -1, so such a
        // row finds nothing.
        int position = TmUtils.pars(attr.get(7), -1);
        for (ColumnDto columnDto : tc.getColumns()) {
            if (columnDto.getNo() == position) return columnDto;
        }
        return null;
    }

    public static void refreshColumns(Controller controller, int tabTyp) {
        // initDefaults runs first so that both layouts exist, since the lookups below would
        // otherwise return null; the fresh column lists are then placed into the stored objects
        // instead of replacing the objects.
        initDefaults(controller, tabTyp);
        int tabNr = tabNrOf(tabTyp);
        TabellenColumns alle = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 0);
        alle.setColumns(createColumns(controller, tabTyp, 0).getColumns());
        controller.getData().getTabellenSpalten().set(alle);
        TabellenColumns fav = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, 1);
        fav.setColumns(createColumns(controller, tabTyp, 1).getColumns());
        controller.getData().getTabellenSpalten().set(fav);
    }

    private static TabellenColumns createColumns(Controller controller, int tabTyp, int variant) {
        int tabNr = tabNrOf(tabTyp);
        TabellenColumns tc = new TabellenColumns(tabNr, variant, "");
        // standardIndex numbers the default columns in order: in variant 0 createdt, createtime
        // and nummer get 0, 1 and 2, in variant 1 nummer and bezeichnung get 0 and 1, and the rest
        // get -1. The first argument of addColumn is the column number that positions from table
        // 2311 are matched against.
        int standardIndex = 0;
        if (variant == 0) {
            tc.addColumn(0, "createdt", standardIndex++, 110, SwingConstants.LEFT, 1);
            tc.addColumn(0, "createtime", standardIndex++, 80, SwingConstants.LEFT, 2);
            tc.addColumn(1, "updatetime", -1, 200, SwingConstants.LEFT, 2);
            tc.addColumn(1, "updatedt", -1, 200, SwingConstants.LEFT, 1);
            tc.addColumn(2, "nummer", standardIndex++, 80, SwingConstants.LEFT, 6);
            tc.addColumn(3, "bezeichnung", -1, 200, SwingConstants.LEFT, 0);
        } else if (variant == 1) {
            tc.addColumn(0, "createdt", -1, 110, SwingConstants.LEFT, 1);
            tc.addColumn(0, "createtime", -1, 80, SwingConstants.LEFT, 2);
            tc.addColumn(1, "updatetime", -1, 200, SwingConstants.LEFT, 2);
            tc.addColumn(1, "updatedt", -1, 200, SwingConstants.LEFT, 1);
            tc.addColumn(2, "nummer", standardIndex++, 80, SwingConstants.LEFT, 6);
            tc.addColumn(3, "bezeichnung", standardIndex++, 200, SwingConstants.LEFT, 0);
        }
        // Zusätzliche Spalten aus den Attributzeilen der Tabelle 2311
        for (DataboxZeile zeile : controller.getData().getTabelle(2311, 0).getZeilen()) {
            // Kind 0 and 3 rows flagged J for this table type are appended; addColumnFromRow
            // repeats the kind and flag checks because updateColumnsFromRow passes it rows that
            // are not filtered here.
            if (!zeile.get(0).equals("" + tabTyp)) continue;
            if (!(zeile.get(3).equals("0")) && (!(zeile.get(3).equals("3")))) continue;
            if (!zeile.get(6).equals("J")) continue;
            addColumnFromRow(controller, tc, zeile, variant);
        }
        return tc;
    }

    private static void addColumnFromRow(Controller controller, TabellenColumns tc, DataboxZeile zeile, int variant) {
        if (!zeile.get(3).equals("0") && !zeile.get(3).equals("3")) return;
        if (!zeile.get(6).equals("J")) return;
        int position = TmUtils.pars(zeile.get(7), -1);
        // A row without a readable position in field 7 is logged and skipped instead of being
        // added with number -1.
        if (position == -1) {
            TmLog.log("Error! createSpalten, Position by: " + zeile.getId());
            return;
        }
        int typ = 0;
        int alignment = SwingConstants.LEFT;
        int index = -1;
        // Variant 0 gives the new column the next index after the largest present: with defaults
        // 0, 1 and 2 the first added column gets 3 and the next 4. Variant 1 keeps -1.
        if (variant == 0) index = maxIndex(tc) + 1;
        // Kind 3 rows take their title from field 5 of the 2310 row whose id is in field 5 of the
        // attribute row, with width 100 and type 6.
        if (zeile.get(3).equals("3")) {
            // Titel kommt aus der verknüpften Zeile der Tabelle 2310
            tc.addColumn(position, controller.getData().getTabelle(2310, 0).getObjById(zeile.get(5)).get(5), index, 100,
                    alignment, 6, true);
            return;
        }
        // Field 4 selects the column type: 3 gives 6, 4 gives 5, 5 gives 7 with right alignment, 6
        // gives 3, 8 gives 4, while 2 and any other code leave type 0; these columns get width
        // 150.
        if (!zeile.get(4).equals("2")) {
            if (zeile.get(4).equals("3")) {
                typ = 6;
            } else if (zeile.get(4).equals("4")) {
                typ = 5;
            } else if (zeile.get(4).equals("5")) {
                typ = 7;
                alignment = SwingConstants.RIGHT;
            } else if (zeile.get(4).equals("6")) {
                typ = 3;
            } else if (zeile.get(4).equals("8")) {
                typ = 4;
            }
        }
        tc.addColumn(position, zeile.get(1), index, 150, alignment, typ, true);
    }

    private static int maxIndex(TabellenColumns tc) {
        // Starting at 0 means a layout whose columns all have index -1 or 0 yields 0, so the next
        // column gets 1.
        int retour = 0;
        for (ColumnDto columnDto : tc.getColumns()) {
            int index = columnDto.getIndex();
            if (index > retour) retour = index;
        }
        return retour;
    }

    public static TabellenSortierung createSortierung(int tabNr, int variant) {
        // Every table and variant gets the same two sort fields, built from the pairs (0, 1) and
        // (1, 2).
        TabellenSortierungsFeld[] tsf = {new TabellenSortierungsFeld(0, 1),
                new TabellenSortierungsFeld(1, 2)};
        return new TabellenSortierung(tabNr, variant, "", false, tsf);
    }

    /** Tabellennummer der Inhaltstabelle zum Tabellentyp. */
    public static int tabNrOf(int tabTyp) {
        // For example, table type 7 maps to 100007, the number under which its content, layouts
        // and sort orders are found.
        return 100000 + tabTyp;
    }

}
