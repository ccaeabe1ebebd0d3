/*
 * Checks the names that NamingHelper derives from a phrase, both in main's printed report and
 * through direct calls.
 */
package nl.quarara.util.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class NamingHelperTest {

	/**
	 * Collects main's printed report by swapping System.out, restored in finally.
	 */
	private static String runMain(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			NamingHelper.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void mainPrintsTheDerivedNames() {
		String spaces = runMain("order line");
		assertTrue(spaces.contains("ClassName       : OrderLine"), spaces);
		assertTrue(spaces.contains("IdentifierName  : orderLine"), spaces);
		assertTrue(spaces.contains("GetMethodName   : getOrderLine"), spaces);
		assertTrue(spaces.contains("FindByMethodName: findByOrderLine"), spaces);
		assertTrue(spaces.contains("EntityName      : entityOrderLine"), spaces);

		// The second argument sets the separator character, so order_line splits at underscores
		// just as order line splits at a space.
		String separator = runMain("order_line", "_");
		assertTrue(separator.contains("Seperator char  : _"), separator);
		assertTrue(separator.contains("SetMethodName   : setOrderLine"), separator);
		assertTrue(separator.contains("ArgumentName    : argOrderLine"), separator);
	}

	@Test
	void namingRules() {
		// With the default separator a hyphen is no word break and becomes an underscore. Each
		// word's first letter is upper-cased and the rest keep their case, so oRDER gives ORDER.
		assertEquals("Order_line", new NamingHelper("order-line").getAsClassName());
		assertEquals("MyORDERLine", new NamingHelper("my oRDER line").getAsClassName());
		NamingHelper digit = new NamingHelper("2nd item");
		assertEquals("2ndItem", digit.getAsClassName());
		// The class name may start with a digit, but the identifier name replaces the leading
		// digit with an underscore.
		assertEquals("_ndItem", digit.getIdentifierName());
	}
}
