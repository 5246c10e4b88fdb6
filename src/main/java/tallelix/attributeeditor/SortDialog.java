/*
 * Lets the user reorder either objects from data table 2310 or the attributes under one parent
 * from table 2311 by swapping the stored position numbers of two neighbouring rows. loadRows
 * copies the matching data rows into rows and shows one name per row, so index i in the JTable and
 * in rows refer to the same record; moveUp and moveDown depend on this. swapPositions writes both
 * rows back through the controller, reloads the list, selects the index its caller passes and
 * calls the IListener. SortSelectionListener reads table, rows and the two move buttons directly
 * to enable only the moves that can apply.
 */
package tallelix.attributeeditor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;
import tallelix.columns.AttributeHelper;

public class SortDialog extends JDialog
{
   // *******************************  Instanz-Variablen  *******************************

   // Basics
   private Controller controller;
   /**
    * Receives updateListener(null) after every swap.
    */
   private IListener listener;
   /**
    * False until the constructor's last step.
    */
   private boolean initialized;

   /**
    * True: rows come from table 2310 and positions are in column 9; false: rows come from table
    * 2311, filtered by parentId, and positions are in column 2.
    */
   private boolean sortsObjects;
   /**
    * Used only when sortsObjects is false; the value -1 leaves the list empty with both buttons
    * disabled.
    */
   private int parentId;
   public static String dialogTitle;
   /**
    * Kept in the same order as the JTable rows and replaced by a new list on each loadRows call;
    * SortSelectionListener reads its size.
    */
   List<DataboxZeile> rows;
   /**
    * Package-visible because SortSelectionListener reads its selection.
    */
   JTable table;

   // GUI
   JButton upButton;
   JButton downButton;
   private JButton closeButton;
   private JScrollPane scrollPane;

   
   // *******************************  Methoden  *******************************

