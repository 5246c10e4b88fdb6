/*
 * Opens a new program assistant frame, built with the main window's controller, each time its menu
 * item fires.
 */
package tallelix.tabs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tallelix.attribute.AssistantFrame;

class ProgramWizardListener implements ActionListener {

    final MainWindow window;

    ProgramWizardListener (MainWindow mainwindow) {
        window = mainwindow;
    }

    public void actionPerformed(ActionEvent actionevent) {
        AssistantFrame af = new AssistantFrame(window.controller);
        af.setVisible(true);
    }


}
