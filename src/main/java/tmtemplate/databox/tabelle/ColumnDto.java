package tmtemplate.databox.tabelle;

import java.io.Serializable;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZeit;

/**
 * Eine Spalte einer Tabelle: Spalte der Zeile (no), Titel, Platz in der Anzeige
 * (index, -1 = ausgeblendet), Breite, Ausrichtung und Typ der Anzeige
 * (0 Text, 1 Datum und 2 Uhrzeit eines Zeitstempels, 3 Datum, 4 Uhrzeit, 5 Ja/Nein, 6 Zahl, 7 Betrag).
 */
public class ColumnDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int no;
	private String title;
	private int index;
	private final int width;
	private final int alignment;
	private final int typ;
	private boolean titleLiteral;

	ColumnDto(int no, String title, int index, int width, int alignment, int typ, boolean titleLiteral) {
		this.no = no;
		this.title = title;
		this.index = index;
		this.width = width;
		this.alignment = alignment;
		this.typ = typ;
		this.titleLiteral = titleLiteral;
	}

	public int getNo() {
		return no;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getWidth() {
		return width;
	}

	public int getAlignment() {
		return alignment;
	}

	public int getTyp() {
		return typ;
	}

	/** Der Titel: ein Textschlüssel, außer er wurde wörtlich angegeben. */
	public String getTitle(Controller controller) {
		return titleLiteral ? title : controller.s(title);
	}

	public void setTitle(String title) {
		this.title = title;
		this.titleLiteral = true;
	}

	/** Der Wert der Spalte in der Zeile, wie er angezeigt wird. */
	public String getWert(Controller controller, DataboxZeile zeile) {
		String wert = zeile.get(no);
		switch (typ) {
		case 1:
			return TmDatum.getGuiDatumAusTS(controller, wert);
		case 2:
			return TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), wert);
		case 3:
			return TmDatum.dbToGui(controller, wert);
		case 5:
			return wert.equals("J") ? controller.s("ja") : wert.equals("N") ? controller.s("nein") : "";
		case 7:
			try {
				return wert.isEmpty() ? "" : TmBetrag.getDbToTmbetrag(wert).getTmbetragToGui(controller);
			} catch (Exception e) {
				return wert;
			}
		default:
			return wert;
		}
	}
}
