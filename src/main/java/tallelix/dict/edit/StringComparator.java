/*
 * Raw Comparator that orders strings by String.compareTo. A non-String argument throws
 * ClassCastException, and a null argument throws NullPointerException.
 */
package tallelix.dict.edit;

import java.util.Comparator;

class StringComparator implements Comparator
{
    public int compareStrings(String a, String b)
    {
        return a.compareTo(b);
    }

    public int compare(Object a, Object b)
    {
        return compareStrings((String)a, (String)b);
    }
}
