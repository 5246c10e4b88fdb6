/*
 * Runs a step-by-step assistant that collects an object name, its attribute names, details for
 * each attribute and optional extra groups, then writes them as rows into the controller's data
 * tables. The fields objectName, nameRows, groups and groupItems hold the progress. Each listener
 * fills one of them and calls showCurrentStep, which checks which are still null or incomplete and
 * shows the panel for the first missing piece. Once all are present, saveToDatabase writes
 * everything, the fields are reset to null and a success panel is shown, so the next run starts
 * again at the object name.
 */
package tallelix.attribute;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import tallelix.tabs.MainWindow;
import tallelix.attributeeditor.AttributeEditPanel;
import tallelix.attributeeditor.ObjectEditPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.TmMainFrame;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

public class AssistantFrame extends JFrame
{

    private Controller controller;
    String objectName;
    /**
     * One row per attribute, as read by showCurrentStep and saveToDatabase: column 0 is the name,
     * column 1 the type code, column 2 newline-separated choice values and column 3 an
     * initial-value flag.
     */
    List nameRows;
    /**
     * Both stay null until the extra-attributes step is first shown; they are then created empty
     * and handed to that panel, so non-null means that step has been reached.
     */
    private List groups;
    private List groupItems;

    public AssistantFrame(Controller _controller)
    {
        objectName = null;
        nameRows = null;
        groups = null;
        groupItems = null;
        applyIcon();
        // initLayout runs before initWindow because pack() sets the frame size that initWindow
        // needs to center the frame.
        initLayout();
        controller = _controller;
        initWindow();
        setTitle(controller.s("programm-assistent"));
        showCurrentStep();
    }

    final void showCurrentStep()
    {
        if(objectName == null)
        {
            ObjectNamePanel objectnamepanel = new ObjectNamePanel(controller, new ObjectNameListener(this));
            showPanel(objectnamepanel);
            objectnamepanel.focusName();
            return;
        }
        if(nameRows == null)
        {
            AttributeNamesPanel attributenamespanel = new AttributeNamesPanel(controller, new AttributeNamesListener(this));
            showPanel(attributenamespanel);
            attributenamespanel.focusInput();
            return;
        }
        // Picks the first attribute row still missing data: no type yet, type "2" without choice
        // values, or type "6" without an initial-value flag. Rows are checked in order, so
        // attributes are completed one at a time.
        for(Iterator iterator = nameRows.iterator(); iterator.hasNext();)
        {
            DataboxZeile databoxzeile = (DataboxZeile)iterator.next();
            if(databoxzeile.get(1).isEmpty())
            {
                showPanel(new AttributeTypePanel(controller, objectName, databoxzeile, new ShowCurrentStepListener(this)));
                return;
            }
            if(databoxzeile.get(1).equals("2") && databoxzeile.get(2).isEmpty())
            {
                ChoiceValuesPanel choicevaluespanel = new ChoiceValuesPanel(controller, objectName, databoxzeile, new ShowCurrentStepListener(this));
                showPanel(choicevaluespanel);
                choicevaluespanel.focusInput();
                return;
            }
            if(databoxzeile.get(1).equals("6") && databoxzeile.get(3).isEmpty())
            {
                showPanel(new InitialValuePanel(controller, objectName, databoxzeile, new ShowCurrentStepListener(this)));
                return;
            }
        }

        // An empty nameRows list skips the loop and comes straight here. The lists are created
        // before the panel is shown, so on the next call this step counts as done and the data is
        // saved.
        if(groups == null && groupItems == null)
        {
            groups = new ArrayList();
            groupItems = new ArrayList();
            ExtraAttributesPanel extraattributespanel = new ExtraAttributesPanel(controller, groups, groupItems, new ShowCurrentStepListener(this));
            showPanel(extraattributespanel);
            extraattributespanel.focusInput();
            return;
        }
        // Progress is cleared only after saving, so FinishListener's later call to showCurrentStep
        // starts a fresh run at the object name step.
        saveToDatabase();
        objectName = null;
        nameRows = null;
        groups = null;
        groupItems = null;
        showPanel(new SuccessPanel(controller, new FinishListener(this)));
    }

