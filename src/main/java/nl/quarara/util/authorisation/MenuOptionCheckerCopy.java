/*
 * Hides the parts of a menu bar that a user may not start. getUserOptions opens its own AS400 JDBC
 * connection and resolves the installed application from the abbreviation and header. It then
 * loads the user's object id and group id and fetches the allowed option codes, falling back to
 * the group's codes when the user has none. Finally it walks the bar, hiding or filtering menus
 * and actions. Schema, header, application and the ids live in fields, so the public lookup
 * methods rely on getUserOptions having set them first.
 */
package nl.quarara.util.authorisation;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Menu;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.MenuItem;

/**
 * This class can be used by only using the method getUserOptions.
 *
 */

public class MenuOptionCheckerCopy {

        public static final String ETRANSACTION = "ETR";

        public static final String EMAPPING = "EMAP";

        /**
         * Name of the action that stays visible even when it is not among the user's options.
         */
        public static final String SIGNOFF = "logoff";

        /**
         * Name of the menu that is never hidden and whose items are never filtered.
         */
        public static final String HELP = "help";

        private static final String DRIVER = "com.ibm.as400.access.AS400JDBCDriver";

        private static final String URL = "jdbc:as400:";

        /**
         * Appended after the system name and a semicolon when the JDBC URL is built.
         */
        private static final String DRIVER_OPTIONS = "translate binary=true;";

        /**
         * Option codes allowed for the user, filled by getOptions. The list is empty when the
         * userid is null or the schema is blank.
         */
        private List userOptions = null;

        private Connection con = null;

        private String schema = null;

        /**
         * Header of the installed application. It is set on each getUserOptions call and used in
         * the installapp lookup.
         */
        private String header = null;

        private String application = null;

        private String as400Name = null;

        private String dbUser = null;

        private String password = null;
        
        /**
         * Group id from the user row. It keeps its previous value when a later lookup finds no
         * row.
         */
        private long userGroup = 0;
        
        /**
         * User object id from the user row. Like userGroup, it is only overwritten when a row
         * matches.
         */
        private long user_objid = 0;

        /**
        * Create a new Object.
        * In this object you can use the method getUserOptions. This method filters the menu of a menubar.
        *
        * @param as400Name The name of the AS400 system to log in on
        * @param dbUser    The database user
        * @param password  The password of the database user
        */
        public MenuOptionCheckerCopy(String as400Name, String dbUser, String password) {
                // Only stores the credentials; a connection is opened later, on each
                // getUserOptions call.
                this.as400Name = as400Name;
                this.dbUser = dbUser;
                this.password = password;

        }

        /**
        * Filters the menuOptions
        *
        * @param bar         The Menubar to filter
        * @param userid      The Userid to check the startoptions
        * @param startSchema The schemaname
        * @param app         The name of the application
        * @param extra       The header of the installed application
        * @return The filtered Menubar
        * @throws Exception      The SQLExceptions are Wrapped in an Exception
        */
        public MenuBar getUserOptions(MenuBar bar, String userid, String startSchema,
                        String app, String extra) throws Exception {
                // A fresh connection is opened on every call and stored in the field that every
                // lookup method reads.
                con = getConnection();
                schema = startSchema;
                header = extra;
                application = app;
                try {
                        // The installed application id is resolved here and again inside
                        // getOptions; the result of this call is not kept.
                        getInstalledApplication();

                        // getUser must run before getOptions, because getOptions reads user_objid
                        // and userGroup.
                        getUser(userid);
                        getOptions(userid);
                } finally {
                        con.close();
                }

                // Only direct children of the bar are examined. Menus and Actions are handled, and
                // objects of any other type are left as they are.
                Iterator iter = bar.getUIObjects().iterator();

                while (iter.hasNext()) {
                        Object o = iter.next();
                        if (o instanceof Menu) {
                                Menu menu = (Menu) o;

                                if (!menu.getName().equals(HELP)) {
                                        // Allowed menus stay visible but have their items
                                        // filtered. For example, with options [ABC], menu ABC is
                                        // kept and all other menus except help are hidden.
                                        if (userOptions.contains(menu.getName())) {
                                                editMenu(menu);
                                        }
                                        else if (!userOptions.contains(menu.getName()))
                                                menu.setHidden(true);
                                }
                        }

                        if (o instanceof Action) {
                                Action action = (Action) o;
                                // The action's help id minus its first 7 characters is matched
                                // against the options, so abcdefgXYZ is checked as XYZ. A help id
                                // shorter than 7 characters throws
                                // StringIndexOutOfBoundsException.
                                if (!userOptions.contains(action.getHelpId().substring(7))) {
                                        // The sign-off action stays visible whatever the options
                                        // are.
                                        if (!action.getName().equals(SIGNOFF))
                                                action.setHidden(true);
                                }
                        }

                }
                con.close();
                return bar;
        }

