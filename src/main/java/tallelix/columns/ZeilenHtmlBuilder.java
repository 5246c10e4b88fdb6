/*
 * Builds an XHTML document string for one data row and, recursively, the rows beneath it.
 * renderPage writes the head and title, then renderDetailTable adds the row's fields and
 * references. It nests single child rows as further detail tables, and shows child lists either as
 * one detail table per entry or as a flat column table. renderValue formats each field by its kind
 * code, and PrintOptions flags decide which sections appear.
 */
package tallelix.columns;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.ColumnDto;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZeit;

public class ZeilenHtmlBuilder {

	/**
	 * Column 3 becomes the heading and column 2 the number. Before returning, every "&" not
	 * starting an entity becomes "&amp;" and every "<" not opening or closing a listed tag becomes
	 * "&lt;". So "a<b & c" turns into "a&lt;b &amp; c", while "<br />" is kept.
	 */
	public static String renderPage( Controller c, PrintOptions options, DataboxZeile zeile, int typ ) {
		String html = "";
		html += "<html><head>";
		html += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>";
		html += "<style>";
		html += c.getData().getDataVorlagen().getVorlageTxt( "tabCss" );
		html += "</style>";
		html += "</head><body>";

		html += "<h1>" + zeile.get( 3 ) + "</h1>";
		html += c.s( "nummer" ) + ": " + zeile.get( 2 );
		html += "<br />";

		if( options.isShowComment() ) {
			html += c.s( "kommentar" ) + ": " + options.getComment();
			html += "<br />";
		}

		html += "<br />";
		html += renderDetailTable( c, options, zeile, typ );
		html += "";
		html += "";
		html += "</body></html>";

		// XML für Flying Saucer: & und < aus den Werten maskieren (die eigenen Tags bleiben)
		return html.replaceAll( "&(?!(amp|lt|gt|quot|apos|#\\d+);)", "&amp;" ).replaceAll( "<(?!/?(html|head|meta|style|body|h1|br|table|tr|th|td|img)[\\s/>])", "&lt;" );
	}

