/*
 * Builds the File menu items: a backup of the data directory into a zip file, a restore from such
 * a file, and exit. Both data actions run between setCursorWait and setCursorDefault and reset the
 * cursor in either branch before the controller shows a confirmation or the exception. sichern
 * walks the data directory and writes each regular file as a zip entry. importieren reads the zip
 * twice: the first pass checks every entry name through zielDatei, and only the second pass
 * writes.
 */
package tmtemplate.gui.menues;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.tmUtils.TmLog;

/**
 * Das Menü Datei: Sicherung des Datenverzeichnisses als Zip-Datei, Import einer
 * Sicherung und Beenden.
 */
public class MenuFile {

	/** "Sicherung": speichert das ganze Datenverzeichnis in eine Zip-Datei. */
	public static JMenuItem getMenuSicherung(final Controller controller) {
		JMenuItem item = new JMenuItem(controller.s("sicherung"));
		item.addActionListener(e -> {
			// The suggested name is the project name, an underscore and the current local time in
			// the pattern yyyyMMdd_HHmmss, so repeated backups get different names.
			String name = controller.getProjectName() + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".zip";
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new FileNameExtensionFilter("ZIP", "zip"));
			chooser.setSelectedFile(new File(name));
			if (chooser.showSaveDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File zip = chooser.getSelectedFile();
			if (!zip.getName().toLowerCase().endsWith(".zip")) {
				zip = new File(zip.getPath() + ".zip");
			}
			// The cursor is reset inside both branches rather than in a finally block, so it is
			// back to normal before the modal message dialog opens.
			controller.setCursorWait();
			try {
				sichern(new File(TmTemplate.getDataVerz()), zip);
				controller.setCursorDefault();
				controller.showBestaetigung(controller.s("gesichert_in") + ":\n" + zip.getPath());
			} catch (Exception exc) {
				controller.setCursorDefault();
				controller.showFehler(exc);
			}
		});
		return item;
	}

	/** "Import": liest eine Sicherung ein und überschreibt damit die Dateien des Datenverzeichnisses. */
	public static JMenuItem getMenuImport(final Controller controller) {
		JMenuItem item = new JMenuItem(controller.s("import"));
		item.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new FileNameExtensionFilter("ZIP", "zip"));
			if (chooser.showOpenDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			// Import overwrites existing files, so any answer other than Yes, including closing
			// the dialog, cancels it.
			if (JOptionPane.showConfirmDialog(controller.getGui(), controller.s("import_frage"), controller.s("import"),
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}
			controller.setCursorWait();
			try {
				importieren(new File(TmTemplate.getDataVerz()), chooser.getSelectedFile());
				controller.setCursorDefault();
				controller.showBestaetigung(controller.s("importiert"));
			} catch (Exception exc) {
				controller.setCursorDefault();
				controller.showFehler(exc);
			}
		});
		return item;
	}

	public static JMenuItem getMenuBeenden(Controller controller) {
		JMenuItem item = new JMenuItem(controller.s("beenden"));
		// Ends the JVM at once with status 0; nothing is saved here first.
		item.addActionListener(e -> System.exit(0));
		return item;
	}

	/**
	 * Schreibt alle Dateien des Datenverzeichnisses (mit Unterordnern, Pfade relativ
	 * zum Datenverzeichnis, "/" als Trenner) in die Zip-Datei. Liegt die Zip-Datei im
	 * Datenverzeichnis, wird sie selbst ausgelassen.
	 */
	public static void sichern(File dataVerz, File zip) throws IOException {
		// Both paths are made absolute and normalized so that the equality filter below can
		// recognise the zip file itself when it lies inside the data directory.
		Path basis = dataVerz.toPath().toAbsolutePath().normalize();
		Path ziel = zip.toPath().toAbsolutePath().normalize();
		List<Path> dateien;
		try (Stream<Path> s = Files.walk(basis)) {
			// Only regular files are collected, so empty directories are not recorded; sorting
			// gives a fixed entry order.
			dateien = s.filter(Files::isRegularFile).filter(p -> !p.equals(ziel)).sorted().collect(Collectors.toList());
		}
		File parent = zip.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (Path datei : dateien) {
				// Entry names are relative and use '/', e.g. "bilder\bild_3.png" on Windows
				// becomes "bilder/bild_3.png".
				String name = basis.relativize(datei).toString().replace(File.separatorChar, '/');
				out.putNextEntry(new ZipEntry(name));
				Files.copy(datei, out);
				out.closeEntry();
			}
		}
		TmLog.log("Sicherung: " + dateien.size() + " Dateien in " + zip);
	}

	/**
	 * Entpackt eine Sicherung in das Datenverzeichnis; vorhandene Dateien werden
	 * überschrieben. Einträge, die aus dem Datenverzeichnis hinaus führen (../, absolute
	 * Pfade), und Dateien ohne Einträge werden abgelehnt, bevor etwas geschrieben wird.
	 */
	public static void importieren(File dataVerz, File zip) throws IOException {
		// The canonical form resolves ".." and symbolic links, so the containment test in
		// zielDatei compares like with like.
		File basis = dataVerz.getCanonicalFile();
		// .. erst prüfen, dann schreiben
		List<String> namen = new ArrayList<>();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			// zielDatei throws on the first invalid name, so a single bad entry stops the import
			// before any file is touched.
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				zielDatei(basis, entry.getName());
				namen.add(entry.getName());
			}
		}
		// A file that is not a zip or has no entries yields none here and is refused.
		if (namen.isEmpty()) {
			throw new IOException("Keine Sicherung: " + zip);
		}
		// A ZipInputStream cannot be rewound, so the second pass opens the file again.
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File ziel = zielDatei(basis, entry.getName());
				if (entry.isDirectory()) {
					ziel.mkdirs();
				} else {
					// A file entry may come without its own directory entry, so its parent
					// directories are created first.
					ziel.getParentFile().mkdirs();
					kopiere(in, ziel);
				}
			}
		}
		TmLog.log("Import: " + namen.size() + " Einträge aus " + zip);
	}

	private static File zielDatei(File basis, String name) throws IOException {
		// Example: base "/data" with name "../x.txt" becomes "/x.txt", which is outside and
		// rejected; a name that resolves to "/data" itself is rejected as well.
		File ziel = new File(basis, name).getCanonicalFile();
		// Path.startsWith compares whole name elements, so "/data2/x" does not count as inside
		// "/data".
		if (!ziel.toPath().startsWith(basis.toPath()) || ziel.equals(basis)) {
			throw new IOException("Ungültiger Eintrag in der Sicherung: " + name);
		}
		return ziel;
	}

	private static void kopiere(InputStream in, File ziel) throws IOException {
		try (OutputStream out = new FileOutputStream(ziel)) {
			// ZipInputStream reports end of stream at the end of the current entry, so this copies
			// just one entry; only the output stream is closed, leaving the input open for the
			// next entry.
			in.transferTo(out);
		}
	}
}
