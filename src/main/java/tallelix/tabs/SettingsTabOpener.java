/*
 * Shows a settings entry on request: it selects the settings tab, switches that tab to its tree
 * view, then selects the item with the given key.
 */
package tallelix.tabs;

import tmtemplate.einstellungen.InterfaceOpenEinstellungenTab;

class SettingsTabOpener implements InterfaceOpenEinstellungenTab {

    final MainWindow window;
    
    SettingsTabOpener (MainWindow mainwindow) {
        window = mainwindow;
    }

    public void showEinstellungenTab(int _pk) {
        window.tabbedPane.setSelectedComponent(window.settingsPanel);
        window.settingsPanel.selectTreeTab();
        window.selectSettingsItem(_pk);
    }


}
