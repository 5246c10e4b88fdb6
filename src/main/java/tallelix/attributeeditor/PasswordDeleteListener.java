package tallelix.attributeeditor;

import tmtemplate.einstellungen.IListener;

class PasswordDeleteListener implements IListener {
    final StructurePanel sp;

    PasswordDeleteListener(StructurePanel sp) {
        this.sp = sp;
    }

    @Override
    public void updateListener(Object hint) {
        sp.controller.setDBEinstellung(PasswordSetDialog.PASSWORD_KEY, "");
        sp.controller.showBestaetigung(sp.controller.s("ihr_passwort_ist_geloescht."));
    }
}
