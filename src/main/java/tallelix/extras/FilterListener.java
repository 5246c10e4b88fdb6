package tallelix.extras;

import tmtemplate.einstellungen.IListener;

/**
 * Listener für die Filter. Führt die Auswertung aus.
 */
class FilterListener implements IListener {

    final EvaluationPanel evaluationPanel;

    FilterListener(EvaluationPanel evaluationPanel) {
        super();

        this.evaluationPanel = evaluationPanel;
    }

    /**
     * The source is ignored; any update reruns the evaluation with the current fields.
     */
    public void updateListener(Object src) {
        evaluationPanel.runEvaluation();
    }

}
