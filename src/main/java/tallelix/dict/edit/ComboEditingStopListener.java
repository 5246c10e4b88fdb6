/*
 * Ends editing as soon as the suggestion combo fires an action event, so the chosen entry is
 * committed at once through ComplexCellEditor.stopCellEditing.
 */
package tallelix.dict.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboEditingStopListener implements ActionListener
{
    final ComplexCellEditor cellEditor;

    ComboEditingStopListener(ComplexCellEditor cellEditor)
    {
        this.cellEditor = cellEditor;
    }

    public void actionPerformed(ActionEvent evt)
    {
        cellEditor.stopCellEditing();
    }
}
