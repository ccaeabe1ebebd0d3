/*
 * Looks up an application's object id by its abbreviation in the applicatn table, using the lookup
 * inherited from StartObject; 0 means no match.
 */
package nl.quarara.util.authorisation;

import java.sql.Connection;

public class Application extends StartObject 
{

	public Application(Connection con, String schema) throws Exception
	{
		super(con, schema);
		file = "applicatn";
	}
  
	public long getApplicationID(String application) throws Exception
	{
		String selectField = "APPLICATN_OBJID";
		String fromField = "abbrev";
		
		return getObjid(file, selectField, fromField, application);
	}

}