	/**
	 * Returns "" for a null row, which happens when findChildRow finds no child. The field section
	 * needs showFields, while the child tables after it are added regardless of that flag.
	 */
	private static String renderDetailTable( Controller c, PrintOptions options, DataboxZeile zeile, int typ ) {
		if( zeile == null ) return "";

		DataboxZeile typzeile = c.getData().getTabelle( 2310, 0 ).getObjById( typ );

		String html = "";
		html += "<table class=\"cl_tabs\">";

		if( options.isShowFields() ) {
			// Attribute
			html += "<tr class=\"cl_tabs_trh2\">";
			String name = AttributeHelper.getName( c, typ + "" );
			html += "<th class=\"cl_tabs_trh2_th\" colspan=\"2\">" + name + "</th>";
			html += "</tr>";

			html += "<tr class=\"cl_tabs_trat\">";
			html += "<th class=\"cl_tabs_trat_th1\">" + c.s( "attribut" ) + "</th>";
			html += "<th class=\"cl_tabs_trat_th2\">" + c.s( "wert" ) + "</th>";
			html += "</tr>";

			html += "<tr class=\"cl_tabs_trno\">";
			html += "<td class=\"cl_tabs_trno_1\">" + c.s( "createdt" ) + ":</td>";
			// Columns 0 and 1 of a row hold the creation and update timestamps, each shown as date
			// plus long-format time.
			html += "<td class=\"cl_tabs_trno_2\">" + TmDatum.getGuiDatumAusTS( c, zeile.get( 0 ) ) + " " + TmZeit.getGuiZeitAusTS( c.getFormatTmZeitLang(), zeile.get( 0 ) ) + "</td>";
			html += "</tr>";

			html += "<tr class=\"cl_tabs_trno\">";
			html += "<td class=\"cl_tabs_trno_1\">" + c.s( "updatedt" ) + ":</td>";
			html += "<td class=\"cl_tabs_trno_2\">" + TmDatum.getGuiDatumAusTS( c, zeile.get( 1 ) ) + " " + TmZeit.getGuiZeitAusTS( c.getFormatTmZeitLang(), zeile.get( 1 ) ) + "</td>";
			html += "</tr>";

			// Only this type's definitions with column 6 "J" are shown, in table order. Kind "0"
			// in column 3 reads a column of this row, and kind "3" follows a reference.
			for( DataboxZeile zattr : c.getData().getTabelle( 2311, 0 ).getZeilen() ) {
				if( !zattr.get( 6 ).equals( "J" ) ) continue;
				if( !zattr.get( 0 ).equals( typzeile.getId() + "" ) ) continue;
				if( zattr.get( 3 ).equals( "0" ) ) {
					// eigene Spalten
					html += "<tr class=\"cl_tabs_trno\">";
					html += "<td class=\"cl_tabs_trno_1\">" + zattr.get( 1 ) + ":</td>";

					String wert = "";
					int spalte = TmUtils.pars( zattr.get( 7 ), -1 );

					if( spalte != -1 ) {
						wert = zeile.get( spalte );
						// The image key joins the row id and the definition's column number, e.g.
						// "17-9". renderChildTable builds the same form, so both find the same
						// image rows.
						String bildKey = zeile.getId() + "-" + zattr.get( 7 );
						wert = renderValue( c, options, wert, zattr.getId(), bildKey );
					}
					html += "<td class=\"cl_tabs_trno_2\">" + wert + "</td>";

					html += "</tr>";
				} else if( zattr.get( 3 ).equals( "3" ) ) {
					int referenz = TmUtils.pars( zattr.get( 5 ), -1 );
					if( referenz == -1 ) continue;

					// The link row is found by definition id, row id and referenced type. Its
					// column 3 holds the id of the referenced row, whose column 2 is shown.
					DataboxZeile verweis = ZeilenLookup.findRowByKeys( c, zattr.getId(), zeile.getId(), referenz );

					DataboxZeile refzeile = null;
					if( verweis != null ) {
						int tab = TableLayoutSetup.tabNrOf( referenz );
						refzeile = c.getData().getTabelle( tab, 0 ).getObjById( verweis.get( 3 ) );
					}
					name = AttributeHelper.getName( c, referenz + "" );
					String wert = refzeile == null ? "" : refzeile.get( 2 );

					html += "<tr class=\"cl_tabs_trve\">";
					html += "<td class=\"cl_tabs_trve_1\">" + name + ":</td>";
					html += "<td class=\"cl_tabs_trve_2\">" + wert + "</td>";
					html += "</tr>";

					// Column 12 lists, separated by semicolons, the ids of the referenced type's
					// own-column definitions to show beneath the reference. Without a referenced
					// row their values stay empty.
					String ids = zattr.get( 12 );
					for( DataboxZeile zattr2 : c.getData().getTabelle( 2311, 0 ).getZeilen() ) {
						if( !zattr2.get( 6 ).equals( "J" ) ) continue;
						if( !zattr2.get( 0 ).equals( zattr.get( 5 ) ) ) continue;
						if( !zattr2.get( 3 ).equals( "0" ) ) continue;
						if( !containsId( ids, zattr2.getId() ) ) continue;

						int refSpalte = TmUtils.pars( zattr2.get( 7 ), -1 );
						if( refSpalte == -1 ) continue;

						String wert2 = "";
						if( refzeile != null ) {
							wert2 = refzeile.get( refSpalte );
						}

						html += "<tr class=\"cl_tabs_trve\">";
						html += "<td class=\"cl_tabs_trve_3\">" + zattr2.get( 1 ) + ":</td>";
						html += "<td class=\"cl_tabs_trve_4\">" + wert2 + "</td>";
						html += "</tr>";
					}
				}
			}

			// Interne Notiz
			if( options.isShowNote() ) {
				html += "<tr class=\"cl_tabs_trno\">";
				html += "<td class=\"cl_tabs_trno_1\">" + c.s( "interne_notiz" ) + ":</td>";
				html += "<td class=\"cl_tabs_trno_2\">" + zeile.get( 4 ) + "</td>";
				html += "</tr>";
			}
		}

		// Subtables
		for( DataboxZeile zattr : c.getData().getTabelle( 2311, 0 ).getZeilen() ) {
			if( !zattr.get( 6 ).equals( "J" ) ) continue;
			if( !zattr.get( 0 ).equals( typzeile.getId() + "" ) ) continue;
			// Kind "1" nests the single child row as a full detail table, recursing with the
			// referenced type. Kind "2" shows the list entries and adds nothing when there are
			// none.
			if( zattr.get( 3 ).equals( "1" ) ) {
				// Struktur
				if( !options.isShowStructures() ) continue;

				int referenz = TmUtils.pars( zattr.get( 5 ), -1 );
				if( referenz == -1 ) continue;

				DataboxZeile unterzeile = findChildRow( c, zeile, referenz );
				String table = renderDetailTable( c, options, unterzeile, referenz );

				html += "<tr class=\"cl_tabs_trst\">";
				html += "<td class=\"cl_tabs_trst_td\" colspan=\"2\">" + table + "</td>";
				html += "</tr>";
			} else if( zattr.get( 3 ).equals( "2" ) ) {
				// eigene Liste
				if( !options.isShowLists() ) continue;

				int referenz = TmUtils.pars( zattr.get( 5 ), -1 );
				if( referenz == -1 ) continue;

				List<DataboxZeile> list = findChildRows( c, zeile, referenz );
				if( list.size() <= 0 ) continue;

				String table = "";
				if( options.isListsAsTable() ) table = renderChildTable( c, options, list, referenz );
				else table = renderChildList( c, options, list, referenz );

				html += "<tr class=\"cl_tabs_trtb\">";
				html += "<td class=\"cl_tabs_trtb_td\" colspan=\"2\">" + table + "</td>";
				html += "</tr>";
			}
		}

		html += "</table>";

		return html;
	}

