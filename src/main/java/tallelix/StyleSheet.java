/*
 * Builds the CSS text used for paged output, with an embedded font, an A4 page with header and
 * footer flows, and styles for several table class families and images. Each call concatenates
 * fixed literals into a new string, so the result never varies. TalleLix passes it to the template
 * data under the name "tabCss".
 */
package tallelix;

/**
 * Dies sind die Formateigenschalten (Schriften, Größen, Farben, etc.)
 */
public class StyleSheet {

	/**
	 * Builds the sheet by appending one block per rule group to s. The order only matters where
	 * later rules of equal weight override earlier ones.
	 */
	public static String getStyleSheet() {
		String s = "";
		
		// The src url holds the literal marker #ARIALUNI#; nothing in this method replaces it. The
		// embed and Identity-H properties ask the renderer to embed the font with Unicode glyph
		// encoding.
		s += "@font-face {\n"
				+ "    font-family: Arial Unicode MS;\n"
				+ "    src: url(#ARIALUNI#);\n"
				+ "    -fs-pdf-font-embed: embed;\n"
				+ "    -fs-pdf-font-encoding: Identity-H;\n"
				+ "}\n\n";
		
		// 8.27in by 11.69in is A4 portrait. margin-bottom comes after the 0.25in shorthand, so it
		// overrides only the bottom margin and leaves 1.2in there. The four -fs-flow properties
		// name the running elements placed in each margin area.
		s += "@page { \n"
				+ "size: 8.27in 11.69in;\n"
				+ "margin: 0.25in; \n"
				+ "margin-bottom: 1.2in;\n"
				+ "-fs-flow-top: \"header\";\n"
				+ "-fs-flow-bottom: \"footer\";\n"
				+ "-fs-flow-left: \"left\";\n"
				+ "-fs-flow-right: \"right\";\n"
				+ "/*border: thin solid black;*/\n"
				+ "padding: 1em;\n"
				+ "} \n";
		
		// Falls back to Verdana when Arial Unicode MS cannot be loaded. 9pt sets the base text
		// size for the whole page.
		s += "\nbody {"
			+ "\n\tmargin: 0px;"
			+ "\n\tpadding: 0px;"
			+ "\n\tbackground-color: white;"
			+ "\n\tfont-family:Arial Unicode MS,Verdana;"
			+ "\n\tfont-size: 9pt;"
			+ "\n}";
						
		// border-collapse merges adjacent cell borders, so neighbouring cells share one 1px black
		// line instead of doubling it.
		s += "\n"
				+ "\ntable, th, td {"
				+ "\n    border-collapse: collapse;"
				+ "\n\tborder: 1px solid black;"
				+ "\n}";
		
	    // Only the cl_tabs family stretches to full width. The other table families keep their
	    // natural width.
	    s += ""
				+ "\n.cl_tabs{"
				+ "\n\twidth: 100%;"
				+ "\n}";

	    s += ""
					+ "\n.cl_tabs_trh2{"
					+ "\n}"
					+ "\n.cl_tabs_trh2_th{"
					+ "\ntext-align: center;"
					+ "\nbackground-color: #00ff00;"
					+ "\n}";
	    
	    // width 1% on th1 shrinks that header column to its content, leaving the remaining width
	    // to th2.
	    s += ""
					+ "\n.cl_tabs_trat{"
					+ "\n}"
					+ "\n.cl_tabs_trat_th1{"
					+ "\ntext-align: center;"
					+ "\nbackground-color: #c0dcc0;"
					+ "\nwidth: 1%;"
					+ "\n}"
					+ "\n.cl_tabs_trat_th2{"
					+ "\ntext-align: center;"
					+ "\nbackground-color: #c0dcc0;"
					+ "\n}";

		    // In the trno and trve rows, columns 1 and 3 are right-aligned, while 2 and 4 get only
		    // the 5px side padding.
		    s += ""
					+ "\n.cl_tabs_trno{"
					+ "\n}"
					+ "\n.cl_tabs_trno_1{"
					+ "\ntext-align: right;"
					+ "\npadding-left: 5px;"
					+ "\npadding-right: 5px;"
					+ "\n}"
					+ "\n.cl_tabs_trno_2{"
					+ "\npadding-left: 5px;"
					+ "\npadding-right: 5px;"
					+ "\n}"
					+ "\n";

		    s += ""
					+ "\n.cl_tabs_trve{"
					+ "\n}"
					+ "\n.cl_tabs_trve_1{"
					+ "\ntext-align: right;"
					+ "\npadding-left: 5px;"
					+ "\npadding-right: 5px;"
					+ "\n}"
					+ "\n.cl_tabs_trve_2{"
					+ "\npadding-left: 5px;"
					+ "\npadding-right: 5px;"
					+ "\n}"
					+ "\n.cl_tabs_trve_3{"
					+ "\ntext-align: right;"
					+ "\npadding-left: 5px;"
					+ "\npadding-right: 5px;"
					+ "\n}"
					+ "\n.cl_tabs_trve_4{"
					+ "\npadding-left: 5px;"
					+ "\npadding-right: 5px;"
					+ "\n}"
					+ "\n";

		    
		    // The trst and trtb classes are defined empty, so only the shared table, th and td
		    // rules style them.
		    s += ""
					+ "\n"
					+ "\n.cl_tabs_trst{"
					+ "\n}"
					+ "\n.cl_tabs_trst_td{"
					+ "\n}"
					+ "\n";

		    s += ""
					+ "\n.cl_tabs_trtb{"
					+ "\n}"
					+ "\n.cl_tabs_trtb_td{"
					+ "\n}"
					+ "\n";
				      
		    //tabT
			s += ""
			+ "\n"
			+ "\n"
			+ "\n"
			+ "\n"
			+ "\n.cl_tabt{"
			+ "\n}"
			+ "\n.cl_tabt_trh{"
			+ "\n}"
			+ "\n.cl_tabt_trh_th1{"
			+ "\ntext-align: center;"
			+ "\nbackground-color: #00ff00;"
			+ "\n}"
			+ "\n.cl_tabt_trh_th2{"
			+ "\ntext-align: center;"
			+ "\nbackground-color: #c0dcc0;"
			+ "\n}"
			+ "\n.cl_tabt_trn{"
			+ "\n}"
			+ "\n.cl_tabt_trn_td{"
			+ "\npadding-left: 5px;"
			+ "\npadding-right: 5px;"
			+ "\n}"
			+ "\n";
			
		    //tabA
			s += ""
			+ "\n"
			+ "\n"
			+ "\n"
			+ "\n"
			+ "\n"
			+ "\n.cl_taba{"
			+ "\n}"
			+ "\n.cl_taba_trh{"
			+ "\n}"
			+ "\n.cl_taba_trh_th{"
			+ "\n}"
			+ "\n.cl_taba_trn{"
			+ "\n}"
			+ "\n.cl_taba_trn_td_1{"
			+ "\ntext-align: center;"
			+ "\n}"
			+ "\n.cl_taba_trn_td_2{"
			+ "\n"
			+ "\n}"
			+ "\n";
			
		    //tabB
			s += ""
			+ "\n"
			+ "\n"
			+ "\n"
			+ "\n.cl_tabb{"
			+ "\n}"
			+ "\n.cl_tabb_trh{"
			+ "\n}"
			+ "\n.cl_tabb_trh_th{"
			+ "\ntext-align: center;"
			+ "\nbackground-color: #c0dcc0;"
			+ "\n}"
			+ "\n.cl_tabb_trn{"
			+ "\n}"
			+ "\n.cl_tabb_trn_td_1{"
			+ "\ntext-align: center;"
			+ "\n}"
			+ "\n.cl_tabb_trn_td_2{"
			+ "\npadding-left: 5px;"
			+ "\npadding-right: 5px;"
			+ "\n}"
			+ "\n";
			
		     
		    // Caps images at 4in wide. height auto scales the height with the width, so the aspect
		    // ratio is kept.
		    s +=""
					+ "\n"
					+ "\n"
					+ "\nimg {"
	        		+ "\n    height: auto;"
	        		+ "\n    max-width: 4in;"
	        		+ "\n}"
	        		+ "\n"
	        		+ "\n"
	        		;
			
		    // Returns a new string on each call. Callers may cache it, since its content is fixed.
		    return s;
	}
}
