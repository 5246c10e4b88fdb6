/*
 * Builds a read-only grid of labels with one row per format: the localized name, the pattern and a
 * sample. The samples come from the current moment or from fixed numbers. The constructor adds
 * each row through addZeile, which puts three labels into the current grid row and then moves
 * zeile on. A last empty label, weighted in both directions, takes up the leftover space so the
 * rows stay packed at the top left.
 */
package tmtemplate.einstellungen;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;

/**
 * Zeigt die Formate, die das Programm verwendet (Datum, Uhrzeit, Betrag, Zahl),
 * jeweils mit einem Beispiel. Nur zur Anzeige.
 */
public class PanelEinstellungenFormate extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Next free grid row; addZeile advances it, and the filler label must be added after all rows
	 * because it uses the final value.
	 */
	private int zeile = 0;

	public PanelEinstellungenFormate(Controller controller) {
		super(new GridBagLayout());
		setName(controller.s("formate"));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// One shared instant, so the three date and time samples all show the same moment.
		Date jetzt = new Date();
		// Header row; the empty name leaves the first cell blank instead of showing a lone colon.
		addZeile("", controller.s("format"), controller.s("beispiel"));
		addZeile(controller.s("datumsformat"), TmDatum.FORMAT_GUI,
				new SimpleDateFormat(TmDatum.FORMAT_GUI).format(jetzt));
		addZeile(controller.s("datum_gespeichert"), TmDatum.FORMAT_DB,
				new SimpleDateFormat(TmDatum.FORMAT_DB).format(jetzt));
		addZeile(controller.s("zeitformat"), controller.getFormatTmZeitLang(),
				new SimpleDateFormat(controller.getFormatTmZeitLang()).format(jetzt));
		addZeile(controller.s("betragsformat"), "#.##0,00",
				TmBetrag.getDbToTmbetrag("1250,50").getTmbetragToGui(controller));
		addZeile(controller.s("zahlformat"), "#.##0", TmZahl.getZahlToString(controller, 1234));

		// Rest des Platzes unten frei lassen
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = zeile;
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(new JLabel(), gbc);
	}

	private void addZeile(String name, String format, String beispiel) {
		String[] texte = { name.isEmpty() ? "" : name + ":", format, beispiel };
		for (int spalte = 0; spalte < texte.length; spalte++) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = spalte;
			gbc.gridy = zeile;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(3, 0, 3, 20);
			// Only the sample column gets horizontal weight, so any extra width goes to the last
			// column and the name and pattern columns stay at their natural size.
			gbc.weightx = spalte == texte.length - 1 ? 1 : 0;
			add(new JLabel(texte[spalte]), gbc);
		}
		zeile++;
	}
}
