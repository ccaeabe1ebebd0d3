/*
 * Resolves the object id of an installed application in two steps. An owned Application first
 * turns the abbreviation into an application id, then the installapp table is searched for that id
 * together with a header value. Both objects share the caller's connection and schema.
 */
package nl.quarara.util.authorisation;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class InstalledApps extends StartObject 
{

	private Application app = null;
	
	public InstalledApps(Connection con, String schema) throws Exception
	{
		super(con, schema);
		file = "installapp";
		// The helper is built once per instance, so every lookup reuses the same connection and
		// schema.
		app = new Application(con, schema);
	}
  
	public long getInstalledApplicationID(String application, String header) throws Exception
	{
		String selectField = "INSTALLAPP_OBJID";
		String fromField = "IN_FK_APP_INS_OBJD_1032281632";
		
		long objid = 0;
	    Statement statement = con.createStatement();

	    try {
	    	StringBuilder selectStatement = new StringBuilder();

	    	selectStatement.append("SELECT  " + selectField + " FROM ");

	    	selectStatement.append(schema);
	    	selectStatement.append("."+file);

	    	selectStatement.append(" " + " WHERE ");
	    	selectStatement.append(schema);
	    	selectStatement.append("."+file+".");
	    	selectStatement.append(fromField + " = ");
	    	// The application id is inserted as a bare number, so an unknown abbreviation searches
	    	// for id 0.
	    	selectStatement.append(app.getApplicationID(application));
	    
	    	selectStatement.append(" AND ");
	    	selectStatement.append(schema);
	    	selectStatement.append("."+file+".header = '");
	    	// Single quotes in the header are doubled so the value stays inside the SQL literal; a
	    	// null header becomes the text null.
	    	selectStatement.append(String.valueOf(header).replace("'", "''"));
	    	selectStatement.append("'");

	    	ResultSet result = statement.executeQuery(selectStatement.toString());

	    	// Only the first matching row is used. The result is 0 when no row matches or the
	    	// stored id is 0.
	    	if  (result.next())
	    	{
	    		if (result.getLong(selectField) != 0)
	    		{
	    			objid = result.getLong(selectField);
	    		}
	    	
	    	}
	    } finally {
	    	//Cleanup
	    	statement.close();
	    }
		
		return objid;
	}

}
