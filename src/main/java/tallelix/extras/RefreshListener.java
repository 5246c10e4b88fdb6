/*
 * Forwards refresh-button clicks to EvaluationPanel.onRefresh, which always reruns the evaluation
 * with the current dates and object.
 */
package tallelix.extras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final EvaluationPanel evaluationPanel;

    RefreshListener(EvaluationPanel evaluationPanel) {
        super();

        this.evaluationPanel = evaluationPanel;
    }

    public void actionPerformed(ActionEvent e) {
        evaluationPanel.onRefresh(e);
    }
}