    /**
     * Writes the object as a row of table 2310, each attribute as a row of table 2311 with its
     * choice values in table 2312, and each group as a link row in 2311 plus its own object row
     * and item rows. Orders and slot numbers are computed from rows already added, so each row is
     * added before the next one is numbered.
     */
    private void saveToDatabase()
    {
        DataboxZeile objectRow = controller.newDto();
        objectRow.set(0, TmTimestamp.getCurTimeStamp());
        objectRow.set(2, TmTimestamp.getCurTimeStamp());
        objectRow.set(4, nextSettingName());
        objectRow.set(5, objectName);
        objectRow.set(7, "J");
        objectRow.set(8, "J");
        // Computed before this row is added, so the result is one above the highest existing
        // order.
        int objectOrder = nextObjectOrder();
        objectRow.set(9, "" + objectOrder);
        objectRow.set(10, objectName);
        controller.getData().add(2310, objectRow);
        for(Iterator iterator = nameRows.iterator(); iterator.hasNext();)
        {
            DataboxZeile nameRow = (DataboxZeile)iterator.next();
            DataboxZeile itemRow = controller.newDto();
            // Links the item to its object through the object's id, stored as text in column 0.
            itemRow.set(0, "" + objectRow.getId());
            itemRow.set(1, nameRow.get(0));
            // Each item row is added before the next loop pass, so this call sees the earlier
            // ones: a new object's items get orders 0, 1, 2 and so on.
            int itemOrder = nextItemOrder(objectRow.getId());
            itemRow.set(2, "" + itemOrder);
            itemRow.set(3, "0");
            itemRow.set(4, nameRow.get(1));
            itemRow.set(5, "");
            itemRow.set(6, "J");
            int slotNumber = AttributeEditPanel.nextSlotNumber(controller, objectRow.getId());
            itemRow.set(7, "" + slotNumber);
            // only the first choice value is flagged with "J"
            boolean firstValue = true;
            if(nameRow.get(1).equals("2"))
            {
                // Empty lines are skipped, so "a\n\nb" gives two value rows, "a" with "J" and "b"
                // with "N". Each value row points to the item's id before the item row itself is
                // added.
                for(String value : nameRow.get(2).split("\n"))
                {
                    if(!value.isEmpty())
                    {
                        DataboxZeile valueRow = controller.newDto();
                        valueRow.set(0, "" + itemRow.getId());
                        valueRow.set(1, value);
                        if(firstValue)
                        {
                            valueRow.set(2, "J");
                            firstValue = false;
                        } else
                        {
                            valueRow.set(2, "N");
                        }
                        controller.getData().add(2312, valueRow);
                    }
                }

            }
            if(nameRow.get(1).equals("6"))
            {
                // Column 3 "J" fills fields 8 to 11 with "J" and three zeros; any other value only
                // sets field 8 to "N".
                if(nameRow.get(3).equals("J"))
                {
                    itemRow.set(8, "J");
                    itemRow.set(9, "0");
                    itemRow.set(10, "0");
                    itemRow.set(11, "0");
                } else
                {
                    itemRow.set(8, "N");
                }
            }
            controller.getData().add(2311, itemRow);
        }
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            DataboxZeile groupRow = (DataboxZeile)iterator.next();
            DataboxZeile groupObjectRow = controller.newDto();
            DataboxZeile linkRow = controller.newDto();
            linkRow.set(0, "" + objectRow.getId());
            linkRow.set(1, "");
            int linkOrder = nextItemOrder(objectRow.getId());
            linkRow.set(2, "" + linkOrder);
            // Group type "1" is kept as link kind "1"; every other value becomes "2".
            if(groupRow.get(1).equals("1"))
                linkRow.set(3, "1");
            else
                linkRow.set(3, "2");
            linkRow.set(4, "0");
            // The link points to the group's object row through the id that row got from newDto,
            // before that row is added below.
            linkRow.set(5, "" + groupObjectRow.getId());
            linkRow.set(6, "J");
            int linkSlot = AttributeEditPanel.nextSlotNumber(controller, objectRow.getId());
            linkRow.set(7, "" + linkSlot);
            controller.getData().add(2311, linkRow);
            groupObjectRow.set(0, TmTimestamp.getCurTimeStamp());
            groupObjectRow.set(2, TmTimestamp.getCurTimeStamp());
            groupObjectRow.set(4, nextSettingName());
            groupObjectRow.set(5, groupRow.get(0));
            groupObjectRow.set(7, "J");
            groupObjectRow.set(8, "N");
            // Taken after the main object row was added, so each group object orders after it and
            // after earlier groups.
            int groupOrder = nextObjectOrder();
            groupObjectRow.set(9, "" + groupOrder);
            groupObjectRow.set(10, "");
            controller.getData().add(2310, groupObjectRow);
            for(Iterator itemIterator = groupItems.iterator(); itemIterator.hasNext();)
            {
                DataboxZeile groupItem = (DataboxZeile)itemIterator.next();
                // A group item belongs to this group when its column 0 holds the group row's id as
                // text.
                if(groupItem.get(0).equals("" + groupRow.getId()))
                {
                    DataboxZeile newItemRow = controller.newDto();
                    // The stored row reuses the id the group item had in the panel's list.
                    newItemRow.setId(groupItem.getId());
                    newItemRow.set(0, "" + groupObjectRow.getId());
                    newItemRow.set(1, groupItem.get(1));
                    int newItemOrder = nextItemOrder(groupObjectRow.getId());
                    newItemRow.set(2, "" + newItemOrder);
                    newItemRow.set(3, "0");
                    newItemRow.set(4, groupItem.get(2));
                    newItemRow.set(5, "");
                    newItemRow.set(6, "J");
                    int newItemSlot = AttributeEditPanel.nextSlotNumber(controller, groupObjectRow.getId());
                    newItemRow.set(7, "" + newItemSlot);
                    if(groupItem.get(2).equals("6"))
                    {
                        if(groupItem.get(3).equals("J"))
                        {
                            newItemRow.set(8, "J");
                            newItemRow.set(9, "0");
                            newItemRow.set(10, "0");
                            newItemRow.set(11, "0");
                        } else
                        {
                            newItemRow.set(8, "N");
                        }
                    }
                    controller.getData().add(2311, newItemRow);
                }
            }

        }

