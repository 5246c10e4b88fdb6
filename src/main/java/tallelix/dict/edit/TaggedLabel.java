/*
 * Label that shows one text while carrying a separate raw value. ComplexCellEditor returns the raw
 * value, not the shown text, as the edited cell value.
 */
package tallelix.dict.edit;

import javax.swing.JLabel;

public class TaggedLabel extends JLabel
{
    private String rawValue = "";
    
    public TaggedLabel(String text, String rawValue)
    {
        super(text);
        this.rawValue = rawValue;
    }
    
    public String getRawValue() { return this.rawValue; }
    public void setRawValue(String rawValue) { this.rawValue = rawValue; }
}
