package tmtemplate;

/**
 * Die Installation: wie oft das Programm gestartet wurde (1 beim ersten Start).
 */
public class Installation {

	private final int starts;

	Installation(int starts) {
		this.starts = starts;
	}

	public int getStarts() {
		return starts;
	}
}
