package ingen.oasis.taxes;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class Available {
	boolean bAvailable = false;
	boolean bInit = true;
	static Available instance = null;
	
	public static Available getInstance(){
		if(instance == null)instance = new Available();
		return instance;
	}
	
	/**
	 * performs the actual check to see if the tax tables exist, if they do not it will quietly 
	 * ignore the query then return exist = false;
	 */
	public boolean isAvailable(Connection conn){
		// The query runs only on the first call; every later call returns the cached result,
		// whatever connection is passed.
		if(bInit){ 
			bInit=false;
			try (Statement stmt = conn.createStatement();
				ResultSet rset = stmt.executeQuery("SELECT COUNT(*) FROM TAX_ACCOUNT")) {
				rset.next();
				rset.getInt(1);
				// Reached only if the query succeeded; any exception leaves the result false.
				bAvailable=true;
			}catch(Exception ex){}
		}
		return(bAvailable);
	}
}
