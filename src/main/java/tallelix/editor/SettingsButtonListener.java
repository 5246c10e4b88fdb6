package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * simple Helper class to pass the event to to the right handler method;
 * nothing more to add here
 *
 */
class SettingsButtonListener implements ActionListener{
    final FilterPanel view;
    SettingsButtonListener(FilterPanel view){
        this.view = view;
    }

    /**
     * Every event goes to onSettingsButton unchanged; its source is not checked.
     */
    public void actionPerformed(ActionEvent evt){
        view.onSettingsButton(evt);
    }

}
