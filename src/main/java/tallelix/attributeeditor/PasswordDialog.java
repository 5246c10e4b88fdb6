/*
 * Shows a modal dialog that asks for the password and, if the text matches the value stored under
 * passwordKey, calls the given IListener and hides. The constructor builds the Swing widgets
 * first, then stores the Controller, centres the dialog, replaces the texts with translations, and
 * binds Escape and Enter; formInitialized turns true only after all of these. The Save button and
 * the field registered under id 0 both reach save, which checks the text with
 * PasswordSetDialog.checkPassword. Cancel and Escape only hide the dialog, so the listener hears
 * nothing in those cases.
 */
package tallelix.attributeeditor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;

public class PasswordDialog extends JDialog implements TmListenersInterface
{
   // *******************************  Instanz-Variablen  *******************************

   // Basics
   private Controller controller;
   /**
    * Receives updateListener(null) only after checkPassword has accepted the entered text; cancel,
    * Escape, a wrong password or a failure leave it untouched.
    */
   private IListener listener;
   /**
    * False while the constructor runs and true once its last step is done; isFormInitialisiert
    * reports it.
    */
   private boolean formInitialized;

   // Properties
   public static String dialogTitle;
   /**
    * Settings key read in save; it holds the same text as PasswordSetDialog.passwordKey, so this
    * dialog checks the value that dialog writes. As a public static field that is not final, a
    * change to it affects every instance.
    */
   public static String passwordKey = "13_best.passw";

   // GUI
   private JButton cancelButton;
   private JButton saveButton;
   private JLabel passwordLabel;
   private JLabel messageLabel;
   private JPasswordField passwordField;

   
   // *******************************  Methoden  *******************************

   public PasswordDialog(Controller controller, IListener listener)
   {
      // Modal and owned by the controller's main window, so a caller's setVisible(true) blocks
      // until the dialog is hidden or disposed.
      super(controller.getGui(), true);
      this.formInitialized = false;
      // initComponents can run before controller is set because it only builds widgets with fixed
      // German texts; applyTexts needs the controller and replaces those texts.
      this.initComponents();
      this.controller = controller;
      this.listener = listener;
      // Must follow initComponents, whose pack() gives the dialog the size that centerOnScreen
      // reads.
      this.centerOnScreen();
      this.applyTexts();
      this.initHook();
      this.initEnterKey();
      this.formInitialized = true;
   }
   
   
   private void applyTexts()
   {
      // The static title is shared, so each new instance overwrites it.
      dialogTitle = this.controller.s("password_setzen");
      this.setTitle(dialogTitle);
      this.messageLabel.setText(this.controller.s("bitte_geben_sie_ihr_passwort_ein."));
      this.passwordLabel.setText(this.controller.s("password") + ":");
      this.saveButton.setText(this.controller.s("speichern"));
      this.cancelButton.setText(this.controller.s("abbrechen"));
   }
   
   
   private void initHook()
   {
   }
   
   
   private boolean canSave()
   {
      return true;
   }

   
   private void initEnterKey()
   {
      // Id 0 is the one value feldeGeaendert maps to save.
      TmListeners.initEnterListener(this, this.passwordField, 0);
   }
   
   
   /**
    * Called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents()
   {

      cancelButton = new JButton();
      saveButton = new JButton();
      passwordLabel = new JLabel();
      passwordField = new JPasswordField();
      messageLabel = new JLabel();

      // Closing through the window frame disposes the dialog, whereas Cancel, Escape and save only
      // hide it.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

      // The leading slash makes the icon lookup start at the classpath root.
      cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
      // Placeholder German text; applyTexts overwrites it with the controller's translation, as it
      // does for the other labels here.
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new PasswordCancelListener(this));

      saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
      saveButton.setText("Speichern");
      saveButton.addActionListener(new PasswordSaveListener(this));

      passwordLabel.setText("Password:");

      messageLabel.setText("Bitte geben Sie Ihr Passwort ein.");

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Horizontally, the buttons are pushed right by a gap of preferred width 119 that can shrink
      // to 0, the field stretches beside its label, and a flexible gap follows the message.
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                     .addGap(0, 119, Short.MAX_VALUE)
                     .addComponent(saveButton)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(cancelButton))
                  .addGroup(layout.createSequentialGroup()
                     .addComponent(passwordLabel)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(passwordField))
                  .addGroup(layout.createSequentialGroup()
                     .addComponent(messageLabel)
                     .addGap(0, 0, Short.MAX_VALUE)))
               .addContainerGap())
      );
      // Vertically: the message, then label and field on one baseline, an 18-pixel gap, then both
      // buttons on one baseline; the field keeps its preferred height.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(messageLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(passwordLabel)
                  .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addGap(18, 18, 18)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(cancelButton)
                  .addComponent(saveButton))
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      pack();
   }


   // Button "Cancel"
   final void onCancel(ActionEvent evt)
   {
      // Only hides the dialog; the listener is not called and nothing is checked.
      this.setVisible(false);
   }


   // Button "Save"
   final void onSave(ActionEvent evt)
   {
      this.save();
   }

   
   /**
    * Besides placing the dialog, this also registers the Escape binding, so removing the call
    * would leave Escape unbound.
    */
   private void centerOnScreen()
   {
      // Bildschirmmitte bestimmen
      this.initEscapeKey();
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Example: on a 1920x1080 screen a 300x150 dialog gets x = (1920-300)/2 = 810 and y =
      // (1080-150)/2 = 465; a dialog wider than the screen gets a negative x.
      int x = (dim.width - this.getWidth()) / 2;
      int y = (dim.height - this.getHeight()) / 2;
      this.setLocation(x, y);
   }


   private void initEscapeKey()
   {
      PasswordEscapeListener escapeListener = new PasswordEscapeListener(this);
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      // WHEN_IN_FOCUSED_WINDOW lets Escape act from any component of the dialog, including the
      // password field.
      this.getRootPane().registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
   }
   
   
   public boolean isFormInitialisiert()
   {
      return formInitialized;
   }
   

   public void feldeGeaendert(int id)
   {
      // Only id 0, the id given in initEnterKey, does anything; any other id is ignored.
      switch (id)
      {
         case 0:
            this.save();
            break;
      }
   }

   
   private void save()
   {
      if (!this.canSave())
         return;
      try
      {
         // The stored value may be in the pbkdf2 form or the older form, and checkPassword handles
         // both; a null value fails the check.
         String storedHash = this.controller.getDBEinstellung(passwordKey);
         if (!PasswordSetDialog.checkPassword(this.passwordField.getText(), storedHash))
         {
            // On a wrong password the dialog stays open with the entered text kept, so the user
            // can try again.
            this.controller.showFehler(controller.s("das_eingegebene_passwort_ist_falsch."));
            return;
         }
         // The listener is told before the dialog is hidden.
         this.listener.updateListener(null);
         this.setVisible(false);
      }
      catch (Exception ex)
      {
         // Any exception, such as a stored value that does not decode or one thrown by the
         // listener, shows the generic error and leaves the dialog open.
         this.controller.showUnerwartetenFehler();
         return;
      }
      this.setVisible(false);
   }

} // Ende
