/*
 * Controller subclass that sets the online tutorial languages when it is constructed and supplies
 * the setup wizard's panel list.
 */
package tallelix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.gui.wizard.DialogWizard_Panel_Lang;

public class BestController extends Controller {

	public BestController(String projectName, String version) {
		super(projectName, version);
		// Sprachen der Online-Tutorials
		wwwLangTutorials = 
			Arrays.asList( new String[] {"de", "ru", "en", "fr", "es", "it"} );
	}

	public List getWizardPanels(boolean isLanguage) {
		List panels = new ArrayList<>();

		// When isLanguage is false, the list comes back empty rather than null.
		if(isLanguage) {
			panels.add(new DialogWizard_Panel_Lang(this));
		}

		return panels;
	}
}