	/**
	 * A child points to its parent through column 5, and column 6 "-1" marks the single structure
	 * child. The first such row in table order is returned, or null.
	 */
	private static DataboxZeile findChildRow( Controller c, DataboxZeile zeile, int typ ) {
		int tab = TableLayoutSetup.tabNrOf( typ );
		for( DataboxZeile z : c.getData().getTabelle( tab, 0 ).getZeilen() ) {
			if( z.get( 5 ).equals( zeile.getId() + "" ) && z.get( 6 ).equals( "-1" ) ) {
				return z;
			}
		}

		return null;
	}

	/**
	 * Collects, in table order, the child rows whose column 6 is anything but "-1"; these are the
	 * list entries.
	 */
	private static List findChildRows( Controller c, DataboxZeile zeile, int typ ) {
		List list = new ArrayList();
		int tab = TableLayoutSetup.tabNrOf( typ );
		for( DataboxZeile z : c.getData().getTabelle( tab, 0 ).getZeilen() ) {
			if( z.get( 5 ).equals( zeile.getId() + "" ) && !z.get( 6 ).equals( "-1" ) ) {
				list.add( z );
			}
		}

		return list;
	}

	/**
	 * Each entry gets its number from column 2 and a complete nested detail table, so deeper
	 * structures and lists repeat inside every entry.
	 */
	private static String renderChildList( Controller c, PrintOptions options, List list, int typ ) {
		String html = "";
		html += "<table class=\"cl_taba\">";

		// Kopfzeile
		html += "<tr class=\"cl_taba_trh\">";
		html += "<th class=\"cl_taba_trh_th\">" + c.s( "nummer" ) + "</th>";
		html += "<th class=\"cl_taba_trh_th\">" + c.s( "objekt" ) + "</th>";
		html += "</tr>";

		for( Iterator it = list.iterator(); it.hasNext(); ) {
			DataboxZeile zeile = (DataboxZeile)it.next();

			String table = renderDetailTable( c, options, zeile, typ );

			html += "<tr class=\"cl_taba_trn\">";
			html += "<td class=\"cl_taba_trn_td_1\">" + zeile.get( 2 ) + "</td>";
			html += "<td class=\"cl_taba_trn_td_2\">" + table + "</td>";
			html += "</tr>";
		}

		html += "</table>";

		return html;
	}

