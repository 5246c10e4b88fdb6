/*
 * Holds the Installation that Data builds at startup and hands it out unchanged.
 */
package tmtemplate;

/**
 * Angaben zur Installation.
 */
public class DataInstallation {

	private final Installation installation;

	DataInstallation(Installation installation) {
		this.installation = installation;
	}

	public Installation getInstallation() {
		return installation;
	}
}
