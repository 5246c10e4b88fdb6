package tmtemplate.einstellungen.miListe;

import java.awt.Component;

import tmtemplate.databox.DataboxZeile;

/**
 * Eine Liste, deren Zeilen in eigenen Reitern bearbeitet werden.
 */
public interface InterfaceOpenReiter {

	/** Öffnet den Reiter der Zeile; null: eine neue Zeile. */
	void openTab(DataboxZeile zeile);

	/**
	 * Gives the tab that holds comp the title name.
	 */
	void refreshTabName(Component comp, String name);

	void refreshTabelle(DataboxZeile zeile);

	void tabClose(int index);

	void deleteObjGui(DataboxZeile zeile);
}
