package ingen.oasis.interapp.supervisor;

import ingen.oasis.interapp.IAnyTransactionSet;

import istad.sql.DBObject;

import java.util.ArrayList;

/**
 * A transaction set that keeps the representatives assigned to its transactions.
 */
public interface IAssignedRepresentativeProvider extends IAnyTransactionSet
{
	public ArrayList<IAssignedRepresentative> getRepresentatives(DBObject dbo) throws Exception;

	public void setRepresentatives(DBObject dbo, ArrayList<IAssignedRepresentative> reps) throws Exception;
}
