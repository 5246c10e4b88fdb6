/*
 * Static helpers over the controller's data tables. applyDefaults fills a new row's columns from
 * the matching definitions in table 2311. The getters return fields of a type's row in table 2310,
 * and typeName maps a kind code to a localized label. deleteRecursive removes a row only after
 * removing the rows that point to it.
 */
package tallelix.columns;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmUtils;

public class AttributeHelper {

	/**
	 * Only definitions in table 2311 with column 6 "J", column 0 equal to typ and column 3 "0"
	 * apply. Each writes into the column index held in its own column 7, and definitions of other
	 * kinds leave the row untouched.
	 */
	public static void applyDefaults( Controller c, DataboxZeile zeile, int typ ) {
		for( DataboxZeile z : c.getData().getTabelle( 2311, 0 ).getZeilen() ) {
			if( !z.get( 6 ).equals( "J" ) ) continue;
			if( !z.get( 0 ).equals( typ + "" ) ) continue;
			if( !z.get( 3 ).equals( "0" ) ) continue;

			if( z.get( 4 ).equals( "2" ) ) {
				String inhalt = "";

				// The first row of table 2312 linked to this definition with column 2 "J" supplies
				// the value; with none, the column is still set to an empty string.
				for( DataboxZeile z2 : c.getData().getTabelle( 2312, 0 ).getZeilen() ) {
					if( !z2.get( 0 ).equals( z.getId() + "" ) ) continue;
					if( !z2.get( 2 ).equals( "J" ) ) continue;
					inhalt = z2.get( 1 );
					break;
				}

				int spalte = TmUtils.pars( z.get( 7 ), -1 );
				if( spalte == -1 ) continue;

				zeile.set( spalte, inhalt );
			} else if( z.get( 4 ).equals( "6" ) ) {
				// Datum
				if( !z.get( 8 ).equals( "J" ) ) continue;
				Date datum = TmDatum.getCurDatum();

				// Addieren
				int einheit = Calendar.DATE;
				// Column 11 picks the unit, column 10 the count and column 9 the sign. For "1",
				// "3" and "1" the stored date is today minus three months.
				if( z.get( 11 ).equals( "1" ) ) einheit = Calendar.MONTH;
				else if( z.get( 11 ).equals( "2" ) ) einheit = Calendar.YEAR;

				Date datum2 = null;
				int anzahl = TmUtils.pars( z.get( 10 ), 0 );
				if( z.get( 9 ).equals( "0" ) ) datum2 = TmDatum.getDatum_Plus( datum, einheit, anzahl );
				else datum2 = TmDatum.getDatum_Plus( datum, einheit, -1 * anzahl );

				int spalte = TmUtils.pars( z.get( 7 ), -1 );
				if( spalte == -1 ) continue;

				zeile.set( spalte, TmDatum.dateToDb( datum2 ) );
			}
		}
	}

	/**
	 * Returns the literal "Error" when typ has no row in table 2310; getName and getTabTitle do
	 * the same.
	 */
	public static String getNumber( Controller c, String typ ) {
		DataboxZeile z = c.getData().getTabelle( 2310, 0 ).getObjById( typ );
		if( z == null ) return "Error";
		return z.get( 4 );
	}

	public static String getName( Controller c, String typ ) {
		DataboxZeile z = c.getData().getTabelle( 2310, 0 ).getObjById( typ );
		if( z == null ) return "Error";
		return z.get( 5 );
	}

	public static String getTabTitle( Controller c, String typ ) {
		DataboxZeile z = c.getData().getTabelle( 2310, 0 ).getObjById( typ );
		if( z == null ) return "Error";
		return z.get( 10 );
	}

	public static String typeName( Controller c, DataboxZeile z ) {
		// Codes outside 1 to 9 give "Unbekannt", and so does text that yields the fallback 0.
		int typ = TmUtils.pars( z.get( 4 ), 0 );
		if( typ == 1 ) return c.s( "text" );
		else if( typ == 2 ) return c.s( "auswahlfeld" );
		else if( typ == 3 ) return c.s( "zahl" );
		else if( typ == 4 ) return c.s( "ja" ) + "/" + c.s( "nein" );
		else if( typ == 5 ) return c.s( "betrag" );
		else if( typ == 6 ) return c.s( "datum" );
		else if( typ == 7 ) return c.s( "zeitstempel" );
		else if( typ == 8 ) return c.s( "uhrzeit" );
		else if( typ == 9 ) return c.s( "bild" );

		return "Unbekannt";
	}

	/**
	 * Children go first. For each definition of typ whose column 3 is not "0", rows of the
	 * referenced type whose column 5 holds this row's id are deleted recursively. Then come rows
	 * of table 2301 with this id in column 1, and last the row itself.
	 */
	public static void deleteRecursive( Controller c, int typ, DataboxZeile zeile ) {
		// alle unterzeile finden
		for( DataboxZeile z : c.getData().getTabelle( 2311, 0 ).getZeilen() ) {
			if( !z.get( 0 ).equals( typ + "" ) ) continue;
			if( z.get( 3 ).equals( "0" ) ) continue; // eigene Spalten

			int refid = TmUtils.pars( z.get( 5 ), -1 );
			if( refid == -1 ) {
				TmLog.log( "deleteObj referenz error. " + z.getId() );
				continue;
			}

			// Matches are gathered before recursing, so the scanned table is not altered by
			// removals made inside that scan.
			List list = new ArrayList();
			int tab = TableLayoutSetup.tabNrOf( refid );
			for( DataboxZeile z2 : c.getData().getTabelle( tab, 0 ).getZeilen() ) {
				if( !z2.get( 5 ).equals( zeile.getId() + "" ) ) continue;
				list.add( z2 );
			}

			for( Iterator it = list.iterator(); it.hasNext(); ) {
				DataboxZeile z2 = (DataboxZeile)it.next();
				deleteRecursive( c, refid, z2 );
			}
		}

		for( DataboxZeile z : c.getData().getTabelle( 2301, 0 ).getZeilen() ) {
			if( z.get( 1 ).equals( zeile.getId() + "" ) ) c.getData().remove( 2301, z );
		}

		int tab = TableLayoutSetup.tabNrOf( typ );
		c.getData().remove( tab, zeile );
	}
}
