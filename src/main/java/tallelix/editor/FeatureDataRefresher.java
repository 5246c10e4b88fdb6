/*
 * ComplexCellEditor callback that reloads FeaturePanel's DictTableModel and then fires a full
 * data-changed event for the table.
 */
package tallelix.editor;

import tmtemplate.einstellungen.IListener;

class FeatureDataRefresher implements IListener {

  final FeaturePanel owner;

  FeatureDataRefresher(FeaturePanel panel) {
    owner = panel;
  }

  public void updateListener(Object source) {
    owner.tableModel.refresh();
    owner.tableModel.fireTableDataChanged();
  }
}
