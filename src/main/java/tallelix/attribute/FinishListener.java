package tallelix.attribute;

import tmtemplate.einstellungen.IListener;

class FinishListener implements IListener {

    final AssistantFrame frame;

    FinishListener(AssistantFrame frame) {
        super();
        this.frame = frame;
    }

    public void updateListener(Object obj) {
        String s = (String)obj;
        if(s.equals("0"))
            frame.goBack();
        else
        if(s.equals("1"))
            ;
        frame.showCurrentStep();
    }
}
