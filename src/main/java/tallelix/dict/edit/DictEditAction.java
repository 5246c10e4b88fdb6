/*
 * Opens a selection dialog when a pick button in the dictionary table is pressed. It resolves the
 * referenced type from the cell's child id and builds a list of that type's entries with only the
 * first filter shown. It then hands a DictEditCallback to the dialog, so the chosen row is written
 * back through the editor, cell and button held here.
 */
package tallelix.dict.edit;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.PE_TAB_Dict_Combo_Detail;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tallelix.columns.TableLayoutSetup;

class DictEditAction implements ActionListener {
  /**
   * Package-visible so DictEditCallback can reach the controller, listener, cell and button
   * through this action.
   */
  final ComplexCellEditor cellEditor;
  final DictCell cell;
  final PickButton button;

  DictEditAction(ComplexCellEditor cellEditor, final DictCell cell, PickButton button) {
    this.cellEditor = cellEditor;
    this.cell = cell;
    this.button = button;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The child id of a reference cell is the referenced type id, so this gives that type's table
    // number for the list panel.
    int tabNr = TableLayoutSetup.tabNrOf(cell.getChildId());
    TableLayoutSetup.initDefaults(cellEditor.controller, cell.getChildId());
    // Type definition row of the referenced type; its column 5 is handed to the list panel.
    DataboxZeile typeRow =
        cellEditor
            .controller
            .getData()
            .getTabelle(2310, 0)
            .getObjById(cell.getChildId());
    // Dialog setup
    InterfacePanelEinstellungen_Detail panelDetail =
        new PE_TAB_Dict_Combo_Detail(cellEditor.controller, typeRow.get(5), tabNr, 1, null);
    PanelEinstellungListeConfig config = panelDetail.getConfig();
    // Every detail, create, edit, delete, export, print and duplicate control is hidden, so the
    // dialog only serves to pick a row.
    config.setPanelDetailHide(true);
    config.setButtonCreateHide(true);
    config.setButtonEditHide(true);
    config.setButtonDeleteHide(true);
    config.setButtonExportHide(true);
    config.setButtonPDFHide(true);
    config.setButtonPrintHide(true);
    config.setButtonDublHide(true);
    config.setFilter1Hide(false);
    config.setDialogSize(new Dimension(550, 600));
    PE_TAB settingsList = new PE_TAB(cellEditor.controller, panelDetail, null);
    DialogEinstellungenDict dialog =
        new DialogEinstellungenDict(cellEditor.controller, settingsList, new DictEditCallback(this));
    dialog.setVisible(true);
  }
}
