package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Die Spalten einer Tabelle in einer Variante.
 */
public class TabellenColumns implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int tabNr;
	private final int variante;
	private final String version;
	private List<ColumnDto> columns = new ArrayList<>();

	public TabellenColumns(int tabNr, int variante, String version) {
		this.tabNr = tabNr;
		this.variante = variante;
		this.version = version;
	}

	public int getTabNr() {
		return tabNr;
	}

	public int getVariante() {
		return variante;
	}

	public String getVersion() {
		return version;
	}

	public void addColumn(int no, String titleKey, int index, int width, int alignment, int typ) {
		addColumn(no, titleKey, index, width, alignment, typ, false);
	}

	/** @param titleLiteral true: der Titel ist kein Textschlüssel, sondern wird so angezeigt */
	public void addColumn(int no, String titleKey, int index, int width, int alignment, int typ, boolean titleLiteral) {
		columns.add(new ColumnDto(no, titleKey, index, width, alignment, typ, titleLiteral));
	}

	public List<ColumnDto> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnDto> columns) {
		this.columns = columns;
	}

	/** Die Spalte, die an diesem Platz der Anzeige steht, oder null. */
	public ColumnDto getColumnNachIndex(int index) {
		for (ColumnDto column : columns) {
			if (column.getIndex() == index) {
				return column;
			}
		}
		return null;
	}

	/** Die angezeigten Spalten in der Reihenfolge ihres Platzes. */
	public List<ColumnDto> getSichtbareColumns() {
		List<ColumnDto> sichtbar = new ArrayList<>();
		for (ColumnDto column : columns) {
			if (column.getIndex() >= 0) {
				sichtbar.add(column);
			}
		}
		sichtbar.sort((a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
		return sichtbar;
	}
}
