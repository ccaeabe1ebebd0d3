package nl.quarara.util.as400;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Logs in on an AS400 database with a system name, a user and a password.
 */
public class LoginHelper
{
  private String systemName;

  private String user;

  private String password;

  public LoginHelper(String systemName, String user, String password)
  {
    this.systemName = systemName;
    this.user = user;
    this.password = password;
  }

  /**
   * Login into the AS400
   *
   * @return A connection to the AS400 Database
   * @throws Exception
   */
  public Connection getConnection() throws Exception
  {
    // Loading this class registers the driver with DriverManager, so the "jdbc:as400:" URL on the
    // next line finds it.
    Class.forName("com.ibm.as400.access.AS400JDBCDriver");
    // The system name sits between the prefix and the first semicolon; options follow it.
    return DriverManager.getConnection("jdbc:as400:" + systemName + ";translate binary=true;", user, password);
  }
}
