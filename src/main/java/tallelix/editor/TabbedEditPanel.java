/*
 * Hosts the editor for one object of a type, identified by parent id and index. It shows either
 * the FeaturePanel alone or, when table 2311 declares child tabs for the type, a tabbed pane with
 * the FeaturePanel first and one tab per child. initTabs finds the object's row in the type's
 * table, or creates and stores a new one, and then builds the FeaturePanel over it. It runs once,
 * guarded by built: immediately when a host ObjectTabsPanel is given, otherwise on the first
 * componentShown event via TabbedEditShownAdapter.
 */
package tallelix.editor;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tallelix.columns.AttributeHelper;
import tallelix.columns.NummerGenerator;
import tallelix.columns.TableLayoutSetup;

public class TabbedEditPanel extends JPanel implements InterfacePanel_Edit {

  private Controller controller;
  private EditPanel owner;
  private ObjectTabsPanel parentHost;
  private int typeId;
  private int parentId;
  private int index;
  private int tableId;
  /**
   * The row being edited; null until initTabs has run, and returned by getObj.
   */
  private DataboxZeile obj;

  private FeaturePanel detailPanel;
  /**
   * True when table 2311 has a row for this type whose column 3 is not "0".
   */
  private boolean hasChildTabs = false;

  /**
   * Static and shared by all instances; each constructor overwrites it with its type's caption
   * from table 2310.
   */
  public static String title;

  private boolean built = false;

  public TabbedEditPanel(Controller c, EditPanel owner, int typeId, int parentId,
      int index, ObjectTabsPanel parentHost) {
    initComponents();
    controller = c;
    this.owner = owner;
    this.typeId = typeId;
    this.parentId = parentId;
    this.index = index;
    this.parentHost = parentHost;

    this.tableId = TableLayoutSetup.tabNrOf(typeId);

    hasChildTabs = hasChildTabs();

    loadTitle();

    // Without a host, building waits for the first componentShown event.
    if (parentHost != null)
      initTabs();
  }


  private void loadTitle() {
    DataboxZeile zeile = controller.getData().getTabelle(2310, 0).getObjById(typeId);
    title = zeile.get(5);
  }


  private void initTabs() {
    // Guards against building twice, since both the constructor and onComponentShown call this
    // method.
    if (built)
      return;

    //Objekt ermitteln oder neues anlegen (Spalte 5: Eltern-ID, Spalte 6: Index)
    DataboxZeile zeile = null;
    List<DataboxZeile> zeilen = controller.getData().getTabelle(tableId, 0).getZeilen();
    // Takes the first row whose columns 5 and 6 equal the parent id and index as strings.
    for (DataboxZeile objZeile : zeilen)
      if (objZeile.get(5).equals("" + parentId)
          && objZeile.get(6).equals("" + index)) {
        zeile = objZeile;
        break;
      }
    // New row: columns 0 and 1 get the current timestamp, column 2 the next number for the type,
    // column 3 the type name plus a space and that number, columns 4 and 7 stay empty, and columns
    // 5 and 6 get the parent id and index.
    if (zeile == null) {
      zeile = controller.newDto();
      zeile.set(0, TmTimestamp.getCurTimeStamp());
      zeile.set(1, TmTimestamp.getCurTimeStamp());
      String nr = NummerGenerator.nextNumber(controller, typeId);
      zeile.set(2, "" + nr);
      String name = AttributeHelper.getName(controller, "" + typeId) + " " +
          nr;
      zeile.set(3, name);
      zeile.set(4, "");
      zeile.set(5, "" + parentId);
      zeile.set(6, "" + index);
      zeile.set(7, "");
      // Added to the table before FeaturePanel is built, because FeaturePanel looks the row up in
      // the same table by parent id and index.
      controller.getData().add(tableId, zeile);
      AttributeHelper.applyDefaults(controller, zeile, typeId);
    }
    obj = zeile;

    detailPanel = new FeaturePanel(controller, owner, typeId, parentId, index,
        parentHost);
    // Lets the FeaturePanel's save rename this tab.
    detailPanel.setTabPanel(this);
    if (hasChildTabs) {
      // FeaturePanel.title was just set by the constructor above, so the first tab carries this
      // type's caption.
      tabs.add(FeaturePanel.title, detailPanel);

      List<DataboxZeile> feldZeilen = controller.getData().getTabelle(2311, 0).getZeilen();
      for (DataboxZeile feldZeile : feldZeilen) {
        // Rows of table 2311 for this type: column 3 "1" adds a nested TabbedEditPanel, "2" adds
        // an ObjectTabsPanel, and column 5 names the child type; other non-zero codes add no tab.
        if (feldZeile.get(0).equals("" + typeId)
            && !feldZeile.get(3).equals("0")) {
          if (feldZeile.get(3).equals("1")) {
            int childTypeId = TmUtils.pars(feldZeile.get(5), -1);
            // Column 5 values that TmUtils.pars turns into -1 add no tab.
            if (childTypeId != -1) {
              // The child gets this row's id as its parent id, index -1 and no host, so it builds
              // only when it is first shown.
              TabbedEditPanel childPanel = new TabbedEditPanel(controller, owner,
                  childTypeId, zeile.getId(), -1, null);
              // The static title now holds the child's caption, written by the child's constructor
              // just above.
              tabs.add(title, childPanel);
            }
          } else if (feldZeile.get(3).equals("2")) {
            int childTypeId = TmUtils.pars(feldZeile.get(5), -1);

            if (childTypeId != -1) {
              ObjectTabsPanel tabsPanel = new ObjectTabsPanel(controller, owner,
                  childTypeId, zeile.getId());
              tabs.add(ObjectTabsPanel.title, tabsPanel);
            }
          }
        }
      }
    } else
      showPanel(detailPanel);
    built = true;
  }


