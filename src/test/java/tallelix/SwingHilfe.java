package tallelix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Für Tests: Fenster finden, Knöpfe drücken und modale Dialoge bedienen, die der Test selbst schließt. */
public class SwingHilfe {

	/** Die sichtbaren Fenster dieser Klasse. */
	public static <T extends Window> List<T> sichtbar(Class<T> klasse) {
		List<T> fenster = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			// getWindows also lists disposed and hidden windows; isShowing leaves them out.
			if (klasse.isInstance(w) && w.isShowing()) {
				fenster.add(klasse.cast(w));
			}
		}
		return fenster;
	}

	/** Schließt alle Fenster, auch die, die das Schließen eines anderen wieder zeigt. */
	public static void schliesseAlle() throws Exception {
		// Two passes, each on the event thread after events already queued: disposing the
		// assistant shows the main window, which the second pass closes.
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			});
		}
	}

	/** Bedient den nächsten modalen Dialog, sobald er sichtbar ist (vor dem Aufruf, der ihn öffnet). */
	public static void beimNaechstenDialog(Consumer<JDialog> aktion) {
		// Polls every 50 ms on the event thread; a Swing Timer still fires while a modal dialog
		// blocks, because the dialog keeps pumping events.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (JDialog dialog : sichtbar(JDialog.class)) {
				// Stopped before acting, so an action that opens another dialog is not handled
				// twice; only the first visible dialog is used.
				timer.stop();
				aktion.accept(dialog);
				return;
			}
		});
		timer.start();
	}

	/** Drückt den Knopf mit dem Text (im Event-Thread, so startet ein modaler Dialog, bevor ihn ein Timer bedient). */
	public static void klicke(Container container, String text) {
		AbstractButton knopf = find(container, AbstractButton.class, b -> text.equals(b.getText()));
		imEdt(knopf::doClick);
	}

	/** Führt die Aktion im Event-Thread aus und wartet, bis sie fertig ist (auch einen modalen Dialog, den sie öffnet). */
	public static void imEdt(Runnable aktion) {
		// invokeAndWait throws an Error when called on the event thread, so the action runs
		// directly.
		if (SwingUtilities.isEventDispatchThread()) {
			aktion.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(aktion);
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			// A Runnable throws no checked exceptions, so the cause is a RuntimeException or an
			// Error.
			throw (Error) e.getCause();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T extends Component> T find(Container container, Class<T> klasse, java.util.function.Predicate<T> passt) {
		// Depth first in component order; the first match wins, null if none.
		for (Component c : container.getComponents()) {
			if (klasse.isInstance(c) && passt.test(klasse.cast(c))) {
				return klasse.cast(c);
			}
			if (c instanceof Container) {
				T gefunden = find((Container) c, klasse, passt);
				if (gefunden != null) {
					return gefunden;
				}
			}
		}
		return null;
	}
}
