/*
 * Menu action that calls the handler's updateListener with null when chosen; what resetting
 * actually does is left to the handler.
 */
package tallelix.dict.edit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import tmtemplate.einstellungen.IListener;

final class ResetSettingsAction extends AbstractAction
{
    final IListener handler;

    ResetSettingsAction(String title, IListener handler)
    {
        super(title);
        this.handler = handler;
    }

    public void actionPerformed (ActionEvent e)
    {
        handler.updateListener(null);
    }
}
