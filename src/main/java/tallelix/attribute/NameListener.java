package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class NameListener implements IListener {

    final AssistantFrame frame;

    NameListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        frame.objectName = (String)obj;
        frame.showCurrentStep();
    }
}
