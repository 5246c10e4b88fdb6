package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class ThirdStepListener implements IListener {

    final AssistantFrame frame;

    ThirdStepListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.showCurrentStep();
    }
}
