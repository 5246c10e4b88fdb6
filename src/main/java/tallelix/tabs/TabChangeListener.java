/*
 * Forwards every selection change of the main window's tabbed pane to its onTabChanged handler.
 */
package tallelix.tabs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener
    implements ChangeListener
{

    public void stateChanged(ChangeEvent changeevent)
    {
        window.onTabChanged(changeevent);
    }

    final MainWindow window;

    TabChangeListener(MainWindow mainwindow)
    {
        window = mainwindow;
    }
}
