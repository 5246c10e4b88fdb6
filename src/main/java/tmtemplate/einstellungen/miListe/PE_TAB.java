package tmtemplate.einstellungen.miListe;

import tmtemplate.Controller;

/**
 * Eine Liste der Einstellungen: ihr Detail (mit der Konfiguration) und der Filter
 * ihrer Zeilen (darf null sein).
 */
public class PE_TAB {

	private final Controller controller;
	private final InterfacePanelEinstellungen_Detail detail;
	private final PanelEinstellungListe_Filter_BenDef filter;

	public PE_TAB(Controller controller, InterfacePanelEinstellungen_Detail detail, PanelEinstellungListe_Filter_BenDef filter) {
		this.controller = controller;
		this.detail = detail;
		this.filter = filter;
	}

	public InterfacePanelEinstellungen_Detail getDetail() {
		return detail;
	}

	public PanelEinstellungListe_Filter_BenDef getFilter() {
		return filter;
	}

	/** Eine neue Liste mit den Zeilen dieser Einstellung. */
	public PanelEinstellungListe createPanelListe() {
		return new PanelEinstellungListe(controller, detail, filter);
	}
}
