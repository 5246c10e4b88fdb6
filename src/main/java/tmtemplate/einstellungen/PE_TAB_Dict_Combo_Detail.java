package tmtemplate.einstellungen;

import java.util.List;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

/**
 * Das Detail einer einfachen Liste der Tabelle tabNr (z. B. zum Auswählen einer
 * Zeile): ohne Detailanzeige und ohne Formular zum Bearbeiten.
 */
public class PE_TAB_Dict_Combo_Detail implements InterfacePanelEinstellungen_Detail {

	private final PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();
	private final JPanel panel = new JPanel();

	/** @param extra wird nicht verwendet */
	public PE_TAB_Dict_Combo_Detail(Controller controller, String title, int tabNr, int variante, Object extra) {
		config.setJtreeName(title);
		config.setTabelleNummer(tabNr);
		config.setTabellenVariante(variante);
	}

	@Override
	public InterfacePanel_Edit getPanelEinstellung_Edit() {
		return null;
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}

	@Override
	public PanelEinstellungListeConfig getConfig() {
		return config;
	}

	@Override
	public void setPanelTabelle(PanelEinstellungListe panelListe) {
	}

	@Override
	public void showDataboxZeile(List rows) {
	}
}
