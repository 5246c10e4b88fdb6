/*
 * Once the password dialog accepts the entry, stores an empty password setting and shows a
 * confirmation text. StructurePanel treats an empty value as no password.
 */
package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class PasswordDeleteListener implements IListener {
    final StructurePanel sp;

    PasswordDeleteListener(StructurePanel sp) {
        this.sp = sp;
    }

    @Override
    public void updateListener(Object hint) {
        sp.controller.setDBEinstellung(PasswordSetDialog.passwordKey, "");
        sp.controller.showBestaetigung(sp.controller.s("ihr_passwort_ist_geloescht."));
    }
}
