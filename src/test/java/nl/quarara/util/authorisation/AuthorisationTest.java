/*
 * Sets up an authorisation schema once on a connection from LoginHelper and fills it with users, a
 * group, applications, installed copies and menu options. The tests then check the lookups User,
 * Application, InstalledApps, MenuOption and UserApplication against those rows. The
 * MenuOptionCheckerCopy test runs the whole path, from a menu bar to the hidden flag on each item.
 * Every test reads the rows that createTables writes, so createTables must run first.
 */
package nl.quarara.util.authorisation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Menu;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.MenuItem;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.util.as400.LoginHelper;

class AuthorisationTest {
	private static final String SYSTEM = "AUTHSYS";
	private static final String USER = "QUSER";
	private static final String PASSWORD = "secret";
	private static final String SCHEMA = "RIGHTS";

	/**
	 * Opened once in createTables and shared by every test and by insert.
	 */
	private static Connection con;

	@BeforeAll
	static void createTables() throws Exception {
		con = new LoginHelper(SYSTEM, USER, PASSWORD).getConnection();
		Statement statement = con.createStatement();
		// The schema is created and selected before the script runs, so the script's unqualified
		// table names land in RIGHTS.
		statement.execute("CREATE SCHEMA " + SCHEMA);
		statement.execute("SET SCHEMA " + SCHEMA);
		// The script is read as a resource beside MenuOption and split on semicolons, so a
		// semicolon inside a statement would break it; blank pieces, such as the text after the
		// last semicolon, are skipped.
		try (InputStream in = MenuOption.class.getResourceAsStream("authorisation.sql")) {
			for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				if (!sql.isBlank())
					statement.execute(sql);
			}
		}
		// user 1 JAN and user 2 PIET in group 10 SALES; application ORD installed as 200 (PROD)
		// and 201 (TEST)
		insert("INSERT INTO user VALUES (?, ?, ?)", 1, 10, "JAN", 2, 10, "PIET", 10, 0, "SALES");
		// Each call gives a flat list of values, and insert cuts it into rows by parameter count,
		// so applicatn gets rows (100, ORD) and (101, INV).
		insert("INSERT INTO applicatn VALUES (?, ?)", 100, "ORD", 101, "INV");
		insert("INSERT INTO installapp VALUES (?, ?, ?)", 200, 100, "PROD", 201, 100, "TEST");
		// Six rows of option, id and installed application: id 1 has file, open and save on 200
		// and admin on 201, id 10 has admin on 200, and file appears twice.
		insert("INSERT INTO menuoption VALUES (?, ?, ?)", "file", 1, 200, "open", 1, 200, "save", 1, 200,
				"file", 1, 200, "admin", 1, 201, "admin", 10, 200);
		// Only user 1 is linked to installed application 200.
		insert("INSERT INTO usrinstapp VALUES (?, ?)", 200, 1);
	}

	/** Inserts the values as rows of as many columns as the statement has parameters. */
	private static void insert(String sql, Object... values) throws Exception {
		PreparedStatement statement = con.prepareStatement(sql);
		int columns = statement.getParameterMetaData().getParameterCount();
		for (int i = 0; i < values.length; i++) {
			// Value i goes to parameter i % columns + 1, and a row runs whenever i + 1 is a
			// multiple of columns; with 3 columns, values 0 to 2 fill parameters 1 to 3 and run at
			// i = 2. Values left over that don't fill a row are set but never executed.
			statement.setObject(i % columns + 1, values[i]);
			if ((i + 1) % columns == 0)
				statement.executeUpdate();
		}
	}

	@Test
	void user() throws Exception {
		User jan = new User(con, SCHEMA, "JAN");
		assertEquals("JAN", jan.getName());
		assertEquals(10, jan.getGroupID());
		assertEquals(1, jan.getUserObjectID());
		// An unknown name gives ids of 0 and a null name instead of an exception.
		User unknown = new User(con, SCHEMA, "NOBODY");
		assertEquals(0, unknown.getUserObjectID());
		assertEquals(0, unknown.getGroupID());
		assertNull(unknown.getName());
	}

	@Test
	void applicationAndInstalledApps() throws Exception {
		assertEquals(101, new Application(con, SCHEMA).getApplicationID("INV"));
		InstalledApps installed = new InstalledApps(con, SCHEMA);
		assertEquals(201, installed.getInstalledApplicationID("ORD", "TEST"));
		// An unknown installation name yields 0.
		assertEquals(0, installed.getInstalledApplicationID("ORD", "NONE"));
	}

	@Test
	void startOptionsAreAddedWithoutDuplicates() throws Exception {
		List<String> list = new ArrayList<String>();
		list.add("file");
		// The list already holds file, which the rows give twice. Only open and save are added, so
		// the size is 3. The admin rows belong to 201 or to id 10, so admin is not added.
		new MenuOption(con, SCHEMA).getStartOptions(1, 200, list);
		assertEquals(3, list.size());
		assertTrue(list.containsAll(List.of("file", "open", "save")));
	}

	@Test
	void lookupsCloseTheirStatements() throws Exception {
		List<Statement> opened = new ArrayList<Statement>();
		// Forwards every Connection call to con and records each Statement it returns, including
		// prepared ones, so each can later be checked with isClosed.
		Connection watched = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					Object result = method.invoke(con, args);
					if (result instanceof Statement)
						opened.add((Statement) result);
					return result;
				});
		new User(watched, SCHEMA, "JAN");
		new InstalledApps(watched, SCHEMA).getInstalledApplicationID("ORD", "TEST");
		new MenuOption(watched, SCHEMA).getStartOptions(1, 200, new ArrayList<String>());
		// The query fails on a schema that doesn't exist, yet its statement must still be closed.
		assertThrows(Exception.class, () -> new UserApplication(watched, "NOSCHEMA").containsApplication(1, 200));
		// The four lookups are expected to open five statements in all.
		assertEquals(5, opened.size());
		for (Statement statement : opened)
			assertTrue(statement.isClosed());
	}

	@Test
	void containsApplication() throws Exception {
		UserApplication apps = new UserApplication(con, SCHEMA);
		assertTrue(apps.containsApplication(1, 200));
		// User 2 has no usrinstapp row for 200.
		assertFalse(apps.containsApplication(2, 200));
	}

	private static MenuBar bar() {
		MenuBar bar = new MenuBar();
		Menu file = new Menu("file", "menu_file");
		file.getUIObjects().add(new MenuItem("open", "menuitem__open"));
		file.getUIObjects().add(new MenuItem("close", "menuitem__close"));
		bar.getUIObjects().add(file);
		bar.getUIObjects().add(new Menu("admin", "menu_admin"));
		bar.getUIObjects().add(new Menu("help", "menu_help"));
		bar.getUIObjects().add(new Action("save", "action_save"));
		bar.getUIObjects().add(new Action("delete", "action_delete"));
		bar.getUIObjects().add(new Action("logoff", "action_logoff"));
		return bar;
	}

	private static boolean hidden(MenuBar bar, int index) {
		return ((UIObject) bar.getUIObjects().get(index)).isHidden();
	}

	@Test
	void menuCheckerHidesWhatTheUserMayNotStart() throws Exception {
		MenuOptionCheckerCopy checker = new MenuOptionCheckerCopy(SYSTEM, USER, PASSWORD);
		// File stays visible with open shown and close hidden. Admin is hidden because user 1's
		// admin row is for 201. Help and logoff stay shown although no row names them, save is
		// shown and delete is hidden.
		MenuBar bar = checker.getUserOptions(bar(), "JAN", SCHEMA, "ORD", "PROD");
		Menu file = (Menu) bar.getUIObjects().get(0);
		assertFalse(file.isHidden());
		assertFalse(((MenuItem) file.getUIObjects().get(0)).isHidden());
		assertTrue(((MenuItem) file.getUIObjects().get(1)).isHidden());
		assertTrue(hidden(bar, 1));
		assertFalse(hidden(bar, 2));
		assertFalse(hidden(bar, 3));
		assertTrue(hidden(bar, 4));
		assertFalse(hidden(bar, 5));

		// PIET has no options of his own and gets those of his group
		MenuBar group = checker.getUserOptions(bar(), "PIET", SCHEMA, "ORD", "PROD");
		assertTrue(hidden(group, 0));
		assertFalse(hidden(group, 1));
		assertEquals("SALES", checker.getGroupName(10, new LoginHelper(SYSTEM, USER, PASSWORD).getConnection()));

		// A blank password makes getUserOptions fail with the message Cannot_Connect.
		Exception e = assertThrows(Exception.class,
				() -> new MenuOptionCheckerCopy(SYSTEM, USER, " ").getUserOptions(bar(), "JAN", SCHEMA, "ORD", "PROD"));
		assertEquals("Cannot_Connect", e.getMessage());
	}
}
