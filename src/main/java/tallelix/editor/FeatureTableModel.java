package tallelix.editor;

/** The table model of FeaturePanel: the same columns and editing as AttributePanel's. */
class FeatureTableModel extends AttributeTableModel {

  FeatureTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }
}
