package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class FourthStepListener implements IListener {

    final AssistantFrame frame;

    FourthStepListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.showCurrentStep();
    }
}
