/*
 * Stores the submitted text as the frame's objectName and moves the assistant on to the attribute
 * names step.
 */
package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class ObjectNameListener implements IListener {

    final AssistantFrame frame;

    ObjectNameListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.objectName = (String)obj;
        frame.showCurrentStep();
    }
}
