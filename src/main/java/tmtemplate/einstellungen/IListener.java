package tmtemplate.einstellungen;

/**
 * Rückruf mit einem Objekt, z. B. der gewählten oder gespeicherten Zeile.
 */
public interface IListener {

	void updateListener(Object object);
}
