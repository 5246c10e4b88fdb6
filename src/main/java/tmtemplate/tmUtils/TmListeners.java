package tmtemplate.tmUtils;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import tmtemplate.einstellungen.IListener;

/**
 * Meldet Änderungen an Feldern eines Formulars mit einem Code an das Formular
 * ({@link TmListenersInterface#feldeGeaendert(int)}), aber erst, wenn das Formular
 * initialisiert ist. Dazu die Enter-Taste in Textfeldern.
 */
public class TmListeners {

	/** Jede Änderung des Textes. */
	public static void initListener(final TmListenersInterface target, JTextComponent component, final int code) {
		component.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				melde(target, code);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				melde(target, code);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				melde(target, code);
			}
		});
	}

	/** Die Auswahl (auch programmatisch gesetzte). */
	public static void initListener(final TmListenersInterface target, JComboBox<?> component, final int code) {
		component.addActionListener(e -> melde(target, code));
	}

	/** Ein Klick auf Knopf, Radiobutton oder Checkbox. */
	public static void initListener(final TmListenersInterface target, AbstractButton component, final int code) {
		component.addActionListener(e -> melde(target, code));
	}

	/** Enter im Feld (ActionEvent des Textfelds) meldet den Code. */
	public static void initEnterListener(final TmListenersInterface target, JTextField field, final int code) {
		field.addActionListener(e -> melde(target, code));
	}

	/** Enter im Feld ruft listener.updateListener(field). */
	public static void initEnterListener(final IListener listener, final JTextField field) {
		field.addActionListener(e -> listener.updateListener(field));
	}

	private static void melde(TmListenersInterface target, int code) {
		if (target.isFormInitialisiert()) {
			target.feldeGeaendert(code);
		}
	}
}
