package tmtemplate.einstellungen.miListe;

import javax.swing.JPanel;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListenersInterface;

/**
 * Ein Formular, das eine Zeile bearbeitet (in einem Dialog oder Reiter).
 */
public interface InterfacePanel_Edit extends TmListenersInterface {

	JPanel getPanel();

	boolean sindEingabenKorrekt();

	void setObjToGui(DataboxZeile zeile);

	void setGuiToObj(DataboxZeile zeile);

	String getPanelTitelEdit();

	String getPanelTitelNew();

	/** Beim Schließen mit Escape fragen, ob gespeichert werden soll. */
	boolean tabEscFragen();

	String tabFrageTitle();

	String tabFrageMess();

	boolean tabEscClickSave();

	void tabClose(int index);

	void tabEscClickCancel();

	DataboxZeile getObj();

	void setEnterKeyListener(IListener listener);
}
