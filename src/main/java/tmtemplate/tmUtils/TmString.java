package tmtemplate.tmUtils;

/**
 * Ein oder zwei Texte, z. B. Name und Inhalt, oder ein Rückgabewert.
 */
public class TmString {

	private String string1;
	private String string2;

	public TmString(String string1) {
		this.string1 = string1;
	}

	public TmString(String string1, String string2) {
		this.string1 = string1;
		this.string2 = string2;
	}

	public String getString1() {
		return string1;
	}

	public void setString1(String string1) {
		this.string1 = string1;
	}

	public String getString2() {
		return string2;
	}
}
