/*
 * Forwards the article menu action to the window, which briefly sets the wait cursor.
 */
package tallelix.tabs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArticleListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        window.blinkCursor();
    }

    final MainWindow window;

    ArticleListener(MainWindow mainwindow)
    {
        window = mainwindow;
    }
}
