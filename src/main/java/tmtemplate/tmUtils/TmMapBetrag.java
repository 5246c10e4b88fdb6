package tmtemplate.tmUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ein Name mit der Summe seiner Beträge.
 */
public class TmMapBetrag {

	private final String name;
	private final TmBetrag betrag = new TmBetrag(0);

	public TmMapBetrag(String name) {
		this.name = name;
	}

	public void plus(TmBetrag b) {
		betrag.plus(b);
	}

	public TmBetrag getBetrag() {
		return betrag;
	}

	public String getName() {
		return name;
	}

	/** Die Einträge, nach der Summe absteigend, bei gleicher Summe nach dem Namen. */
	public static List<TmMapBetrag> getListeSortNachBetrDesc(Map<String, TmMapBetrag> map) {
		List<TmMapBetrag> liste = new ArrayList<>(map.values());
		liste.sort((a, b) -> a.betrag.istGroesse(b.betrag) ? -1 : b.betrag.istGroesse(a.betrag) ? 1 : a.name.compareTo(b.name));
		return liste;
	}
}