	private static String renderChildTable( Controller c, PrintOptions options, List list, int typ ) {
		// Runs before the column layout of the type's table is read below.
		TableLayoutSetup.initDefaults( c, typ );

		int tab = TableLayoutSetup.tabNrOf( typ );
		String name = AttributeHelper.getName( c, typ + "" );
		TabellenColumns cols = c.getData().getTabellenSpalten().getTabellenColumnNachTabNr( tab, 0 );

		String html = "";
		html += "<table class=\"cl_tabt\">";

		html += "<tr class=\"cl_tabt_trh\">";
		html += "<th class=\"cl_tabt_trh_th1\" colspan=\"" + countVisibleColumns( cols ) + "\">" + name + "</th>";
		html += "</tr>";

		// Kopfzeile
		html += "<tr class=\"cl_tabt_trh\">";
		// Columns are fetched by positions 0 up to the count of columns with an index above -1, so
		// the header and every row use the same order.
		for( int i = 0; i < countVisibleColumns( cols ); i++ ) {
			String title = columnTitle( c, cols, i );
			html += "<th class=\"cl_tabt_trh_th2\">" + title + "</th>";
		}
		html += "</tr>";

		for( Iterator it = list.iterator(); it.hasNext(); ) {
			DataboxZeile zeile = (DataboxZeile)it.next();
			html += "<tr class=\"cl_tabt_trn\">";
			for( int i = 0; i < countVisibleColumns( cols ); i++ ) {
				ColumnDto col = cols.getColumnNachIndex( i );
				String wert = zeile.get( col.getNo() );
				String wert2 = wert;

				// Columns 0 and 1 are the timestamps. Other columns are formatted through the
				// definition mapped to the column number, with an image key of row id and column
				// number.
				if( col.getNo() == 0 ) {
					wert2 = TmDatum.getGuiDatumAusTS( c, zeile.get( 0 ) ) + " " + TmZeit.getGuiZeitAusTS( c.getFormatTmZeitLang(), zeile.get( 0 ) );
				} else if( col.getNo() == 1 ) {
					wert2 = TmDatum.getGuiDatumAusTS( c, zeile.get( 1 ) ) + " " + TmZeit.getGuiZeitAusTS( c.getFormatTmZeitLang(), zeile.get( 1 ) );
				} else {
					int feldId = findFieldId( c, col, typ );
					wert2 = renderValue( c, options, wert, feldId, zeile.getId() + "-" + col.getNo() );
				}

				html += "<td class=\"cl_tabt_trn_td\">" + wert2 + "</td>";
			}
			html += "</tr>";
		}
		html += "</table>";

		return html;
	}

