package tallelix.editor;

/** The table model of FeaturePanel: the same columns and editing as AttributePanel's. */
class EditableTableModel extends AttributeTableModel {

  final FeaturePanel owner;

  EditableTableModel(FeaturePanel panel, Object[][] data, Object[] columnNames) {
    super(null, data, columnNames);
    owner = panel;
  }
}
