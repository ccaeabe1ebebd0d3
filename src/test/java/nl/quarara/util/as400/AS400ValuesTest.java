/*
 * Checks that AS400Values, built from a LoginHelper, reports the login's system name as the
 * current server and the login user as the user.
 */
package nl.quarara.util.as400;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AS400ValuesTest {

	@Test
	void readsSystemValuesFromOneObject() throws Exception {
		AS400Values values = new AS400Values(new LoginHelper("VALSYS", "QUSER", "secret"));
		assertEquals("VALSYS", values.getValue(AS400Values.CURRENT_SERVER));
		assertEquals("QUSER", values.getValue(AS400Values.USER));
	}
}
