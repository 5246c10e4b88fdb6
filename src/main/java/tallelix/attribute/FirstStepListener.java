package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class FirstStepListener implements IListener {

    final AssistantFrame frame;

    FirstStepListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.showCurrentStep();
    }
}