	/**
	 * A feldId of -1 returns the raw value. Otherwise column 4 of the definition picks the format:
	 * "4" shows "J"/"N" as localized yes/no and leaves other values as they are, "5" is unchanged,
	 * "6" converts the stored date for display, and "9" treats the value as an image count.
	 */
	private static String renderValue( Controller c, PrintOptions options, String wert, int feldId, String bildKey ) {
		if( feldId == -1 ) {
			return wert;
		}

		String wert2 = wert;
		DataboxZeile attrzeile = c.getData().getTabelle( 2311, 0 ).getObjById( feldId );
		// Ja/Nein
		if( attrzeile.get( 4 ).equals( "4" ) ) {
			if( wert.equals( "J" ) ) wert2 = c.s( "ja" );
			else if( wert.equals( "N" ) ) wert2 = c.s( "nein" );
			// Betrag
		} else if( attrzeile.get( 4 ).equals( "5" ) ) {
			wert2 = wert;
			// Datum
		} else if( attrzeile.get( 4 ).equals( "6" ) ) {
			wert2 = TmDatum.dbToGui( c, wert );
			// Bilder
		} else if( attrzeile.get( 4 ).equals( "9" ) ) {
			// An empty count shows as 0, so "3" becomes "3 (" plus the "anzahl" text plus ")".
			if( wert.isEmpty() ) wert = "0";
			wert2 = wert + " (" + c.s( "anzahl" ) + ")";

			// With showImages and at least one row of table 2321 whose column 0 equals the image
			// key, the count text is replaced by a table of caption (column 2) and image.
			if( options.isShowImages() ) {
				List list = new ArrayList();
				for( DataboxZeile z : c.getData().getTabelle( 2321, 0 ).getZeilen() ) {
					if( !z.get( 0 ).equals( bildKey ) ) continue;
					list.add( z );
				}

				// Tabelle bauen
				if( list.size() > 0 ) {
					String html = "";
					html += "<table class=\"cl_tabb\">";
					html += "<tr class=\"cl_tabb_trh\">";
					html += "<th class=\"cl_tabb_trh_th\">" + c.s( "bezeichnung" ) + "</th>";
					html += "<th class=\"cl_tabb_trh_th\">" + c.s( "bild" ) + "</th>";
					html += "</tr>";
					for( Iterator it = list.iterator(); it.hasNext(); ) {
						DataboxZeile z = (DataboxZeile)it.next();
						html += "<tr class=\"cl_tabb_trn\">";
						html += "<td class=\"cl_tabb_trn_td_1\">" + z.get( 2 ) + "</td>";

						String imagename = c.getImageVerz() + File.separator + z.get( 3 );
						imagename = imagename.replaceAll( "\\\\", "//" );
						String reffile = "file:///" + imagename;
						String reftext = "<img src=\"" + reffile + "\" />";
						html += "<td class=\"cl_tabb_trn_td_2\">" + reftext + "</td>";

						html += "</tr>";
					}
					html += "</table>";
					wert2 = html;
				}
			}
		}

		return wert2;
	}

	/**
	 * Columns with index -1 are hidden and not counted.
	 */
	private static int countVisibleColumns( TabellenColumns cols ) {
		int cnt = 0;
		for( Iterator it = cols.getColumns().iterator(); it.hasNext(); ) {
			ColumnDto dto = (ColumnDto)it.next();
			if( dto.getIndex() > -1 ) cnt++;
		}
		return cnt;
	}

	private static String columnTitle( Controller c, TabellenColumns columns, int index ) {
		ColumnDto col = columns.getColumnNachIndex( index );
		if( col == null ) return "";
		return col.getTitle( c );
	}

	private static int findFieldId( Controller c, ColumnDto dto, int typ ) {
		// Column numbers below 8 give -1, so their values print raw. Otherwise the first
		// definition of the type whose column 7 equals the number supplies the id.
		if( dto.getNo() < 8 ) return -1;

		for( DataboxZeile z : c.getData().getTabelle( 2311, 0 ).getZeilen() ) {
			if( !z.get( 0 ).equals( typ + "" ) ) continue;
			int n = TmUtils.pars( z.get( 7 ), -1 );
			if( n == -1 ) continue;
			if( dto.getNo() == n ) return z.getId();
		}
		return -1;
	}

	/**
	 * Matches whole entries only: for "12;15", id 15 gives true and id 5 false, and an empty list
	 * gives false.
	 */
	private static boolean containsId( String liste, int id ) {
		String[] teile;
		if( liste.isEmpty() ) return false;
		teile = liste.split( ";" );
		for( int i = 0; i < teile.length; i++ ) {
			if( teile[i].equals( id + "" ) ) return true;
		}
		return false;
	}
}