        // Reloads the main window's tabs and settings so the new objects appear there;
        // controller.getGui() must be a MainWindow for the cast to work.
        controller.setCursorWait();
        MainWindow mainWindow = (MainWindow)controller.getGui();
        mainWindow.reloadTabs();
        mainWindow.refreshSettings();
        controller.setCursorDefault();
    }

    /**
     * Starts one above the stored counter, skips numbers whose name already exists, and saves the
     * number used. A null prefix counts as empty. With prefix "A", a stored 4 and "A5" taken, it
     * returns "A6" and stores 6.
     */
    private String nextSettingName()
    {
        String prefix = controller.getDBEinstellung(ObjectEditPanel.praefixKey);
        if(prefix == null)
            prefix = "";
        int lastNumber = controller.getDBEinstellungInt(ObjectEditPanel.nummerKey);
        int number;
        for(number = lastNumber + 1; ObjectEditPanel.nummerExists(controller, prefix + number, ""); number++);
        String name = prefix + number;
        controller.setDBEinstellung(ObjectEditPanel.nummerKey, "" + number);
        return name;
    }

    /**
     * Returns one above the highest order in column 9 of table 2310. Unparsable values count as
     * -1, so an empty table gives 0, and orders 0 and 3 give 4.
     */
    private int nextObjectOrder()
    {
        int maxOrder = -1;
        List rows = controller.getData().getTabelle(2310, 0).getZeilen();
        for(Iterator iterator = rows.iterator(); iterator.hasNext();)
        {
            DataboxZeile databoxzeile = (DataboxZeile)iterator.next();
            int order = TmUtils.pars(databoxzeile.get(9), -1);
            if(order > maxOrder)
                maxOrder = order;
        }

        maxOrder++;
        return maxOrder;
    }

    /**
     * Same scheme as nextObjectOrder, but it reads column 2 and only looks at rows of table 2311
     * whose column 0 equals objectId.
     */
    private int nextItemOrder(int objectId)
    {
        int maxOrder = -1;
        List rows = controller.getData().getTabelle(2311, 0).getZeilen();
        for(Iterator iterator = rows.iterator(); iterator.hasNext();)
        {
            DataboxZeile databoxzeile = (DataboxZeile)iterator.next();
            if(databoxzeile.get(0).equals("" + objectId))
            {
                int order = TmUtils.pars(databoxzeile.get(2), -1);
                if(order > maxOrder)
                    maxOrder = order;
            }
        }

        maxOrder++;
        return maxOrder;
    }

    /**
     * Swaps the displayed step. The BorderLayout puts the added panel in its center so it fills
     * the area, and repaint, updateUI and paintAll redraw it at once.
     */
    public void showPanel(JPanel panel)
    {
        contentPanel.removeAll();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(panel);
        contentPanel.repaint();
        contentPanel.updateUI();
        contentPanel.paintAll(contentPanel.getGraphics());
    }

    /**
     * The gaps give contentPanel a preferred size of 700 by 550, which pack() uses for the frame;
     * showPanel later replaces this layout. Disposing on close fires windowClosed, which shows the
     * main window again.
     */
    private void initLayout()
    {
        contentPanel = new JPanel();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowCloseAdapter(this));
        javax.swing.GroupLayout grouplayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(grouplayout);
        grouplayout.setHorizontalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 700, Short.MAX_VALUE));
        grouplayout.setVerticalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 550, Short.MAX_VALUE));
        javax.swing.GroupLayout contentLayout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        contentLayout.setVerticalGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }

    /**
     * Called from WindowCloseAdapter once the frame has been disposed.
     */
    void onWindowClosed(WindowEvent windowevent)
    {
        controller.getGui().setVisible(true);
    }

    /**
     * Centers the frame on screen: on a screen 1920 wide, a frame 700 wide is placed at x = (1920
     * - 700) / 2 = 610.
     */
    private void initWindow()
    {
        applyEscapeKey();
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((dimension.width - getWidth()) / 2, (dimension.height - getHeight()) / 2);
    }

    /**
     * Escape works from any focused component in this window.
     */
    private void applyEscapeKey()
    {
        GoBackListener goBackListener = new GoBackListener(this);
        KeyStroke keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(goBackListener, keystroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Only hides the frame, so windowClosed does not fire and this method shows the main window
     * itself, on its first tab. The progress fields keep their values.
     */
    final void goBack()
    {
        setVisible(false);
        MainWindow mainwindow = (MainWindow)controller.getGui();
        mainwindow.selectFirstTab();
        controller.getGui().setVisible(true);
    }

    private void applyIcon()
    {
        TmMainFrame.setIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Icon.png")), this);
    }

    /**
     * Holds the panel of the current step; it is created in initLayout and refilled by showPanel.
     */
    private JPanel contentPanel;
}
