/*
 * ComplexCellEditor callback that reloads the panel's DictTableModel, then fires a full
 * data-changed event so the table redraws.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

class AttributeDataRefresher implements IListener {

  final AttributePanel owner;

  AttributeDataRefresher(AttributePanel panel) {
    owner = panel;
  }

  public void updateListener(Object source) {
    owner.tableModel.refresh();
    owner.tableModel.fireTableDataChanged();
  }
}
