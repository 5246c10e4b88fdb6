/*
 * Receives the count string BildDialog sends on close and updates the editor's TaggedLabel. The
 * label text becomes the count formatted by DictCellRenderer.formatCount, and the raw value
 * becomes the unformatted count returned by getCellEditorValue.
 */
package tallelix.dict.edit;

import tmtemplate.einstellungen.IListener;

/**
 * Listener to update the label after the BildDialog
 * was closed.
 *
 */
class LabelUpdateListener implements IListener
{
    final TaggedLabel label;
    final ComplexCellEditor cellEditor;

    LabelUpdateListener(ComplexCellEditor cellEditor, TaggedLabel label)
    {
        this.cellEditor = cellEditor;
        this.label = label;
    }

    public void updateListener(Object aDaten)
    {
        String count = (String)aDaten;
        String newText = DictCellRenderer.formatCount(cellEditor.controller, count);
            
        label.setText(newText);
        label.setRawValue(count);
    }
}
