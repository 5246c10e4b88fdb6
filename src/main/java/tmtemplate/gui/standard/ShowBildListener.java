package tmtemplate.gui.standard;

import tmtemplate.databox.DataboxZeile;

/**
 * Zeigt das Bild einer Bildzeile (Tabelle 2321) an.
 */
public interface ShowBildListener {

	void showBild(DataboxZeile zeile);
}