        /**
        * Filters the items of a menu
        *
        * @param menu The Menu to filter
        * @throws Exception
        */
        public void editMenu(Menu menu) throws Exception {

                // Only MenuItem children are checked, and other child types stay visible.
                // Visibility is only switched off here, never back on.
                Iterator menuItems = menu.getUIObjects().iterator();

                while (menuItems.hasNext()) {

                        Object o = menuItems.next();

                        if (o instanceof MenuItem) {
                                MenuItem menuItem = (MenuItem) o;
                                // Same rule as for actions, but the first 10 characters of the
                                // help id are dropped, so abcdefghijXYZ is checked as XYZ.
                                if (!userOptions.contains(menuItem.getHelpId().substring(10))) {
                                        menuItem.setHidden(true);
                                }
                        }
                }
        }

        /**
        * Calls the method getStartOptions for the user, falling back to the user's group
        *
        * @param userid The userid to check
        * @throws Exception
        */
        private void getOptions(String userid) throws Exception {

                // A null userid or a blank schema yields no options. Every menu except help and
                // every action except sign-off is then hidden.
                if (userid == null || schema.trim().equals("")) {
                        userOptions = new ArrayList();
                } else {
                        try {
                                // User options take precedence; the group's options are fetched
                                // only when the user has none, so the two sets are never merged.
                                userOptions = getStartOptions(user_objid, getInstalledApplication());
                                
                                if (userOptions.size() == 0)
                                	userOptions = getStartOptions(userGroup, getInstalledApplication());
                        } catch (SQLException e) {
                                // An SQL failure is turned into a plain Exception that carries
                                // only this message key.
                                throw new Exception("Cannot_Retrieve_Menuoptions");
                        }

                }
                con.close();
        }
        
        /**
         * Same lookup as StartObject.getObjid, but on this class's connection and schema. It
         * returns the first row's field as a long, or 0 when no row matches or the value is 0.
         */
        public long getObjid(String file, String selectField, String fromField, String value) throws Exception
        {
    		long objid = 0;
    	    Statement statement = con.createStatement();

    	    StringBuilder selectStatement = new StringBuilder();

    	    selectStatement.append("SELECT  " + selectField + " FROM ");

    	    selectStatement.append(schema);
    	    selectStatement.append("."+file);

    	    selectStatement.append(" " + " WHERE ");
    	    selectStatement.append(schema);
    	    selectStatement.append("."+file+".");
    	    selectStatement.append(fromField + " = '");
    	    // Quotes are doubled to keep the value inside the SQL literal; a null value becomes
    	    // the text null.
    	    selectStatement.append(String.valueOf(value).replace("'", "''"));
    	    selectStatement.append("'");

    	    ResultSet result = statement.executeQuery(selectStatement.toString());

    	    if  (result.next())
    	    {
    	    	if (result.getLong(selectField) != 0)
    	    	{
    	    		objid = result.getLong(selectField);
    	    	}
    	    	
    	    }
    		
    		return objid;
        }
        
        /**
         * Reads the first matching user row into user_objid and userGroup. When no row matches,
         * both keep their current values.
         */
        private void getUser(String userid) throws Exception
        {
    		String selectField = "GROUPID, USER_OBJID";
    		String file = "user";

    	    Statement statement = con.createStatement();

    	    StringBuilder selectStatement = new StringBuilder();

    	    selectStatement.append("SELECT ");
    	    selectStatement.append(selectField);
    	    selectStatement.append(" FROM ");

    	    selectStatement.append(schema);
    	    selectStatement.append("."+file);

    	    selectStatement.append(" " + " WHERE ");
    	    selectStatement.append(schema);
    	    selectStatement.append("."+file+".");
    	    selectStatement.append("userid = '");
    	    selectStatement.append(String.valueOf(userid).replace("'", "''"));
    	    selectStatement.append("'");

    	    ResultSet userResult = statement.executeQuery(selectStatement.toString());

    	    if  (userResult.next())
    	    {
    	    	user_objid = userResult.getLong("USER_OBJID");
    	    	userGroup = userResult.getLong("GROUPID");
    	    }    	
        	
        }
        
        /**
         * Maps the application abbreviation held in the field to its object id, or 0 when it is
         * unknown.
         */
        public long getApplication() throws Exception
        {
    		String file = "applicatn";
    		String selectField = "APPLICATN_OBJID";
    		String fromField = "abbrev";
    		
    		return getObjid(file, selectField, fromField, application);
        }
        
