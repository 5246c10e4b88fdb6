/*
 * Handles the success panel's choice: "0" also hides the assistant through goBack, and both "0"
 * and "1" restart it at the object name step.
 */
package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class FinishListener implements IListener {

    final AssistantFrame frame;

    FinishListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        String choice = (String)obj;
        if(choice.equals("0"))
            frame.goBack();
        else
        if(choice.equals("1"))
            ;
        frame.showCurrentStep();
    }
}
