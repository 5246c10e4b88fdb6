/*
 * Holds two rows as a pair; buildZeilenPaare puts a type row from table 2310 first and the
 * referring record second.
 */
package tallelix.columns;

import tmtemplate.databox.DataboxZeile;

public class ZeilenPaar {
    private DataboxZeile first = null;
    private DataboxZeile second = null;

    public DataboxZeile getFirst() { return first; }
    public void setFirst(DataboxZeile first) { this.first = first; }
    public DataboxZeile getSecond() { return second; }
    public void setSecond(DataboxZeile second) { this.second = second; }
}
