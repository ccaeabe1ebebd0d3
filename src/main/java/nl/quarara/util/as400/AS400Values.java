/*
 * Evaluates one SQL expression on the connection taken from a LoginHelper and returns the text of
 * the first result row. The string constants hold register names that a caller can pass as the
 * reference.
 */
package nl.quarara.util.as400;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class AS400Values
{
  public static final String CURRENT_SERVER = "CURRENT_SERVER";

  public static final String USER = "USER";

  public static final String SYSTEM_USER = "SYSTEM_USER";

  Connection con;

  public AS400Values(LoginHelper loginHelper) throws Exception
  {
    con = loginHelper.getConnection();
  }

  /**
   * Prefixes the trimmed reference with VALUES, so USER becomes the query VALUES USER. Returns an
   * empty string when no row comes back, and closes the statement even when the query throws.
   */
  public String getValue(String reference) throws Exception
  {
    String value = "";

    StringBuilder buffer = new StringBuilder("VALUES ");
    buffer.append(reference.trim());

    Statement statement = con.createStatement();
    try
    {
      ResultSet rs = statement.executeQuery(buffer.toString());

      if (rs.next())
      {
        value = rs.getString("00001");
      }
    }
    finally
    {
      //Cleanup
      statement.close();
    }

    return value;
  }
}
