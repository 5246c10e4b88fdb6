package tallelix.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * simple Helper class to pass the event to to the right handler method;
 * nothing more to add here
 *
 */
class ExportCsvListener implements ActionListener{
    final FilterPanel view;
    ExportCsvListener(FilterPanel view){
        this.view = view;
    }

    public void actionPerformed(ActionEvent evt){
        view.exportCsv(evt);
    }

}
