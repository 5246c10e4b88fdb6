package tmtemplate.einstellungen.miListe;

import java.util.List;

import javax.swing.JPanel;

/**
 * Die Einstellungen einer Liste mit Detailanzeige der gewählten Zeile.
 */
public interface InterfacePanelEinstellungen_Detail {

	InterfacePanel_Edit getPanelEinstellung_Edit();

	JPanel getPanel();

	PanelEinstellungListeConfig getConfig();

	void setPanelTabelle(PanelEinstellungListe panel);

	/** Zeigt die gewählten Zeilen an. */
	void showDataboxZeile(List rows);
}
