package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * simple Helper class to pass the event to to the right handler method;
 * nothing more to add here
 *
 */
class TabOpenListener implements ActionListener{
    final FilterPanel view;
    TabOpenListener(FilterPanel view){
        this.view = view;
    }

    public void actionPerformed(ActionEvent evt){
        view.onNewEntry(evt);
    }

}
