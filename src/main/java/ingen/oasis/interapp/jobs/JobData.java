package ingen.oasis.interapp.jobs;

/**
 * One run of a batch job: what was started, and the outcome the job reports
 * (a summary, and whether it failed).
 */
public class JobData
{
	String strJobID;
	int nRun;
	String strParameters;
	String strUserID;
	String strDescription;
	String strSummary;
	boolean bException;

	public JobData(String strJobID, int nRun, String strParameters, String strUserID, String strDescription)
	{
		this.strJobID = strJobID;
		this.nRun = nRun;
		this.strParameters = strParameters;
		this.strUserID = strUserID;
		this.strDescription = strDescription;
	}

	public void setSummary(String str)
	{
		strSummary = str;
	}

	public String getSummary()
	{
		return strSummary;
	}

	/** true: the job failed */
	public void setException(boolean b)
	{
		bException = b;
	}

	public boolean isException()
	{
		return bException;
	}
}
