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
		return "arg" + validName;
	}


	/**
	 * Returns the name of this item as it is used as entity bean name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getEntityName() {
		return "entity" + validName;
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
		return c + validName.substring(1);
	}


	/**
	 * Returns the name of this item as it could be used as 'get' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getGetMethodName() {
		return "get" + validName;
	}


	/**
	 * Returns the name of this item as it could be used as 'find' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getFindMethodName() {
		return "find" + validName;
	}


	/**
	 * Returns the name of this item as it could be used as 'findBy' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getFindByMethodName() {
		return "findBy" + validName;
	}


	/**
	 * Returns the name of this item as it could be used as 'select' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getSelectMethodName() {
		return "select" + validName;
	}


	/**
	 * Returns the name of this item as it could be used as 'set' method name.
	 * @return java.lang.String
	 */
	//--------------------------------------------------------------------------
	public String getSetMethodName() {
		return "set" + validName;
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
		System.out.println("Original name   : " + args[0]);
		System.out.println("Seperator char  : " + (args.length > 1 ? args[1] : ""));
		System.out.println("ClassName       : " + nh.getAsClassName());
		System.out.println("IdentifierName  : " + nh.getIdentifierName());
		System.out.println("GetMethodName   : " + nh.getGetMethodName());
		System.out.println("SetMethodName   : " + nh.getSetMethodName());
		System.out.println("ArgumentName    : " + nh.getArgumentName());
		System.out.println("FindByMethodName: " + nh.getFindByMethodName());
		System.out.println("FindMethodName  : " + nh.getFindMethodName());
		System.out.println("SelectMethodName: " + nh.getSelectMethodName());
		System.out.println("EntityName      : " + nh.getEntityName());
	}
}
