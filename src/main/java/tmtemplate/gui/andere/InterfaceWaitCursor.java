package tmtemplate.gui.andere;

/**
 * Zeigt während einer längeren Arbeit die Sanduhr.
 */
public interface InterfaceWaitCursor {

	void setCursorWait();

	void setCursorDefault();
}
