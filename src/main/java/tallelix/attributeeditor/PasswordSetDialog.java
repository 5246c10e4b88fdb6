/*
 * Lets the user set the password: both fields must hold the same text, and then a salted PBKDF2
 * string is stored as a controller setting under passwordKey, where PasswordDialog reads it. The
 * static hashing methods are shared with that dialog: hashPasswordSalted produces the stored form,
 * hashPassword rebuilds the older unsalted form, and checkPassword chooses between them by the
 * pbkdf2: prefix. The constructor builds the widgets, stores the controller, centres the dialog,
 * translates the texts, binds Enter and Escape, and then marks the form initialized. Save and the
 * two fields registered under id 0 lead to save; Cancel and Escape only hide the dialog.
 */
package tallelix.attributeeditor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import lombok.SneakyThrows;
import tmtemplate.Controller;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;

public class PasswordSetDialog extends JDialog implements TmListenersInterface
{
   // *******************************  Instanz-Variablen  *******************************

   // Basics
   private Controller controller;
   /**
    * True only once the constructor has finished; isFormInitialisiert reports it.
    */
   private boolean initialized;

   public static String dialogTitle;
   /**
    * Must hold the same text as PasswordDialog.passwordKey; otherwise that dialog would read a
    * different setting from the one written here.
    */
   public static String passwordKey = "13_best.passw";

   // GUI
   private JButton cancelButton;
   private JButton saveButton;
   private JLabel passwordLabel;
   private JLabel repeatLabel;
   private JPasswordField passwordField;
   private JPasswordField repeatField;

   
   // *******************************  Methoden  *******************************

   public PasswordSetDialog(Controller controller)
   {
      // Modal and owned by the controller's main window, so the caller's setVisible(true) blocks
      // until the dialog is hidden or disposed.
      super(controller.getGui(), true);
      this.initialized = false;
      // initComponents uses no controller, so it can run first; applyTexts below needs the
      // controller and replaces the placeholder texts.
      this.initComponents();
      this.controller = controller;
      // Must follow initComponents, whose pack() sets the size that is centred here.
      this.centerOnScreen();
      this.applyTexts();
      this.initHook();
      this.initEnterKey();
      this.initialized = true;
   }
   
   
   private void applyTexts()
   {
      // The static title is shared, so each new instance overwrites it.
      dialogTitle = this.controller.s("password_setzen");
      this.setTitle(dialogTitle);
      this.passwordLabel.setText(this.controller.s("password") + ":");
      this.repeatLabel.setText(this.controller.s("password_wiederholen") + ":");
      this.saveButton.setText(this.controller.s("speichern"));
      this.cancelButton.setText(this.controller.s("abbrechen"));
   }
   
   
   private void initHook()
   {
   }
   
   
   private boolean validatePasswords()
   {
      // Exact, case-sensitive comparison; two empty fields count as equal, so an empty password
      // passes this check.
      if (!this.passwordField.getText().equals(this.repeatField.getText()))
      {
         this.controller.showFehler(controller.s("bitte_geben_sie_zweimal_das_gleiche_passwort_ein."));
         return false;
      }
      return true;
   }

   
   private void initEnterKey()
   {
      // Both fields use id 0, the one id feldeGeaendert turns into save.
      TmListeners.initEnterListener(this, this.passwordField, 0);
      TmListeners.initEnterListener(this, this.repeatField, 0);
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
      repeatLabel = new JLabel();
      passwordField = new JPasswordField();
      repeatField = new JPasswordField();

      // Closing through the window frame disposes the dialog, while Cancel, Escape and a
      // successful save only hide it.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

      cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
      // Placeholder German text; applyTexts replaces it, as it does for the labels.
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new PasswordSetCancelListener(this));

      saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
      saveButton.setText("Speichern");
      saveButton.addActionListener(new PasswordSetSaveListener(this));

      passwordLabel.setText("Password:");

