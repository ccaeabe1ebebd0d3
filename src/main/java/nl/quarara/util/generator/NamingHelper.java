package nl.quarara.util.generator;

import java.util.StringTokenizer;

/**
 * Utility for handling naming conventions for EJB methods and EJB component
 * programmers. 
 * 
 * 
 *
 */
public class NamingHelper {

	/**
	 * This default applies only to the one-argument constructor. The two-argument constructor sets
	 * delim before makeValidName runs, because tokenizing reads this field.
	 */
	private String delim = " ";	
	private StringBuffer validName = null;


	/**
	 * Constructior that used the specified string as seperator characters for
	 * the elements to replace.
	 * @param name java.lang.String
	 * @param delimiter java.lang.String
	 */
	//--------------------------------------------------------------------------
	public NamingHelper(String name, String delimiter) {
		this.delim = delimiter;
		validName = makeValidName(name);
	}


	/**
	 * Constructior that uses a whitespace seperator character for determination
	 * of the valid name.
	 * @param name java.lang.String
	 */
	//--------------------------------------------------------------------------
	public NamingHelper(String name) {
		validName = makeValidName(name);
	}


	/**
	 * Removes characters that are not allowed in java identifiers and replaces
	 * them with an underscore.  All words in the new identifier will be
	 * capitalized.
	 * @return StringBuffer
	 * @param name String
	 */
	//--------------------------------------------------------------------------
	public StringBuffer makeValidName(String name) {
		StringBuffer sb = new StringBuffer();
		// Every character of delim is a separator, and runs of separators give no empty tokens. An
		// empty or blank name leaves the buffer empty, and getIdentifierName then fails on
		// charAt(0).
		StringTokenizer st = new StringTokenizer(name.trim(), delim);
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			// Only the first letter of each word is raised. The rest keeps its case, so "my oRDER
			// line" becomes "MyORDERLine".
			sb.append(s.substring(0, 1).toUpperCase());
			sb.append(s.substring(1));
		}

		int l = sb.length();
		// The length is fixed because each replacement swaps one char for one char. For example
		// "Order-Line" becomes "Order_Line".
		for (int i = 0; i < l; i++) {
			if (!Character.isJavaIdentifierPart(sb.charAt(i))) {
				sb.replace(i, i + 1, "_");
			}
		}
		return sb;
	}


	/**
	 * Returns the name of this item as it is used as parmameter name in a method
	 * or constructor.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getArgumentName() {
		// All prefixed names reuse the capitalized form, so "order line" gives "argOrderLine".
		return new StringBuilder("arg").append(validName.toString()).toString();
	}


	/**
	 * Returns the name of this item as it is used as entity bean name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getEntityName() {
		return new StringBuilder("entity").append(validName.toString()).toString();
	}


	/**
	 * Returns the name of this item as it is used in java class declarations
	 * (starting with an uppercase letter, no special characters and no embedded
	 *  white spaces).
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getAsClassName() {
		return validName.toString();
	}


	/**
	 * Returns the name of this item to be used as an identifier in a java class
	 * (starting with a lowercase letter, no special characters and no embedded
	 *  white spaces).
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getIdentifierName() {
		// A leading digit is valid inside an identifier but not at its start, so "2nd Item" gives
		// "_ndItem" here while getAsClassName keeps "2ndItem".
		char c = Character.toLowerCase(validName.charAt(0));
		if (!Character.isJavaIdentifierStart(c))
			c = '_';
		return new StringBuilder(String.valueOf(c)).append(validName.substring(1)).toString();
	}


	/**
	 * Returns the name of this item as it could be used as 'get' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getGetMethodName() {
		return new StringBuilder("get").append(validName.toString()).toString();
	}


	/**
	 * Returns the name of this item as it could be used as 'find' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getFindMethodName() {
		return new StringBuilder("find").append(validName.toString()).toString();
	}


	/**
	 * Returns the name of this item as it could be used as 'findBy' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getFindByMethodName() {
		return new StringBuilder("findBy").append(validName.toString()).toString();
	}


	/**
	 * Returns the name of this item as it could be used as 'select' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getSelectMethodName() {
		return new StringBuilder("select").append(validName.toString()).toString();
	}


	/**
	 * Returns the name of this item as it could be used as 'set' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getSetMethodName() {
		return new StringBuilder("set").append(validName.toString()).toString();
	}


	/**
	 * Prints the names derived from the given name and optional separator.
	 * 
	 * @param args java.lang.String[]
	 */
	//--------------------------------------------------------------------------
	public static void main(String[] args) {
		if (args.length == 0) {
			System.out.println("Usage:  java  NamingHelper yourName");
			System.out.println("   or   java  NamingHelper yourName yourSeperatorChar");
			System.exit(0);
		}
		
		NamingHelper nh = null;
		// When only a name is given, the constructor that splits on a space is used.
		if (args.length < 2 || args[1] == null) {
			nh = new NamingHelper(args[0]);
		} else {
			nh = new NamingHelper(args[0], args[1]);
		}
		System.out.println(new StringBuilder("Original name   : ").append(args[0]).toString());
		System.out.println(new StringBuilder("Seperator char  : ").append(args.length > 1 ? args[1] : "").toString());
		System.out.println(new StringBuilder("ClassName       : ").append(nh.getAsClassName()).toString());
		System.out.println(new StringBuilder("IdentifierName  : ").append(nh.getIdentifierName()).toString());
		System.out.println(new StringBuilder("GetMethodName   : ").append(nh.getGetMethodName()).toString());
		System.out.println(new StringBuilder("SetMethodName   : ").append(nh.getSetMethodName()).toString());
		System.out.println(new StringBuilder("ArgumentName    : ").append(nh.getArgumentName()).toString());
		System.out.println(new StringBuilder("FindByMethodName: ").append(nh.getFindByMethodName()).toString());
		System.out.println(new StringBuilder("FindMethodName  : ").append(nh.getFindMethodName()).toString());
		System.out.println(new StringBuilder("SelectMethodName: ").append(nh.getSelectMethodName()).toString());
		System.out.println(new StringBuilder("EntityName      : ").append(nh.getEntityName()).toString());
	}
}
