/*
 * Defines four fixed opaque RGB colours as shared static constants that any view can use directly.
 */
package tmtemplate.tmUtils;

import java.awt.Color;

/**
 * Die Farben des Programms.
 */
public class TmColor {

	public static final Color GREEN = new Color(0, 150, 70);
	public static final Color BLUE = new Color(30, 90, 200);
	public static final Color ORANGE = new Color(240, 140, 0);
	public static final Color RED = new Color(200, 30, 30);
}
