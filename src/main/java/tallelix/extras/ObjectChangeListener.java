/*
 * Forwards combo action events to EvaluationPanel.onObjectChanged, which ignores them while the
 * object list is being rebuilt.
 */
package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ObjectChangeListener implements ActionListener {

    final EvaluationPanel evaluationPanel;

    ObjectChangeListener(EvaluationPanel evaluationPanel) {
        super();

        this.evaluationPanel = evaluationPanel;
    }

    public void actionPerformed(ActionEvent e) {
        evaluationPanel.onObjectChanged(e);
    }
}
