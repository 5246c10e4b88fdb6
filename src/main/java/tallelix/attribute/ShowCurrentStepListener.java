/*
 * Advances the assistant on every update by calling showCurrentStep; the value passed in is
 * ignored.
 */
package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class ShowCurrentStepListener implements IListener {

    final AssistantFrame frame;

    ShowCurrentStepListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.showCurrentStep();
    }
}
