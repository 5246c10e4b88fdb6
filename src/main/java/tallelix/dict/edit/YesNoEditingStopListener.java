/*
 * Ends editing when the yes/no combo fires an action event, so a selection is committed at once
 * through ComplexCellEditor.stopCellEditing.
 */
package tallelix.dict.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YesNoEditingStopListener implements ActionListener
{
    final ComplexCellEditor cellEditor;

    YesNoEditingStopListener(ComplexCellEditor cellEditor)
    {
        this.cellEditor = cellEditor;
    }

    public void actionPerformed(ActionEvent evt)
    {
        cellEditor.stopCellEditing();
    }
}
