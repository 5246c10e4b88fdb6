/*
 * Final assistant screen confirming that the object was created. It has two buttons: next sends
 * "0" to the listener and add another sends "1". AssistantFrame passes a FinishListener, which
 * decides what each value means.
 */
package tallelix.attribute;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListenersInterface;

public class SuccessPanel extends JPanel
    implements TmListenersInterface
{

    private Controller controller;
    private IListener listener;
    /**
     * False during construction and true afterwards; isFormInitialisiert returns it.
     */
    private boolean initialised;

    public SuccessPanel(Controller _controller, IListener _listener)
    {
        initialised = false;
        // The components must exist before fillTexts sets their localized texts.
        buildUi();
        controller = _controller;
        listener = _listener;
        fillTexts();
        onShown();
        initialised = true;
    }

    /**
     * Overwrites the German design-time texts from buildUi with strings looked up through the
     * controller.
     */
    private void fillTexts()
    {
        messageLabel.setText(controller.s("glueckwunsch_das_objekt_ist_erfolgreich_angelegt."));
        addButton.setText(controller.s("weiteres_objekt_anlegen"));
        nextButton.setText(controller.s("weiter"));
    }

    private void onShown()
    {
    }

    private void buildUi()
    {
        nextButton = new JButton();
        addButton = new JButton();
        messageLabel = new JLabel();
        nextButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png")));
        nextButton.setText("Weiter");
        nextButton.addActionListener(new SuccessNextRelay(this));
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Weiteres Objekt anlegen");
        addButton.addActionListener(new SuccessAddRelay(this));
        messageLabel.setFont(new Font("Tahoma", 1, 18));
        messageLabel.setText("Glückwunsch! Das Objekt ist erfolgreich angelegt.");
        javax.swing.GroupLayout grouplayout = new javax.swing.GroupLayout(this);
        setLayout(grouplayout);
        // A stretchable gap of at least 381 pixels sits left of the two buttons, so they stay at
        // the right edge while the message label sits at the left.
        grouplayout.setHorizontalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addContainerGap(381, Short.MAX_VALUE).addComponent(addButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(nextButton).addContainerGap()).addGroup(grouplayout.createSequentialGroup().addContainerGap().addComponent(messageLabel).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // A fixed 236-pixel gap places the message, and a stretchable gap of at least 246 pushes
        // the baseline-aligned buttons to the bottom.
        grouplayout.setVerticalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(grouplayout.createSequentialGroup().addGap(236, 236, 236).addComponent(messageLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 246, Short.MAX_VALUE).addGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(nextButton).addComponent(addButton)).addContainerGap()));
    }

    final void onNext(ActionEvent actionevent)
    {
        // FinishListener treats "0" as leaving the assistant for the main window.
        listener.updateListener("0");
    }

    final void onAddAnother(ActionEvent actionevent)
    {
        // FinishListener restarts the assistant at the object name step for this value.
        listener.updateListener("1");
    }

    public boolean isFormInitialisiert()
    {
        return initialised;
    }

    public void feldeGeaendert(int code)
    {
        if(code == 0)
            refreshLayout();
    }

    private void refreshLayout()
    {
    }

    private JButton nextButton;
    private JButton addButton;
    private JLabel messageLabel;
}
