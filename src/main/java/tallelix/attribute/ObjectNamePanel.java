/*
 * Shows the first assistant step, made of a question label, a name field and a next button. Both
 * the button and code 0 passed to feldeGeaendert end in submitName. That method rejects an empty
 * name with an error message and otherwise passes the text to the listener.
 */
package tallelix.attribute;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;

public class ObjectNamePanel extends JPanel
    implements TmListenersInterface
{
	private Controller controller;
	private IListener listener;
	/**
	 * False while the constructor runs and true afterwards; isFormInitialisiert returns it.
	 */
	private boolean initialised;
    
    private JButton nextButton;
    private JLabel questionLabel;
    private JTextField nameField;

    public ObjectNamePanel(Controller _controller, IListener _listener)
    {
    	initialised = false;
        // buildUi must run first because fillTexts and registerEnterKey use the components it
        // creates.
        buildUi();
        controller = _controller;
        listener = _listener;
        fillTexts();
        registerEnterKey();
        initialised = true;
    }
    
    /**
     * Replaces the design-time texts set in buildUi with localized strings from the controller,
     * and clears the field's placeholder text.
     */
    private void fillTexts()
    {
    	questionLabel.setText(controller.s("wir_heissen_objekte,_die_sie_verwalten_moechten"));
    	nextButton.setText(controller.s("weiter"));
    	nameField.setText("");
    }

	/**
	 * Only an empty string fails, so a name made of spaces passes. On failure an error message
	 * names the empty field, and the false result stops submitName.
	 */
	private boolean validateName()
	{
        if (nameField.getText().isEmpty())
        {
        	String message = controller.s("folgende_felder_duerfen_nicht_leer_sein") + ": \n\n"
        			+ controller.s("bezeichnung");
        	
        	controller.showFehler(message);
            
            return false;
        }
        
        return true;
	}

    private void registerEnterKey()
    {
        // Code 0 is the value that feldeGeaendert reacts to.
        TmListeners.initEnterListener(this, nameField, 0);
    }

    private void buildUi()
    {

        questionLabel = new JLabel();
        nameField = new JTextField();
        nextButton = new JButton();

        questionLabel.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        questionLabel.setText("Wir heißen Objekte, die Sie verwalten möchten?");

        nameField.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        nameField.setText("jTextField1");

        nextButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        nextButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
        nextButton.setText("Weiter");
        nextButton.addActionListener(new NextRelay(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextButton)))
                .addContainerGap(88, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(225, 225, 225)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(nextButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(263, Short.MAX_VALUE))
        );
    }

    final void onNext(ActionEvent actionevent)
    {
    	submitName();
    }

	public void focusName()
	{
		nameField.requestFocus();
	}

	public boolean isFormInitialisiert()
	{
		return initialised;
	}

	/**
	 * Part of TmListenersInterface: code 0 submits the name, and any other code is ignored.
	 */
	public void feldeGeaendert(int code)
	{
		if (code == 0)
		{
			submitName();
		}
	}

	/**
	 * Both the button and feldeGeaendert lead here, so the empty-name check covers every way of
	 * submitting.
	 */
	private void submitName()
	{
        if (!validateName())
            return;
		listener.updateListener(nameField.getText());
	}

}