      repeatLabel.setText("Password wiederholen:");

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Labels are right-aligned in one column and both fields share the column beside them, so
      // the fields start at the same x; the button row is pushed right by a gap of preferred width
      // 119 that can shrink to 0.
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                     .addGap(0, 119, Short.MAX_VALUE)
                     .addComponent(saveButton)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(cancelButton))
                  .addGroup(layout.createSequentialGroup()
                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(repeatLabel)
                        .addComponent(passwordLabel))
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(passwordField)
                        .addComponent(repeatField))))
               .addContainerGap())
      );
      // Vertically: the password row, the repeat row, a larger UNRELATED gap, then the buttons;
      // each field keeps its preferred height.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(passwordLabel)
                  .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(repeatLabel)
                  .addComponent(repeatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(cancelButton)
                  .addComponent(saveButton))
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      pack();
   }


   // Button "Cancel"
   void onCancel(ActionEvent evt)
   {
      // Only hides the dialog; no setting is written.
      this.setVisible(false);
   }


   // Button "Save"
   final void onSave(ActionEvent evt)
   {
      this.save();
   }


   // Alte Form: MD5 des Passworts als AES-Schluessel; gespeichert wurde dessen toString()
   @SneakyThrows
   public static String hashPassword(String passwordText)
   {
      // Getting bytes by charset name and getInstance declare checked exceptions, which
      // @SneakyThrows lets through without a throws clause.
      byte[] keyBytes = passwordText.getBytes("UTF-8");
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      keyBytes = md5.digest(keyBytes);
      // An MD5 digest is already 16 bytes, so the copy keeps it whole at the 128-bit length that
      // AES keys accept.
      keyBytes = Arrays.copyOf(keyBytes, 16);
      SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
      // The result is the key object's toString, not its bytes; checkPassword compares it as plain
      // text with any stored value that lacks the pbkdf2: prefix.
      return secretKey.toString();
   }


   // PBKDF2 des Passworts mit zufaelligem Salz; gespeichert wird "pbkdf2:Salz:Hash" (Base64)
   public static String hashPasswordSalted(String passwordText)
   {
      // The salt is 16 new random bytes on each call, so hashing one password twice gives
      // different strings; checkPassword therefore reads the salt back out of the stored value and
      // uses the private overload.
      byte[] salt = new byte[16];
      new SecureRandom().nextBytes(salt);
      return hashPasswordSalted(passwordText, salt);
   }


   @SneakyThrows
   private static String hashPasswordSalted(String passwordText, byte[] salt)
   {
      // 120000 rounds of HMAC-SHA256 derive a 256-bit key, which is 32 bytes.
      PBEKeySpec spec = new PBEKeySpec(passwordText.toCharArray(), salt, 120000, 256);
      byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
      // Standard Base64 never contains a colon, so the three parts split cleanly; a 16-byte salt
      // gives 24 characters and a 32-byte hash gives 44, so the whole string is 7 + 24 + 1 + 44 =
      // 76 characters.
      return "pbkdf2:" + Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
   }


   // Prueft das Passwort gegen den gespeicherten Wert, in der neuen wie in der alten Form
   public static boolean checkPassword(String passwordText, String passwordHash)
   {
      // A null stored value also takes this branch, and String.equals(null) is false, so with no
      // stored value no password matches.
      if (passwordHash == null || !passwordHash.startsWith("pbkdf2:"))
         return hashPassword(passwordText).equals(passwordHash);
      // Index 1 is the salt, the part between the first and second colon; a value that is not
      // valid Base64 throws here.
      byte[] salt = Base64.getDecoder().decode(passwordHash.split(":")[1]);
      // Rehashing with the same salt reproduces the prefix and salt exactly, so the whole strings
      // match only when the hashes do; MessageDigest.isEqual compares the two byte arrays by
      // content.
      return MessageDigest.isEqual(hashPasswordSalted(passwordText, salt).getBytes(StandardCharsets.UTF_8),
         passwordHash.getBytes(StandardCharsets.UTF_8));
   }

   
   /**
    * Besides placing the dialog, this registers the Escape binding as well.
    */
   private void centerOnScreen()
   {
      // Bildschirmmitte bestimmen
      this.initEscapeKey();
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Example: a 400x200 dialog on a 1280x1024 screen lands at x = (1280-400)/2 = 440 and y =
      // (1024-200)/2 = 412.
      int x = (dim.width - this.getWidth()) / 2;
      int y = (dim.height - this.getHeight()) / 2;
      this.setLocation(x, y);
   }


   private void initEscapeKey()
   {
      PasswordSetEscapeListener escapeListener = new PasswordSetEscapeListener(this);
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      // WHEN_IN_FOCUSED_WINDOW makes Escape work while either password field has focus.
      this.getRootPane().registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
   }
   
   
   public boolean isFormInitialisiert()
   {
      return initialized;
   }
   

   public void feldeGeaendert(int id)
   {
      // Only id 0 triggers save; other ids are ignored.
      switch (id)
      {
         case 0:
            this.save();
            break;
      }
   }

   
   private void save()
   {
      // A mismatch has already shown its message in validatePasswords, and the dialog stays open.
      if (!this.validatePasswords())
         return;
      try
      {
         // Each save draws a new salt, so the stored string changes even when the same password is
         // set again.
         String passwordHash = hashPasswordSalted(this.passwordField.getText());
         this.controller.setDBEinstellung(passwordKey, passwordHash);
      }
      catch (Exception ex)
      {
         // A failure while hashing or storing shows the generic error, skips the confirmation and
         // keeps the dialog open.
         this.controller.showUnerwartetenFehler();
         return;
      }
      // Shown only after setDBEinstellung has returned without an exception.
      this.controller.showBestaetigung(controller.s("passwort_ist_gesetzt."));
      this.setVisible(false);
   }

} // Ende
