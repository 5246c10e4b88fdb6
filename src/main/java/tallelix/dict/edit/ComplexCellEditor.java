/*
 * Table cell editor that builds a different editing component for each DictCell type code and
 * turns that component's content back into a stored string. getTableCellEditorComponent picks the
 * component and keeps it in the editor field, and getCellEditorValue later reads that same field,
 * so both calls must be made in that order for the same cell. When a number, amount or date cannot
 * be converted, a modal ErrorDialog opens, and its TmString holder supplies the corrected value.
 * Combo and yes/no selections end editing as soon as they fire, through listeners that call
 * stopCellEditing.
 */
package tallelix.dict.edit;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmString;
import tmtemplate.tmUtils.TmUtils;
import tallelix.scanbild.BildDialog;

/**
 * Kontrolliert den Editor einer ComplexCell
 */
public class ComplexCellEditor extends AbstractCellEditor implements TableCellEditor
{
    /**
     * Supplies translated texts, the data tables read for suggestions, and the owner window for
     * dialogs. LabelUpdateListener also reads it directly.
     */
    Controller controller;
    IListener listener;
    
    /** Edit type, 1 by default. */
    protected int editType = 1;
    
    /** Aktuell erzeuger Editor, wird in getCellEdittorValue verwendet */
    private Component editor;

    
    public ComplexCellEditor(Controller controller, IListener listener)
    {
        this.controller = controller;
        this.listener = listener;
    }
    
