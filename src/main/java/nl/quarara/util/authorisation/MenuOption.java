/*
 * Collects the menu option codes that one user or group object id may start within one installed
 * application, reading the menuoption table through the inherited connection and schema.
 */
package nl.quarara.util.authorisation;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

public class MenuOption extends StartObject 
{

	public MenuOption(Connection con, String schema) throws Exception
	{
		super(con, schema);
		file = "menuoption";
	}
  
	/**
	 * Adds each option code to the caller's list only if it is not already present, then returns
	 * that same list. Calling it for a user and then for the user's group therefore merges both
	 * sets without adding repeats. A null list throws on the first row.
	 */
	public List getStartOptions(long user_objid, long insap_objid, List<String> list) throws Exception
	{
		Statement statement = con.createStatement();

		StringBuilder selectStatement = new StringBuilder();

		selectStatement.append("SELECT MENUOPTION FROM ");

		selectStatement.append(schema);
		selectStatement.append("."+file);

		selectStatement.append(" " + " WHERE ");
		selectStatement.append(schema);
		selectStatement.append("."+file+".usrobjid = ");
		selectStatement.append(user_objid);
		
		selectStatement.append(" AND ");
		selectStatement.append(schema);
		selectStatement.append("."+file+".menuoption_insapobjid = ");
		selectStatement.append(insap_objid);

		try {
			ResultSet menuOptions = statement.executeQuery(selectStatement.toString());

			while  (menuOptions.next()) {
			  if (!list.contains(menuOptions.getString("MENUOPTION")))
			  	list.add(menuOptions.getString("MENUOPTION"));
			}
		} finally {
			//Cleanup
			statement.close();
		}
		
		return list;
	}

}
