package nl.quarara.util.generator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Source writer to create a source and retain modifications to it.  Used by
 * the tools to maintain user modifications in future generated code.
 * 
 * 
 */
public class SourceWriter {
	private static String commentStar1 =   "// ********************************************************************";
	private static String commentStar2 =   "// ***                                                              ***";

	private String fileName = null;
	private String backupName = null;
	private FileWriter outputFile = null;
	private File tempFile = null;
	private boolean singleBackup  = true;
	private String lastTag = null;
	private Hashtable userCode = new Hashtable();

/**
 * Constructor of this class.  After that use the 'createOutputFile' method
 * to start writing in a new source file.
 */
//------------------------------------------------------------------------------
public SourceWriter() {
	super();
}

/**
 * Creates a new output file to write to. 
 * New generated code will be written to a file with the name 
 * 'outputRoot' + pathOrPackageName-as-path + 'argFileName' + .fileExtension
 * If the file is already present then its current contents are copied to a
 * backup file, and the user code found between the protection tags is kept
 * for reuse at the matching user edit points of the new code.
 * Writing to the new created file should be done by the 'writeLine'
 * operation.  Each generated file contains an informational header starting
 * with 
 * //  This source was created on ...
 * 
 * 
 * @see {@link #writeLine(String)}
 * @see {@link #insertUserEditPoint(String, String)}
 *
 * @param outputRoot java.lang.String
 * @param pathOrPackageName java.lang.String
 * @param argFileName java.lang.String
 * @param fileExtension java.lang.String
 * @exception java.io.IOException when the output file cannot be written.
 */
//------------------------------------------------------------------------------
public void createOutputFile(String outputRoot, String pathOrPackageName, 
                             String argFileName, String fileExtension) throws IOException 
{
	// Until the first protection start, endSourceProtection writes this default identifier, which
	// is the same one the no-argument startSourceProtection uses.
	lastTag = Integer.toString(Integer.MIN_VALUE);
	// User code of an earlier file must not reach this one.
	userCode.clear();
	// generate a filename for the generated code file
	String pathName = outputRoot + File.separator + pathOrPackageName.replace('.', File.separatorChar);
	String qualifiedFileName = pathName + File.separator + argFileName;
	fileName = qualifiedFileName + "." + fileExtension;
	File file = new File(fileName);
	if (!file.exists()) {
		if (!new File(pathName).exists()) {
			new File(pathName).mkdirs();
		}
	} else {
		// The backup also fills userCode from the old file, so it must run before the FileWriter
		// below truncates that file. When the backup fails, its exception leaves the file as it is.
		makeBackup(qualifiedFileName, file);
	}
	
	outputFile = new FileWriter(fileName);
	writeLine("// This source was created on " + Calendar.getInstance().getTime());
}

/**
 * Inserts a user editpoint in the source.
 * The parameter 'identifier' is used to mark the code block in the generated
 * code so in next runs the source writer can detect where the code block
 * resides in the source.  When no user code is known for the identifier,
 * 'userEditDescription' is written as a comment.
 * 
 * @param identifier java.lang.String
 * @param userEditDescription java.lang.String
 */
//------------------------------------------------------------------------------
public void insertUserEditPoint(String identifier, String userEditDescription) throws IOException {
	// The edit point closes the current protected block and opens a new one named by this
	// identifier. The user code therefore sits between a GEN-END and the next GEN-BEGIN, which is
	// the text makeBackup collects.
	endSourceProtection();
	// Keys are trimmed here and when they are read back from the old file, so padded identifiers
	// still match.
	String uc = (String)userCode.get(identifier.trim());
	if (uc == null) {
		// The trailing newline plus the one from writeLine leaves a blank line. On the next run
		// that blank line is read back as part of the user code.
		writeLine("//  " + userEditDescription + "\n");
	} else {
		writeLine(uc);
	}
	startSourceProtection(identifier);
}


/**
 * Inserts a user editpoint in the source.
 * The parameter 'identifier' is used to mark the code block in the generated
 * code so in next runs the source writer can detect where the code block
 * resides in the source.  When no user code is known for the identifier,
 * 'userEditDescription' is written as a comment.
 * 
 * @param identifier int
 * @param userEditDescription java.lang.String
 */
//------------------------------------------------------------------------------
public void insertUserEditPoint(int identifier, String userEditDescription) throws IOException {
	insertUserEditPoint(Integer.toString(identifier), userEditDescription);
}

/**
 * Returns the fully qualified name of the current output file.
 * 
 * @return java.lang.String
 */
//------------------------------------------------------------------------------
public String getFullyQualifiedFileName() {
	return fileName;
}

/**
 * Completely writes 'value' to the source file.  
 * Adds a new line character at the end of the line.
 * 
 * @param value java.lang.String
 * @exception java.io.IOException when the output file cannot be written.
 */
//------------------------------------------------------------------------------
public void writeLine(String value) throws IOException {
	outputFile.write(value + "\n");
} 

/**
 * Closes the output file.
 * 
 * @param keepBackup boolean
 * @exception java.io.IOException when the output file cannot be closed.
 */
//------------------------------------------------------------------------------
public void closeOutputFile(boolean keepBackup) throws IOException {
	outputFile.close();
	// The non-short-circuit & still evaluates both operands. tempFile is the last backup
	// that makeBackup wrote, or null when it made none.
	if (!keepBackup & tempFile != null) {
		tempFile.deleteOnExit();
	}
}

/**
 * Writes a comment-section header to the source. 
 * A header Looks like this:
 * <p>// ****************************************************************** 
 * <br>// ***                       My Header                          *** 
 * <br>// ******************************************************************
 * 
 * @param sectionName java.lang.String
 */
//------------------------------------------------------------------------------
public void writeSectionHeader(String sectionName) throws IOException {
	writeLine(commentStar1);
	StringBuffer sb = new StringBuffer(commentStar2);
	// The centering is based on the banner width less six, the prefix and suffix. The name
	// overwrites spaces starting at offset start+5. A name longer than the banner's inner space
	// gives a negative start.
	int start = (commentStar2.length() - 6 - sectionName.length()) / 2;
	sb.replace(start + 5, start + 5 + sectionName.length(), sectionName);
	writeLine(sb.toString());
	// The extra newline leaves a blank line after each section header.
	writeLine(commentStar1 + "\n");
}

/**
 * Use this operation to start writing source that the source writer should
 * protect. This inserts the statement '//GEN-BEGIN:' with a default
 * identifier in the source.
 * 
 * @see {@link #endSourceProtection()}
 */
//------------------------------------------------------------------------------
public void startSourceProtection() throws IOException {
	startSourceProtection(Integer.toString(Integer.MIN_VALUE));
}

/**
 * Use this operation to start writing source that the source writer should
 * protect. This inserts the statement '//GEN-BEGIN:identifier' in the source.
 * 
 * @param identifier java.lang.String
 * @exception java.io.IOException when the output file cannot be written.
 */
//------------------------------------------------------------------------------
private void startSourceProtection(String identifier) throws IOException {
	writeLine(CodeGenerationTags.GEN_BEGIN + identifier);
	lastTag = identifier;
}

/**
 * Use this operation to stop writing source that the source writer should
 * protect. This inserts the statement '//GEN-END:' followed by the last
 * identifier in the source.
 * 
 * @see {@link #startSourceProtection(String)}
 * @see {@link #startSourceProtection()}
 *
 * @exception java.io.IOException when the output file cannot be written.
 */
//------------------------------------------------------------------------------
public void endSourceProtection() throws IOException {
	// This writes whatever identifier was opened last, so calls must alternate start and end for
	// the tags to pair up.
	writeLine(CodeGenerationTags.GEN_END + lastTag);
}

/**
 * Sets the backup mode to single back or multiple backups.
 * The default setting is single backup.  When single backup is set then
 * there will be only one backup made.  On the next run the new backup will 
 * destroy this backup.  You can use this to have backup copies
 * of the original generated code.  When you specify multiple backups then each
 * time when this tool runs it creates a new backup with the name: 
 * fully-qualified-file-name + '.' + YYYY_MM_DD~HH_MI_SS + '.bak'.
 * 
 * @param single boolean
 */
//------------------------------------------------------------------------------
public void setSingleBackup(boolean single) {
	singleBackup = single;
}

/**
 * Reports multiple or single backup mode.
 * 
 * @return boolean
 */
//------------------------------------------------------------------------------
public boolean getSingleBackup() {
	return singleBackup;
}

/**
 * Creates a backup copy of the specified file and collects the user code
 * found before each '//GEN-BEGIN:' tag.
 * 
 * @param fileName java.lang.String
 * @param file java.io.File
 * @exception java.io.IOException when the backup cannot be written or the file cannot be read.
 */
//------------------------------------------------------------------------------
private void makeBackup(String fileName, File file) throws IOException {
	
	StringBuffer sb = new StringBuffer();
	sb.append(fileName);
	if (!singleBackup) {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added to name January 1. Fields are not
		// zero-padded.
		sb.append(".")
			.append(c.get(Calendar.YEAR))
			.append("_")
			.append(c.get(Calendar.MONTH) + 1)
			.append("_")
			.append(c.get(Calendar.DATE))
			.append("~")
			.append(c.get(Calendar.HOUR_OF_DAY))
			.append("_")
			.append(c.get(Calendar.MINUTE))
			.append("_")
			.append(c.get(Calendar.SECOND));
	}
	sb.append(".bak");
	String backupName = sb.toString();
	tempFile = new File(backupName);
	// backup the original file
	try {
		FileWriter backupFile = new FileWriter(new File(backupName));
		BufferedReader originalFile = new BufferedReader(new FileReader(file));
		StringBuffer uc = new StringBuffer();
	
		for (;;) {
			String line = "";
		
			try {
				line = originalFile.readLine();
				if (line == null) {
					backupFile.close();
					originalFile.close();
					break;
				}
				backupFile.write(line + "\n");
				// A GEN-END line discards any text gathered since the last tag, so generated code
				// inside protected blocks is never kept as user code.
				if (line.indexOf(CodeGenerationTags.GEN_END) >= 0) {
					uc.setLength(0);
				} else {
					int i = line.indexOf(CodeGenerationTags.GEN_BEGIN);
					if (i >= 0) {
						// The text gathered since the last GEN-END is stored under the identifier
						// after the tag. A repeated identifier overwrites the earlier entry.
						userCode.put(line.substring(i + CodeGenerationTags.GEN_BEGIN.length()).trim(), uc.toString());
					} else {
						// Lines are joined with newlines but with no trailing newline. writeLine
						// adds the final one on output.
						if (uc.length() > 0) {
							uc.append("\n");
						}
						uc.append(line);
					}
				}
			} catch (Exception e) {
				// A read or write error ends the copy early and is passed on, as the backup may
				// be partial.
				backupFile.close();
				originalFile.close();
				throw e;
			}
		}
	} catch (Exception io) {
		io.printStackTrace();
		throw io;
	}
}

}
