package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class RefreshListener implements IListener {

    final AssistantFrame frame;

    RefreshListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.showCurrentStep();
    }
}
