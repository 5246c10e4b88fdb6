package tmtemplate.einstellungen.miListe;

import java.awt.Dimension;

/**
 * Wie eine Liste ({@link PanelEinstellungListe}) angezeigt wird: Tabelle und
 * Variante, Titel, Mehrfachauswahl, Suchfeld, Detailanzeige, Knöpfe und die
 * Größe des Auswahldialogs.
 * Die Liste bietet die Knöpfe Hinzufügen, Ändern, Löschen und Aktualisieren;
 * Duplizieren, Export, PDF und Drucken bietet sie nicht an (die Schalter dafür
 * werden nur gemerkt).
 */
public class PanelEinstellungListeConfig {

	private String jtreeName;
	private String jtreeIcon;
	private int tabelleNummer;
	private int tabellenVariante;
	private boolean filter1Hide;
	private boolean filter2Hide;
	private boolean multiSelect;
	private boolean panelDetailHide;
	private int feldNoDel = -1;
	private boolean buttonCreateHide;
	private boolean buttonEditHide;
	private boolean buttonDeleteHide;
	private boolean buttonDublHide;
	private boolean buttonExportHide;
	private boolean buttonPDFHide;
	private boolean buttonPrintHide;
	private boolean buttonRefreshHide;
	private Dimension dialogSize;

	public PanelEinstellungListeConfig() {
	}

	/** Titel der Liste. */
	public void setJtreeName(String name) {
		this.jtreeName = name;
	}

	public String getJtreeName() {
		return jtreeName;
	}

	public void setJtreeIcon(String icon) {
		this.jtreeIcon = icon;
	}

	public void setTabelleNummer(int tabNr) {
		this.tabelleNummer = tabNr;
	}

	public int getTabelleNummer() {
		return tabelleNummer;
	}

	public void setTabellenVariante(int variante) {
		this.tabellenVariante = variante;
	}

	public int getTabellenVariante() {
		return tabellenVariante;
	}

	/** Das Suchfeld über der Liste ausblenden. */
	public void setFilter1Hide(boolean hide) {
		this.filter1Hide = hide;
	}

	public boolean isFilter1Hide() {
		return filter1Hide;
	}

	public void setFilter2Hide(boolean hide) {
		this.filter2Hide = hide;
	}

	/** Mehrere Zeilen dürfen gewählt werden. */
	public void setMultiSelect(boolean multi) {
		this.multiSelect = multi;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	/** Das Panel des Details unter der Liste ausblenden. */
	public void setPanelDetailHide(boolean hide) {
		this.panelDetailHide = hide;
	}

	public boolean isPanelDetailHide() {
		return panelDetailHide;
	}

	/** Die Spalte, deren Wert die Frage vor dem Löschen je Zeile nennt (-1: die erste angezeigte Spalte). */
	public void setFeldNoDel(int feld) {
		this.feldNoDel = feld;
	}

	public int getFeldNoDel() {
		return feldNoDel;
	}

	public void setButtonCreateHide(boolean hide) {
		this.buttonCreateHide = hide;
	}

	public boolean isButtonCreateHide() {
		return buttonCreateHide;
	}

	public void setButtonEditHide(boolean hide) {
		this.buttonEditHide = hide;
	}

	public boolean isButtonEditHide() {
		return buttonEditHide;
	}

	public void setButtonDeleteHide(boolean hide) {
		this.buttonDeleteHide = hide;
	}

	public boolean isButtonDeleteHide() {
		return buttonDeleteHide;
	}

	public void setButtonDublHide(boolean hide) {
		this.buttonDublHide = hide;
	}

	public void setButtonExportHide(boolean hide) {
		this.buttonExportHide = hide;
	}

	public void setButtonPDFHide(boolean hide) {
		this.buttonPDFHide = hide;
	}

	public void setButtonPrintHide(boolean hide) {
		this.buttonPrintHide = hide;
	}

	public void setButtonRefreshHide(boolean hide) {
		this.buttonRefreshHide = hide;
	}

	public boolean isButtonRefreshHide() {
		return buttonRefreshHide;
	}

	/** Größe des Auswahldialogs; null: so groß wie nötig. */
	public void setDialogSize(Dimension size) {
		this.dialogSize = size;
	}

	public Dimension getDialogSize() {
		return dialogSize;
	}
}
