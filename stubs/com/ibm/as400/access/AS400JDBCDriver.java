package com.ibm.as400.access;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for IBM's AS400 JDBC driver and the AS400 (DB2 for i) behind it, not the real driver.
 * A URL "jdbc:as400:SYSTEM;options" opens the in-memory H2 database named SYSTEM (kept while the JVM
 * runs, in DB2 mode), with the given user and password. Its statements turn "VALUES x" into
 * SELECT x AS "00001", and the constant CURRENT_SERVER gives the system name.
 */
public class AS400JDBCDriver implements Driver {
	private static final String URL = "jdbc:as400:";

	static {
		try {
			DriverManager.registerDriver(new AS400JDBCDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		// Options after the first semicolon, such as translate binary, are ignored here; the real
		// driver applies them.
		String systemName = url.substring(URL.length()).split(";")[0];
		Connection h2 = DriverManager.getConnection("jdbc:h2:mem:" + systemName
				+ ";DB_CLOSE_DELAY=-1;MODE=DB2;NON_KEYWORDS=USER", info);
		try (Statement statement = h2.createStatement()) {
			statement.execute("CREATE CONSTANT IF NOT EXISTS PUBLIC.CURRENT_SERVER VALUE CURRENT_CATALOG");
		}
		return wrap(Connection.class, h2);
	}

	/** Hands each call on to target, with VALUES rewritten, and wraps the statements it returns. */
	private static <T> T wrap(Class<T> type, Object target) {
		InvocationHandler handler = (proxy, method, args) -> {
			if (args != null && args.length > 0 && args[0] instanceof String) {
				String sql = ((String) args[0]).trim();
				if (sql.regionMatches(true, 0, "VALUES ", 0, 7))
					args[0] = "SELECT " + sql.substring(7) + " AS \"00001\"";
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			Class<?> returned = method.getReturnType();
			if (result != null && Statement.class.isAssignableFrom(returned))
				return wrap(returned, result);
			return result;
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		// Returns no properties, unlike the real driver, which lists the ones it supports.
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() { return 1; }

	public int getMinorVersion() { return 0; }

	public boolean jdbcCompliant() { return false; }

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
