package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class SecondStepListener implements IListener {

    final AssistantFrame frame;

    SecondStepListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.showCurrentStep();
    }
}