  private boolean hasChildTabs() {
    List<DataboxZeile> feldZeilen = controller.getData().getTabelle(2311, 0).getZeilen();

    for (DataboxZeile feldZeile : feldZeilen) {
      // A type with no rows, or whose rows all carry "0" in column 3, has no child tabs.
      if (!feldZeile.get(0).equals("" + typeId))
        continue;
      if (!feldZeile.get(3).equals("0"))
        return true;
    }
    return false;
  }

  private void showPanel(JPanel panel) {
    // Drops the tabbed pane and its GroupLayout, and shows the single panel filling the whole
    // area.
    removeAll();
    this.setLayout(new BorderLayout());
    this.add(panel);
    revalidate();
    repaint();
  }

  private void initComponents() {
    tabs = new JTabbedPane();

    // Lets the first componentShown event trigger initTabs for panels created without a host.
    addComponentListener(new TabbedEditShownAdapter(this));
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
    );
  }

  void onComponentShown(ComponentEvent e) {
    initTabs();
  }

  private String getDetailTitle() {
    // Delegates to FeaturePanel, so initTabs must have run first.
    return detailPanel.getDetailTitle();
  }

  private JTabbedPane tabs;

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public boolean sindEingabenKorrekt() {
    // Always true; validation happens in FeaturePanel.save.
    return true;
  }

  @Override
  public void setObjToGui(DataboxZeile o) {

  }

  @Override
  public void setGuiToObj(DataboxZeile o) {

  }

  @Override
  public String getPanelTitelEdit() {
    // Both the edit title and the new title are the first non-empty value from the FeaturePanel.
    return getDetailTitle();
  }

  @Override
  public String getPanelTitelNew() {
    return getDetailTitle();
  }

  @Override
  public void feldeGeaendert(int feld) {

  }

  @Override
  public boolean isFormInitialisiert() {
    // Reports whether initTabs has built the content.
    return built;
  }

  @Override
  public boolean tabEscFragen() {
    return true;
  }

  @Override
  public String tabFrageTitle() {
    return controller.s("bestaetigung");
  }

  @Override
  public String tabFrageMess() {
    return controller.s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
  }

  @Override
  public boolean tabEscClickSave() {
    return true;
  }

  @Override
  public void tabClose(int tabIndex) {
    // Only hosted panels forward the close; nested ones ignore it.
    if (parentHost != null)
      parentHost.tabClose(tabIndex);
  }

  @Override
  public void tabEscClickCancel() {

  }

  @Override
  public DataboxZeile getObj() {
    return obj;
  }

  @Override
  public void setEnterKeyListener(IListener listener) {

  }
}
