package tmtemplate.databox.tabelle;

import tmtemplate.databox.DataboxZeile;

/**
 * Wird gerufen, wenn eine Zeile gespeichert wurde und die Anzeige folgen soll.
 */
public interface TabellenRefreshListener {

	void refreshTabelle(DataboxZeile zeile);
}
