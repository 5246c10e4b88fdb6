/*
 * Turns newline-separated text into one row per non-empty line, with the name in column 0,
 * replaces the frame's nameRows and moves to the next step. Text with no non-empty lines leaves
 * nameRows as an empty list.
 */
package tallelix.attribute;

import java.util.ArrayList;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

class AttributeNamesListener implements IListener {

    final AssistantFrame frame;

    AttributeNamesListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.nameRows = new ArrayList();
        String lines[] = ((String)obj).split("\n");
        for(String line : lines) {
            if(!line.isEmpty()) {
                DataboxZeile databoxzeile = new DataboxZeile();
                databoxzeile.set(0, line);
                frame.nameRows.add(databoxzeile);
            }
        }

        frame.showCurrentStep();
    }
}
