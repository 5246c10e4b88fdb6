/*
 * Keeps a prefix and a last-used counter per data table in database settings, keyed by the key
 * text plus the table number from TableLayoutSetup. nextNumber combines the two to produce the
 * next unused number for a type.
 */
package tallelix.columns;


import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmUtils;

public class NummerGenerator {
	private static String prefixKey = "num.praefix.";
	private static String nummerKey = "num.nummer.";

	public static String getPrefix( Controller c, int typ ) {
		int tab = TableLayoutSetup.tabNrOf( typ );
		String nameprefix = prefixKey + tab;

		String s = c.getDBEinstellung( nameprefix );
		if( s == null ) s = "";
		return s;
	}

	/**
	 * A missing counter yields 0, so the first number handed out is the prefix plus 1.
	 */
	public static int getLastNumber( Controller c, int typ ) {
		int tab = TableLayoutSetup.tabNrOf( typ );
		String namenummer = nummerKey + tab;

		return TmUtils.pars( c.getDBEinstellung( namenummer ), 0 );
	}

	public static void setPrefix( Controller c, int typ, String prefix ) {
		int tab = TableLayoutSetup.tabNrOf( typ );
		String nameprefix = prefixKey + tab;

		c.setDBEinstellung( nameprefix, prefix );
	}

	public static void setLastNumber( Controller c, int typ, int number ) {
		int tab = TableLayoutSetup.tabNrOf( typ );
		String namenummer = nummerKey + tab;

		c.setDBEinstellung( namenummer, number );
	}

	/**
	 * Returns "" for a type missing from table 2310. Otherwise it tries prefix plus counter+1 and
	 * steps past values already in column 2. For example, prefix "R-", counter 41 and an existing
	 * "R-42" give "R-43" and store 43.
	 */
	public static String nextNumber( Controller c, int typ ) {
		String s = "";
		if( c.getData().getTabelle( 2310, 0 ).getObjById( typ ) == null ) return s;

		String prefix = getPrefix( c, typ );
		int number = getLastNumber( c, typ ) + 1;

		while( numberExists( c, typ, prefix + number ) ) {
			number++;
		}

		s = prefix + number;
		setLastNumber( c, typ, number );

		return s;
	}

	private static boolean numberExists( Controller c, int typ, String numberfull ) {
		int tab = TableLayoutSetup.tabNrOf( typ );
		
		for( DataboxZeile z : c.getData().getTabelle( tab, 0 ).getZeilen() ) {
			if( z.get( 2 ).equals( numberfull ) ) return true;
		}

		return false;
	}
}