        /**
         * Finds the installed application by application id and header, returning 0 when nothing
         * matches. The id from getApplication is inserted as a number, so an unknown application
         * searches for id 0.
         */
        public long getInstalledApplication() throws Exception
        {
    		String file = "installapp";
    		String selectField = "INSTALLAPP_OBJID";
    		String fromField = "IN_FK_APP_INS_OBJD_1032281632";
    		
    		long objid = 0;
    	    Statement statement = con.createStatement();

    	    StringBuilder selectStatement = new StringBuilder();

    	    selectStatement.append("SELECT  " + selectField + " FROM ");

    	    selectStatement.append(schema);
    	    selectStatement.append("."+file);

    	    selectStatement.append(" " + " WHERE ");
    	    selectStatement.append(schema);
    	    selectStatement.append("."+file+".");
    	    selectStatement.append(fromField + " = ");
    	    selectStatement.append(getApplication());
    	    
    	    selectStatement.append(" AND ");
    	    selectStatement.append(schema);
    	    selectStatement.append("."+file+".header = '");
    	    selectStatement.append(String.valueOf(header).replace("'", "''"));
    	    selectStatement.append("'");

    	    ResultSet result = statement.executeQuery(selectStatement.toString());

    	    if  (result.next())
    	    {
    	    	if (result.getLong(selectField) != 0)
    	    	{
    	    		objid = result.getLong(selectField);
    	    	}
    	    	
    	    }
    		
    		return objid;
        }

        /**
         * Uses the connection passed in rather than the field. It returns the USERID of the user
         * row whose object id equals groupId, or an empty string if no row matches; the id is
         * written inside quotes in the SQL.
         */
        public String getGroupName(long groupId, Connection con) throws Exception {
                String file = "user";
                String user = "";

                Statement statement = con.createStatement();

                StringBuilder selectStatement = new StringBuilder();

                selectStatement.append("SELECT USERID FROM ");

                selectStatement.append(schema);
                selectStatement.append("."+file);

                selectStatement.append(" " + " WHERE ");
                selectStatement.append(schema);
                selectStatement.append("."+file+".");
                selectStatement.append("user_objid = '");
                selectStatement.append(groupId);
                selectStatement.append("'");

                try {
                        ResultSet userResult = statement.executeQuery(selectStatement.toString());

                        if (userResult.next()) {
                        	user = userResult.getString("USERID");
                        }
                } finally {
                        statement.close();
                }
                return user;
        }
        
        /**
         * Returns every MENUOPTION for the object id and installed application in a new list.
         * Repeats are kept, and the list may be empty.
         */
        public List getStartOptions(long user_objid, long insap_objid) throws Exception
        {
        	List<String> list = new ArrayList<String>();
        	
    		String file = "menuoption";
    		
    		Statement statement = con.createStatement();

    		StringBuilder selectStatement = new StringBuilder();

    		selectStatement.append("SELECT " + "MENUOPTION" + " FROM ");

    		selectStatement.append(schema);
    		selectStatement.append("."+file);

    		selectStatement.append(" " + " WHERE ");
    		selectStatement.append(schema);
    		selectStatement.append("."+file+".");
    		selectStatement.append("usrobjid = ");
    		selectStatement.append(user_objid);
    		
    		selectStatement.append(" AND ");
    		selectStatement.append(schema);
    		selectStatement.append("."+file+".");
    		selectStatement.append("menuoption_insapobjid = ");
    		selectStatement.append(insap_objid);

    		ResultSet menuOptions = statement.executeQuery(selectStatement.toString());

    		while  (menuOptions.next()) {
    			list.add(menuOptions.getString("MENUOPTION"));
    		}
    		
    		//Cleanup
    		statement.close();
    		
    		return list;
    	}
        
        /**
         * Returns the installed-application ids linked to the user object id in the
         * UserInstalledAps table, read as strings.
         */
        public List getUserApplications(long user_objid, long insap_objid) throws Exception
        {
        	List<String> list = new ArrayList<String>();
        	
    		String file = "UserInstalledAps";
    		
    		Statement statement = con.createStatement();

    		StringBuilder selectStatement = new StringBuilder();

    		selectStatement.append("SELECT " + "INSAPOBJID" + " FROM ");

    		selectStatement.append(schema);
    		selectStatement.append("."+file);

    		selectStatement.append(" " + " WHERE ");
    		selectStatement.append(schema);
    		selectStatement.append("."+file+".");
    		selectStatement.append("usrobjid = ");
    		selectStatement.append(user_objid);
    		
    		ResultSet menuOptions = statement.executeQuery(selectStatement.toString());

    		while  (menuOptions.next()) {
    			list.add(menuOptions.getString("INSAPOBJID"));
    		}
    		
    		//Cleanup
    		statement.close();
    		
    		return list;
    	}

        /**
        * Login into the AS400
        *
        * @return A connection to the AS400 Database
        * @throws Exception
        */
        private Connection getConnection() throws Exception {
                // A blank user or password fails with a message key before any connection is
                // attempted; a null one throws NullPointerException.
                if (dbUser.trim().equals("") || password.trim().equals("")) {
                        throw new Exception("Cannot_Connect");
                } else {

                        // Loads the AS400 JDBC driver class so that DriverManager can find it.
                        Class.forName(DRIVER).newInstance();
                        // The URL is jdbc:as400: followed by the system name, a semicolon and the
                        // driver options, for example jdbc:as400:SYS1;translate binary=true;
                        return DriverManager.getConnection(
                                        URL + as400Name + ";" + DRIVER_OPTIONS,
                                        dbUser, password);
                }
        }
}
