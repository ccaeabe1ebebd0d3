/*
 * Generates the same Order.java twice into a temporary folder, with user code typed at an edit
 * point in between. The tests check that regeneration carries that code over, backs up the old
 * file first and leaves it untouched if the backup fails. They also check that the user code
 * doesn't leak into the next file from the same writer.
 */
package nl.quarara.util.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SourceWriterTest {
	@TempDir
	Path root;

	/**
	 * One full pass: createOutputFile, the writes, then closeOutputFile(true); the written file
	 * lies under root/nl/example.
	 */
	private Path generate(SourceWriter writer, String fieldsIdentifier) throws Exception {
		writer.createOutputFile(root.toString(), "nl.example", "Order", "java");
		writer.writeSectionHeader("Fields");
		writer.startSourceProtection();
		writer.writeLine("private long id;");
		writer.insertUserEditPoint(fieldsIdentifier, "your fields");
		writer.writeLine("private String name;");
		writer.insertUserEditPoint(2, "your methods");
		writer.endSourceProtection();
		writer.closeOutputFile(true);
		return Path.of(writer.getFullyQualifiedFileName());
	}

	/** Puts user code at the fields edit point of the written file. */
	private static String edit(Path file) throws Exception {
		// Replaces the placeholder comment of the fields edit point with a line of user code, as a
		// user would.
		String text = Files.readString(file).replace("//  your fields", "private int count;");
		Files.writeString(file, text);
		return text;
	}

	@Test
	void regeneratingKeepsTheUserCodeAndBacksUp() throws Exception {
		SourceWriter writer = new SourceWriter();
		Path file = generate(writer, "fields");
		String edited = edit(file);
		generate(writer, "fields");
		String text = Files.readString(file);
		// After regeneration the user's line stands where the placeholder was, and the generated
		// lines around it are still present.
		assertTrue(text.contains("//GEN-END:-2147483648\nprivate int count;\n"), text);
		assertTrue(text.contains("//GEN-END:fields\n//  your methods\n"), text);
		assertTrue(text.contains("//GEN-BEGIN:fields\nprivate String name;\n"), text);
		// Before overwriting, the previous file with the user's edit was copied to Order.bak.
		assertEquals(edited, Files.readString(root.resolve("nl/example/Order.bak")));

		// a next file from the same writer gets none of Order's user code
		writer.createOutputFile(root.toString(), "nl.example", "Item", "java");
		writer.insertUserEditPoint("fields", "your fields");
		writer.closeOutputFile(true);
		assertTrue(Files.readString(root.resolve("nl/example/Item.java")).contains("//  your fields"));
	}

	@Test
	void aFailedBackupLeavesTheFileAlone() throws Exception {
		SourceWriter writer = new SourceWriter();
		Path file = generate(writer, "fields");
		String edited = edit(file);
		// A directory named Order.bak makes the backup fail with IOException, and the edited file
		// must stay as it was.
		Files.createDirectory(root.resolve("nl/example/Order.bak"));
		assertThrows(IOException.class, () -> generate(writer, "fields"));
		assertEquals(edited, Files.readString(file));
	}

	@Test
	void paddedIdentifierAndTimestampedBackup() throws Exception {
		SourceWriter writer = new SourceWriter();
		// With single backup off, a backup is named Order.year_month_day~...bak; the month from
		// Calendar is zero-based, hence the + 1.
		writer.setSingleBackup(false);
		// Padding around the identifier still matches the same edit point on regeneration.
		edit(generate(writer, "  fields  "));
		Path file = generate(writer, "  fields  ");
		assertTrue(Files.readString(file).contains("private int count;"));
		Calendar c = Calendar.getInstance();
		String day = "Order." + c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DATE) + "~";
		String[] backups = file.getParent().toFile().list((dir, name) -> name.startsWith(day) && name.endsWith(".bak"));
		assertEquals(1, backups.length);
	}
}
