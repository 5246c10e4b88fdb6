package tmtemplate.einstellungen;

/**
 * Öffnet den Reiter der Einstellungen mit dem Eintrag pk.
 */
public interface InterfaceOpenEinstellungenTab {

	void showEinstellungenTab(int pk);
}
