package nl.quarara.util.generator;

/**
 * This is a constants class that defines several special tags to be used
 * when generating code and special comments.
 * 
 */
public class CodeGenerationTags {

	
	/**
	 * The reader in SourceWriter finds markers with indexOf, so each tag must stay a distinct text
	 * that never occurs inside another tag.
	 */
	public static String GEN_BEGIN = "//GEN-BEGIN:";
	public static String GEN_END  = "//GEN-END:";
	public static String GENFIRST = "//GEN-FIRST:";
	public static String GEN_LAST = "//GEN-LAST:";
}