    /**
     * Creates a new component on every call. Any value that is not a DictCell gets the plain text
     * field, and so does a DictCell whose type is 7, 8 or any code not handled below. Handled
     * codes: 2 suggestion combo, 3 DictNumberField, 4 YesNoComboBox, 5 DictAmountField, 6
     * DictDateField, 9 TaggedLabel (opens BildDialog right away), 100 PickButton, 101 JLabel with
     * an icon.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int rowIndex, int vColIndex)
    {
        // For a value that is not a DictCell the text stays "???", and getCellEditorValue then
        // returns "???" as typed.
        JTextField textField = new JTextField("???");
        this.editor = textField;
        
        if (value instanceof DictCell)
        {
            DictCell dictCell = (DictCell)value;
            String text = dictCell.getText();
            textField.setText(text);
            
            if (dictCell.getType() == 2)
            {
                final JComboBox combo = new JComboBox();
                
                List suggestions = new ArrayList();
                // Suggestions come from getTabelle(2312, 0). Each row whose column 0 equals the
                // cell's field id as decimal text adds its column 1. Example: field id 17 matches
                // rows whose first column is "17". Duplicates are kept.
                List<DataboxZeile> zeilen = controller.getData().getTabelle(2312,0).getZeilen();
                for (DataboxZeile zeile : zeilen)
                {
                    if (zeile.get(0).equals(""+dictCell.getFieldId()))
                        suggestions.add(zeile.get(1));
                }
                
                // String.compareTo orders by UTF-16 code unit, so uppercase sorts before
                // lowercase, e.g. "Zebra" before "apple".
                Collections.sort(suggestions, new StringComparator());

                for (final String suggestion : (List<String>) suggestions)
                {
                    combo.addItem(suggestion);
                }
                
                // The preselection happens before the stop listener is attached, so any action
                // event it triggers cannot end editing early.
                TmUtils.setComboItem(text, combo);
                
                combo.addActionListener(new ComboEditingStopListener(this));
                
                this.editor = combo;
            }
            else if (dictCell.getType() == 3)
            {
                DictNumberField numberField = new DictNumberField();
                numberField.setText(text);
                this.editor = numberField;
            }
            else if (dictCell.getType() == 4)
            {
                // Index 0 is blank, 1 the translated yes and 2 the translated no.
                // getCellEditorValue maps these indices back to "J", "N" and "", so the order of
                // these adds must not change.
                YesNoComboBox yesno = new YesNoComboBox();
                yesno.addItem("");
                yesno.addItem(controller.s("ja"));
                yesno.addItem(controller.s("nein"));
                
                // Only the exact strings "J" and "N" map to a translated label. Any other stored
                // text, including "", leaves comboValue empty.
                String comboValue = "";
                if (text.equals("J"))
                    comboValue = controller.s("ja");
                if (text.equals("N"))
                    comboValue = controller.s("nein");
                
                TmUtils.setComboItem(comboValue, yesno);
                // Attached after the preselection for the same reason as the suggestion combo.
                yesno.addActionListener(new YesNoEditingStopListener(this));
                
                this.editor = yesno;
            }
            else if (dictCell.getType() == 5)
            {
                DictAmountField amountField = new DictAmountField();
                amountField.setText(text);
                this.editor = amountField;
            }
            else if (dictCell.getType() == 6)
            {
                // The stored date is converted to display form for editing, and getCellEditorValue
                // converts it back with TmDatum.guiToDb.
                String newText = TmDatum.dbToGui(controller, text);
                
                DictDateField dateField = new DictDateField();
                dateField.setText(newText);
                this.editor = dateField;
            }
            else if (dictCell.getType() == 7
                 ||  dictCell.getType() == 8)
            {
                // Text types keep the plain text field.
            }
            else if (dictCell.getType() == 9)
            {
                String newText = DictCellRenderer.formatCount(controller, text);

                // Shows the formatted count but keeps the unformatted text as the raw value, which
                // getCellEditorValue returns in place of the label text.
                final TaggedLabel jlabel = new TaggedLabel(newText, text);
                jlabel.setBorder(BorderFactory.createCompoundBorder(jlabel.getBorder(), 
                                                                         BorderFactory.createEmptyBorder(0, 5, 0, 5)));

                String bildKey = dictCell.getKey();
                // BildDialog is modal, so setVisible blocks here. Both of its close paths (window
                // close and Escape) call LabelUpdateListener, which rewrites this label's text and
                // raw value with the new count before the label is returned.
                BildDialog dialog = new BildDialog(controller, bildKey, new LabelUpdateListener(this, jlabel));
                dialog.setVisible(true);

                this.editor = jlabel;
            }
            else if (dictCell.getType() == 100)
            {
                // Shows the translated prompt when the text is empty, otherwise the current text.
                // Clicks go to DictEditAction together with this editor, the cell and the button.
                PickButton button = new PickButton();
 
                if (text.isEmpty())
                {
                    button.setText(controller.s("auswaehlen..."));
                }
                else
                {
                    button.setText(text);  
                }
                
                button.setHorizontalAlignment(SwingConstants.LEFT);
                button.addActionListener(new DictEditAction(this, dictCell, button));
                
                this.editor = button;
            }
            else if (dictCell.getType() == 101)
            {
                JLabel jlabel = new JLabel(text);
                
                jlabel.setBorder(BorderFactory.createCompoundBorder(jlabel.getBorder(), 
                                                                    BorderFactory.createEmptyBorder(0, 5, 0, 5)));
                jlabel.setIcon(new ImageIcon(this.getClass().getResource("/12_12/Verweis12.png")));
                
                this.editor = jlabel;
            }
        }
        
        return this.editor;
    }
    
    /**
     * Reads back the component made by the latest getTableCellEditorComponent call. YesNoComboBox
     * extends JComboBox, so it must be tested before the JComboBox branch. The Dict field types
     * are likewise tested before the generic JTextField branch.
     */
    public Object getCellEditorValue()
    {
        if (editor instanceof TaggedLabel)
            return ((TaggedLabel)editor).getRawValue();
        
        if (editor instanceof DictAmountField)
        {
            String value = ((DictAmountField)editor).getText();
            
            // Empty input is stored as "" without any validation. The same holds for the date and
            // number paths below.
            if (value.isEmpty()) return "";
            
            try
            {
                // Converts the amount from display form to database form. Any exception, not only
                // a parse error, opens ErrorDialog with type 5.
                TmBetrag betrag = TmBetrag.getGuiToTmbetrag(controller, value);
                return betrag.getTmbetragToDb();
            }
            catch (Exception e)
            {
                // The holder starts as "", so leaving the dialog by Cancel, Escape or the window
                // frame yields an empty value. A successful save replaces it with the converted
                // input.
                TmString result = new TmString("");
                ErrorDialog errorDialog = new ErrorDialog(controller, "", 5, value, result);
                errorDialog.setVisible(true);
                return result.getString1();
            }
        }
        
        if (editor instanceof DictDateField)
        {
            String value = ((DictDateField)editor).getText();
            
            if (value.isEmpty()) return "";
            
            // guiToDb signals failure by returning null, whereas the amount path relies on an
            // exception.
            String newValue = TmDatum.guiToDb(controller, value);
            
            if (newValue != null)
            {
                return newValue;
            }
            else
            {
                TmString result = new TmString("");
                ErrorDialog errorDialog = new ErrorDialog(controller, "", 6, value, result);
                errorDialog.setVisible(true);
                return result.getString1();
            }
        }
        
        if (editor instanceof DictNumberField)
        {
            String value = ((DictNumberField)editor).getText();
            
            if (value.isEmpty()) return "";
            
            try
            {
                // The parse only validates; the original text is returned unchanged. Example:
                // "007" stays "007", while "3000000000" exceeds the int range and opens the error
                // dialog.
                Integer.parseInt(value);
                return value;
            }
            catch (NumberFormatException nfe)
            {
                TmString result = new TmString("");
                ErrorDialog errorDialog = new ErrorDialog(controller, "", 3, value, result);
                errorDialog.setVisible(true);
                return result.getString1();
            }
        }
        
        // Reached for types 7 and 8, for unhandled type codes and for values that are not a
        // DictCell. It returns the text exactly as typed.
        if (editor instanceof JTextField)
        {
            return ((JTextField)editor).getText();
        }
        
        if (editor instanceof YesNoComboBox)
        {
            YesNoComboBox combo = (YesNoComboBox)editor;
            if (combo.getSelectedIndex() == 1) // Ja
                return "J";
            if (combo.getSelectedIndex() == 2) // Nein
                return "N";
            return "";
        }
        
        // The type-2 suggestion combo; its value is whatever TmUtils.getComboValue reads from it.
        if (editor instanceof JComboBox)
            return TmUtils.getComboValue( (JComboBox)editor );

        // The PickButton of type 100 and the JLabel of type 101 match no branch and so always
        // yield "".
        return "";
    }
    
    public boolean isCellEditable(EventObject anEvent)
    {
        // Accepting every event means a single click is enough to start editing.
        return true;
    }
    
    public boolean shouldSelectCell(EventObject anEvent)
    {
        return true;
    }
    
    public void cancelCellEditing()
    {
        fireEditingCanceled();
    }
    
    public boolean stopCellEditing()
    {
        // Never rejects a value here. Conversion happens in getCellEditorValue, which JTable calls
        // while handling the editing-stopped event.
        fireEditingStopped();
        return true;
    }
}
