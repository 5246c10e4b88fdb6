/*
 * Modal dialog that embeds a TmPanelScannen for the given key, using getTabelle-style codes 2321
 * and 0, and reports the panel's row count to an IListener when it closes. notifyListener sends
 * the count as decimal text. It runs on a window-frame close through WindowCloseAdapter and on
 * Escape through this package's EscapeKeyListener. Escape only hides the dialog, which fires no
 * windowClosed, so each close path notifies once. With an empty key an error is shown, no panel is
 * added, and the count sent is "0".
 */
package tallelix.scanbild;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;
import tmtemplate.gui.standard.scannen.TmPanelScannen;

public class BildDialog extends JDialog
{
    /**
     * Static, so it holds the title of the most recently constructed dialog and is shared by all
     * instances.
     */
    public static String title;

    private Controller controller;

    private String bildKey = "";

    private IListener listener;

    private TmPanelScannen scanPanel;

    private JPanel innerPanel;

    public BildDialog (Controller controller, String bildKey, IListener listener)
    {
        // Modal, so the caller's setVisible(true) blocks until the dialog closes.
        super(controller.getGui(), true);

        // Runs before the fields are assigned. Its pack call gives setupWindow the size it needs
        // for centring, and it registers the close adapter.
        buildLayout();

        this.controller = controller;
        this.bildKey = bildKey;
        this.listener = listener;

        setupWindow();
        initTitle();
        // Comes last, because it needs bildKey and controller to be set already.
        addScanPanel();
    }

    private void initTitle()
    {
        title = controller.s("bild");
        setTitle(title);
    }

    private void addScanPanel()
    {
        // Without a key scanPanel stays null, and notifyListener then reports 0.
        if (bildKey.isEmpty())
        {
            controller.showFehler("DialogBilder.addPanelScannen: fKey is empty");
            return;
        }

        scanPanel = new TmPanelScannen(controller, bildKey, 2321, 0);
        scanPanel.integrateIn(innerPanel);
        scanPanel.setBildListener(new BildListener());
        scanPanel.markiereErsteZeile();
    }

    private void buildLayout()
    {
        innerPanel = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // DISPOSE_ON_CLOSE makes a window-frame close dispose the dialog. Disposing fires
        // windowClosed, which is what triggers notifyListener.
        addWindowListener(new WindowCloseAdapter(this));

        javax.swing.GroupLayout innerPanelLayout = new javax.swing.GroupLayout(innerPanel);
        innerPanel.setLayout(innerPanelLayout);
        // Gives the inner panel a preferred size of 476 by 529 that can grow; pack uses it as the
        // dialog's initial size.
        innerPanelLayout.setHorizontalGroup(
            innerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
        );
        innerPanelLayout.setVerticalGroup(
            innerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 529, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(innerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(innerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    final void onWindowClosed(WindowEvent evt)
    {
        notifyListener();
    }

    private void setupWindow()
    {
        registerEscapeKey();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1920x1080 screen and a 476x529 dialog give roughly (722, 275).
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }

    private void registerEscapeKey()
    {
        EscapeKeyListener escapeKeyListener = new EscapeKeyListener(this);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(escapeKeyListener, 
                                                  escapeKeyStroke, 
                                                  JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    final void notifyListener()
    {
        // Example: a panel with 3 rows sends "3"; no panel sends "0".
        int count = scanPanel == null ? 0 : scanPanel.getTabRowCount();
        
        // The listener is called without a null check, so the constructor must receive a non-null
        // listener.
        listener.updateListener("" + count);
    }
}
