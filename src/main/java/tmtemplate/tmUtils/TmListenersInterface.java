package tmtemplate.tmUtils;

/**
 * Ein Formular, dem {@link TmListeners} die Änderungen seiner Felder meldet.
 */
public interface TmListenersInterface {

	/** Ein Feld mit diesem Code wurde geändert. */
	void feldeGeaendert(int code);

	/** Erst danach werden Änderungen gemeldet. */
	boolean isFormInitialisiert();
}
