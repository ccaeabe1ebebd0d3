package nl.quarara.util.as400;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Logs in on an AS400 database with a system name, a user and a password.
 */
public class LoginHelper
{
  private static final String DRIVER = "com.ibm.as400.access.AS400JDBCDriver";

  private static final String URL = "jdbc:as400:";

  private static final String DRIVER_OPTIONS = "translate binary=true;";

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
    Class.forName(DRIVER);
    return DriverManager.getConnection(URL + systemName + ";" + DRIVER_OPTIONS, user, password);
  }
}
