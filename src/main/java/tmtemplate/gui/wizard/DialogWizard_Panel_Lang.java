/*
 * Builds a wizard page with a label and a combo box of six language codes. The box starts at the
 * current TmTemplate.ARGS_LANG and writes each choice straight back to that static field.
 */
package tmtemplate.gui.wizard;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;

/**
 * Seite des Assistenten zur Wahl der Sprache; die Wahl gilt für TmTemplate.ARGS_LANG.
 */
public class DialogWizard_Panel_Lang extends JPanel {

	private static final String[] SPRACHEN = { "en", "de", "fr", "es", "it", "ru" };

	public DialogWizard_Panel_Lang(Controller controller) {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		JComboBox<String> sprachCombo = new JComboBox<>(SPRACHEN);
		// If ARGS_LANG is not one of the six codes, the box keeps showing its first entry "en" and
		// ARGS_LANG stays unchanged.
		sprachCombo.setSelectedItem(TmTemplate.ARGS_LANG);
		// The listener is added after the start value is set, so only user choices write back.
		sprachCombo.addActionListener(e -> TmTemplate.ARGS_LANG = (String) sprachCombo.getSelectedItem());
		add(new JLabel(controller.s("sprache") + ":"));
		add(sprachCombo);
	}
}
