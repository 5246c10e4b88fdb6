/*
 * A single-selection list whose elements are CheckBoxItem objects, drawn by CheckBoxCellRenderer
 * and toggled on mouse press by ToggleCheckOnClick.
 */
package tallelix.attributeeditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class CheckBoxList extends JList {
  
  public CheckBoxList() {
    super();
    setCellRenderer(new CheckBoxCellRenderer());
    addMouseListener(new ToggleCheckOnClick(this));
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  
  /**
   * Enables or disables each item rather than the list itself; ToggleCheckOnClick ignores presses
   * on disabled items.
   */
  public void setEnabled(boolean enabled) {
    
    int l = this.getModel().getSize();
    for (int i=0; i<l;i++) {
      ((CheckBoxItem) this.getModel().getElementAt(i)).setEnabled(enabled);
    }
    
    repaint();
  } 

  
  /**
   * Returns the checked items, not the list's row selection, in model order; an empty model gives
   * an empty list.
   */
  public List getSelectedItems() {
    
    List selectedItems = new ArrayList();
    
    int l = this.getModel().getSize();
    for (int i=0; i<l;i++) {
      CheckBoxItem cbi = (CheckBoxItem) this.getModel().getElementAt(i);
      
      if (cbi.isSelected()) {
        selectedItems.add(cbi);
      }
    }
    
    return selectedItems;
  }

}
