/*
 * Receives the row picked in the selection dialog and applies it. It swaps the replacement entry
 * in table 2301 for this field, data row and child type. It then updates the pick button's text
 * and copies the picked row's column 2 into the edited data row. The editor's listener is called
 * last, after the entry and the data row have both been changed.
 */
package tallelix.dict.edit;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;
import tallelix.columns.TableLayoutSetup;
import tallelix.columns.ZeilenLookup;

class DictEditCallback implements IListener {
  final DictEditAction action;

  DictEditCallback(DictEditAction action) {
    this.action = action;
  }

  @Override
  public void updateListener(Object param) {
    // The dialog passes the chosen row as the parameter; its id is stored and its column 2 is the
    // display text.
    DataboxZeile pickedRow = (DataboxZeile) param;
    // 1. Remove existing replacement
    DataboxZeile existingRow =
        ZeilenLookup.findRowByKeys(
            action.cellEditor.controller,
            action.cell.getFieldId(),
            action.cell.getRowId(),
            action.cell.getChildId());
    // Only the entry found for this field, row and child triple is removed before the new one is
    // added.
    if (existingRow != null) action.cellEditor.controller.getData().remove(2301, existingRow);
    // 2. Add replacement
    DataboxZeile newRow = action.cellEditor.controller.newDto();
    // Columns 0 to 3 hold field id, data row id, child type id and picked row id, all as strings.
    newRow.set(0, "" + action.cell.getFieldId());
    newRow.set(1, "" + action.cell.getRowId());
    newRow.set(2, "" + action.cell.getChildId());
    newRow.set(3, "" + pickedRow.getId());
    action.cellEditor.controller.getData().add(2301, newRow);
    // 3. Preview
    action.button.setText(pickedRow.get(2));
    // 4. Update row of data
    DataboxZeile fieldRow =
        action
            .cellEditor
            .controller
            .getData()
            .getTabelle(2311, 0)
            .getObjById(action.cell.getFieldId());
    // Column 0 of the field definition names the type that owns the field, which leads to the
    // table holding the data row.
    DataboxZeile typeRow =
        action
            .cellEditor
            .controller
            .getData()
            .getTabelle(2310, 0)
            .getObjById(fieldRow.get(0));
    int tabNr = TableLayoutSetup.tabNrOf(typeRow.getId());
    DataboxZeile dataRow =
        action.cellEditor.controller.getData().getTabelle(tabNr, 0).getObjById(action.cell.getRowId());
    int keyField = TmUtils.pars(fieldRow.get(7), -1);
    // A field without a numeric index in column 7 leaves the data row unchanged.
    if (keyField != -1) {
      dataRow.set(keyField, pickedRow.get(2));
      action.cellEditor.controller.getData().updateTabelle(tabNr, dataRow);
    }
    // 5. Save it
    action.cellEditor.listener.updateListener(null);
  }
}