   public SortDialog(Controller controller, IListener listener, boolean sortsObjects, int parentId)
   {
      // Modal and owned by the controller's main window.
      super(controller.getGui(), true);
      this.initialized = false;
      this.initComponents();
      this.controller = controller;
      this.listener = listener;
      this.sortsObjects = sortsObjects;
      this.parentId = parentId;
      // Centring needs the size that pack() set in initComponents.
      this.centerOnScreen();
      this.applyTexts();
      // loadRows needs sortsObjects and parentId, so it must follow their assignment.
      this.loadRows();
      // The selection listener is added only after rows has been filled, because it reads
      // rows.size().
      this.initListeners();
      this.initialized = true;
   }
   
   
   private void applyTexts()
   {
      dialogTitle = this.controller.s("sortierung_aendern");
      this.setTitle(this.controller.s("sortierung_aendern"));
      this.upButton.setText(this.controller.s("nach_oben"));
      this.downButton.setText(this.controller.s("nach_unten"));
      this.closeButton.setText(this.controller.s("schliessen"));
      // The single column header replaces the placeholder and depends on the mode.
      if (sortsObjects)
         this.table.getColumnModel().getColumn(0).setHeaderValue(this.controller.s("objekt"));
      else
         this.table.getColumnModel().getColumn(0).setHeaderValue(this.controller.s("attribut"));
      TmTabelle.setStyle(table);
      // Both buttons start disabled; SortSelectionListener enables them once exactly one row is
      // selected.
      this.upButton.setEnabled(false);
      this.downButton.setEnabled(false);
   }
   
   
   private void loadRows()
   {
      // Falls Sortierung nicht möglich -> Buttons sperren, keine weitere Aktion
      if (!sortsObjects && parentId == -1)
      {
         // Attributes with no parent (-1): the list stays empty, both moves stay off, and
         // setRowCount(0) removes every shown row, including the placeholders on the first call.
         this.upButton.setEnabled(false);
         this.downButton.setEnabled(false);
         this.rows = new ArrayList();
         ((DefaultTableModel)table.getModel()).setRowCount(0);
         return;
      }

      // Tabelle leeren
      DefaultTableModel dtm = (DefaultTableModel)table.getModel();
      // Removing from the last index down keeps the remaining indices valid during the loop; on
      // the first call this also removes the four placeholder rows from initComponents.
      for (int i = dtm.getRowCount()-1; i >= 0; i--)
      {
         dtm.removeRow(i);
      }

      // A new list each time, so references to the old rows list are not updated.
      this.rows = new ArrayList();

      if (sortsObjects)
      {
         // Zeilen in rows übertragen
         List<DataboxZeile> zeilen = this.controller.getData().getTabelle(2310, 0).getZeilen();
         // An object row is kept only when both column 7 and column 8 hold "J".
         for (DataboxZeile zeile : zeilen)
         {
            if (!zeile.get(7).equals("J"))
               continue;
            if (!zeile.get(8).equals("J"))
               continue;
            this.rows.add(zeile);
         }
      }
      else
      {
         // Zeilen in rows übertragen
         List<DataboxZeile> zeilen = this.controller.getData().getTabelle(2311, 0).getZeilen();
         // An attribute row is kept when column 6 holds "J" and column 0 equals parentId as text;
         // for example, parentId 42 matches "42" but not "042".
         for (DataboxZeile zeile : zeilen)
         {
            if (!zeile.get(6).equals("J"))
               continue;
            if (!zeile.get(0).equals("" + this.parentId))
               continue;
            this.rows.add(zeile);
         }
      }

      // Zeilen in Fenster übertragen
      for (DataboxZeile zeile : this.rows)
      {
         // One cell per row, matching the table's single column.
         String[] row = new String[1];
         // Objects show column 5 as their name.
         if (sortsObjects)
            row[0] = zeile.get(5);
         else // Attribute
         {
            // Attributname bestimmen
            if (zeile.get(3).equals("0")) // 0: Name direkt aus Tabelle nehmen
               row[0] = zeile.get(1);
            else // Parameter-Nr. bestimmen und Namen über diese wählen
            {
               // When column 3 is not "0", column 5 is read as a number for the name lookup; a
               // non-numeric value becomes -1 and is passed on as "-1".
               int referencedId = TmUtils.pars(zeile.get(5), -1);
               row[0] = AttributeHelper.getName(this.controller, "" + referencedId);
            }
         }
         // Rows are added in the order of rows, which keeps both lists indexed alike.
         dtm.addRow(row);
      }
   }
   
   
   private void initListeners()
   {
      // Fires on every selection change, including those caused by loadRows and
      // setRowSelectionInterval.
      this.table.getSelectionModel().addListSelectionListener(new SortSelectionListener(this));
   }
   
   
   /**
    * Called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents()
   {

      scrollPane = new JScrollPane();
      table = new JTable();
      upButton = new JButton();
      downButton = new JButton();
      closeButton = new JButton();

      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

      // Four empty placeholder rows and a placeholder header; loadRows clears the rows and
      // applyTexts sets the header, while SortTableModel keeps every cell read-only.
      table.setModel(new SortTableModel(
         new Object [][] {
            {null},
            {null},
            {null},
            {null}
         },
         new String [] {
            "Title 1"
         }
      ));
      table.setRowHeight(20);
      scrollPane.setViewportView(table);

      // The leading slash makes the icon lookup start at the classpath root.
      upButton.setIcon(new ImageIcon(getClass().getResource("/1uparrow 24-24.png"))); // NOI18N
      // Placeholder German text; applyTexts replaces it, as it does for the other buttons.
      upButton.setText("Nach oben");
      upButton.addActionListener(new SortUpListener(this));

      downButton.setIcon(new ImageIcon(getClass().getResource("/1downarrow 24-24.png"))); // NOI18N
      downButton.setText("Nach unten");
      downButton.addActionListener(new SortDownListener(this));

      closeButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
      closeButton.setText("Schlie\u00dfen");
      closeButton.addActionListener(new SortCloseListener(this));

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // The table has a preferred width of 426 and stretches with the dialog; Up and Down stay
      // left and Close is pushed right.
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                  .addGroup(layout.createSequentialGroup()
                     .addComponent(upButton)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(downButton)
                     .addGap(0, 0, Short.MAX_VALUE))
                  .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                     .addGap(0, 0, Short.MAX_VALUE)
                     .addComponent(closeButton)))
               .addContainerGap())
      );
      // Vertically: the move buttons on top, then the table with a preferred height of 490 that
      // takes any extra height, then Close.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(upButton)
                  .addComponent(downButton))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(closeButton)
               .addContainerGap())
      );

      pack();
   }


   // Button "Nach oben"
   final void moveUp(ActionEvent evt)
   {
      // Vorbereitung
      int[] selectionArray = this.table.getSelectedRows();
      // A JTable allows several selected rows by default, so anything other than exactly one row
      // is refused with a message.
      if (selectionArray.length != 1)
      {
         this.controller.showFehler(controller.s("bitte_waehlen_sie_eine_zeile_aus."));
         return;
      }
      int pos2 = selectionArray[0];
      // The top row cannot move up, so the method returns without a message.
      if (pos2 == 0)
         return;
      
      // Swaps with the row above and selects pos2 - 1, the upper index of the pair.
      swapPositions(pos2 - 1, pos2, pos2 - 1);
   }
   
   
   // Positionen zweier benachbarter Zeilen tauschen: Arten in 2310 (Spalte 9), Felder in 2311 (Spalte 2)
   private void swapPositions(int pos1, int pos2, int selectedPos)
   {
      // For example, sortsObjects true selects table 2310 and column 9; false selects table 2311
      // and column 2.
      int tabNr = sortsObjects ? 2310 : 2311;
      int column = sortsObjects ? 9 : 2;
      
      // Fallback-Sortierfolge bestimmen
      int po1 = TmUtils.pars(this.rows.get(pos1).get(column), -1);
      // An empty or non-numeric position parses to -1 and is replaced by the largest position in
      // the whole table, not only among the shown rows.
      if (po1 == -1)
         po1 = maxPosition(tabNr, column);
      int po2 = TmUtils.pars(this.rows.get(pos2).get(column), -1);
      if (po2 == -1)
         po2 = maxPosition(tabNr, column);
      // Equal values would make the swap change nothing, so po1 is raised by one; for example, two
      // empty positions with a table maximum of 7 give po1 = 8 and po2 = 7, so row pos1 ends with
      // 7 and row pos2 with 8.
      if (po1 == po2)
         po1++;
      
      // Positionen tauschen
      this.rows.get(pos1).set(column, "" + po2);
      this.rows.get(pos2).set(column, "" + po1);
      
      // updaten
      this.controller.getData().updateTabelle(tabNr, this.rows.get(pos1));
      this.controller.getData().updateTabelle(tabNr, this.rows.get(pos2));
      
      // Fenster aktualisieren
      this.loadRows();
      // Selects the index the caller passed; SortSelectionListener then resets the buttons for
      // that row.
      this.table.setRowSelectionInterval(selectedPos, selectedPos);
      
      // Listener benachrichtigen
      this.listener.updateListener(null);
   }
   
   
   private int maxPosition(int tabNr, int column)
   {
      // Stays -1 when the table is empty or has no numeric value; in that case swapping two empty
      // positions writes "-1" to row pos1 and "0" to row pos2.
      int max = -1;
      // Scans every row of the table, including rows that loadRows filters out.
      List<DataboxZeile> zeilen = this.controller.getData().getTabelle(tabNr, 0).getZeilen();
      for (DataboxZeile z : zeilen)
      {
         int po = TmUtils.pars(z.get(column), -1);
         if (po > max)
            max = po;
      }
      return max;
   }
   

   // Button "Nach unten"
   final void moveDown(ActionEvent evt)
   {
      // Vorbereitung
      int[] selectionArray = this.table.getSelectedRows();
      if (selectionArray.length != 1)
      {
         this.controller.showFehler(controller.s("bitte_waehlen_sie_eine_zeile_aus."));
         return;
      }
      int pos1 = selectionArray[0];
      // The bottom row cannot move down, so the method returns silently.
      if (pos1 == this.rows.size()-1)
         return;
      
      // Swaps with the row below and selects pos1 + 1, the lower index of the pair.
      swapPositions(pos1, pos1 + 1, pos1 + 1);
   }


   // Button "Schließen"
   final void onClose(ActionEvent evt)
   {
      // Only hides the dialog; swaps have already been stored one by one.
      this.setVisible(false);
   }

   
   /**
    * Besides placing the dialog, this also registers the Escape binding.
    */
   private void centerOnScreen()
   {
      // Bildschirmmitte bestimmen
      this.initEscapeKey();
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Example: a 450x600 dialog on a 1920x1080 screen gets x = (1920-450)/2 = 735 and y =
      // (1080-600)/2 = 240.
      int x = (dim.width - this.getWidth()) / 2;
      int y = (dim.height - this.getHeight()) / 2;
      this.setLocation(x, y);
   }


   private void initEscapeKey()
   {
      HideActionListener escapeListener = new HideActionListener(this);
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      // WHEN_IN_FOCUSED_WINDOW makes Escape act while the table or any button has focus.
      this.getRootPane().registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
   }
   
   
} // Ende
