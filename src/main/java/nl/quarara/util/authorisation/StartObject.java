/*
 * Base for the table lookup classes. It holds the shared connection, the schema and the table name
 * that each subclass sets in its constructor, and offers a generic id lookup.
 */
package nl.quarara.util.authorisation;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class StartObject 
{
	protected Connection con = null;
	/**
	 * Left null here; subclasses assign their table name right after calling super.
	 */
	protected String file = null;
	protected String schema = null;

	public StartObject(Connection con, String schema)
	{
		this.con = con;
		this.schema = schema;
	}
	
	/**
	 * Builds SELECT selectField FROM schema.file WHERE schema.file.fromField = 'value', with
	 * quotes in the value doubled. It returns the first row's field as a long, or 0 when no row
	 * matches or the value is 0, and closes the statement in every case.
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
	    selectStatement.append(String.valueOf(value).replace("'", "''"));
	    selectStatement.append("'");

	    try {
	    	ResultSet result = statement.executeQuery(selectStatement.toString());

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
