package tallelix.editor;

/** The table model of FeaturePanel: the same columns and editing as AttributePanel's. */
class EditableTableModel extends AttributeTableModel {

  EditableTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }
}
