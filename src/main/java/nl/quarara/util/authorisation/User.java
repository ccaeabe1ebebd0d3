/*
 * Loads one user row by userid as soon as the object is constructed and exposes its object id,
 * group id and stored name through getters. The constructor runs the query, so the connection must
 * be open at construction time. Later getter calls never touch the database.
 */
package nl.quarara.util.authorisation;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class User extends StartObject 
{
	private long groupId = 0;
    
    private long user_objid = 0;
    
    private String userid = null;
    
    private String name = null;
    
	public User(Connection con, String schema, String userid) throws Exception
	{
		super(con, schema);
		this.userid = userid;
		// The table name must be set before getUser runs, because the query is built from it.
		file = "user";
		getUser(userid);
	}
  
	/**
	 * Reads only the first matching row. If no row matches, both ids stay 0 and the name stays
	 * null. A NULL GROUPID is read back as 0 by getLong.
	 */
	private void getUser(String userid) throws Exception
    {

	    Statement statement = con.createStatement();

	    StringBuilder selectStatement = new StringBuilder();

	    selectStatement.append("SELECT GROUPID, USER_OBJID, USERID FROM ");

	    selectStatement.append(schema);
	    selectStatement.append("."+file);

	    selectStatement.append(" " + " WHERE ");
	    selectStatement.append(schema);
	    selectStatement.append("."+file+".");
	    selectStatement.append("userid = '");
	    // Quotes are doubled so the userid stays inside the SQL literal.
	    selectStatement.append(String.valueOf(userid).replace("'", "''"));
	    selectStatement.append("'");

	    try {
	    	ResultSet userResult = statement.executeQuery(selectStatement.toString());

	    	if  (userResult.next())
	    	{
	    		user_objid = userResult.getLong("USER_OBJID");
	    		groupId = userResult.getLong("GROUPID");
	    		name = userResult.getString("USERID");
	    	}    	
	    } finally {
	    	//Cleanup
	    	statement.close();
	    }
    	
    }

	public String getName() throws Exception 
	{
		return name;
	}
	
	/**
	 * Gets the GroupID of the current user.
	 * If the User is not placed in a group, this method returns long 0.
	 * 
	 * 
	 * @return GroupID of the current user
	 * @throws Exception
	 */
	public long getGroupID() throws Exception {
		return groupId;
	}
	
	public long getUserObjectID() throws Exception
	{
		return user_objid;
	}
}
