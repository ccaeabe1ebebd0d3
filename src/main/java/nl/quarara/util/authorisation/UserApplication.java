/*
 * Answers whether a user has a given installed application. It reads every installed-application
 * id linked to the user object id in the usrinstapp table and checks membership.
 */
package nl.quarara.util.authorisation;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class UserApplication extends StartObject 
{

	public UserApplication(Connection con, String schema) throws Exception
	{
		super(con, schema);
		file = "usrinstapp";
	}
  
	private List getUserApplications(long user_objid) throws Exception
    {
    	List userApplications = new ArrayList();
    	
		  Statement statement = con.createStatement();

	    StringBuilder selectStatement = new StringBuilder();

	    selectStatement.append("SELECT " + "INSAPOBJID" + " FROM ");

	    selectStatement.append(schema);
	    selectStatement.append("."+file);

	    selectStatement.append(" " + " WHERE ");
	    selectStatement.append(schema);
	    selectStatement.append("."+file+".");
	    selectStatement.append("userobjid = ");
	    selectStatement.append(user_objid);
	    
	    try {
	    	ResultSet apps = statement.executeQuery(selectStatement.toString());

	    	while  (apps.next()) {
	    		// getLong values are autoboxed to Long. containsApplication boxes its long
	    		// argument the same way, so List.contains compares them by value.
	    		userApplications.add(apps.getLong("INSAPOBJID"));
	    	}
	    } finally {
	    	//Cleanup
	    	statement.close();
	    }
	    
	    return userApplications;
    }
    
    public boolean containsApplication(long user_objid, long objid) throws Exception
    {
    	// Runs the query again on every call; no result is cached between calls.
    	List userApplications = getUserApplications(user_objid);
    	
    	return userApplications.contains(objid);
    }

}
