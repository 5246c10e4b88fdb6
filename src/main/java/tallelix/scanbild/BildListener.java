package tallelix.scanbild;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.standard.ShowBildListener;

/**
 * Listener for requests to show a single picture.
 * 
 * Such requests are ignored here.
 */
class BildListener implements ShowBildListener
{
    /**
     * Left empty, so these requests have no effect.
     */
    public void showBild(DataboxZeile zeile)
    {
    }

}
