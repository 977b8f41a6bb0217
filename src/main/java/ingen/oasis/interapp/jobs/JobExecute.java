package ingen.oasis.interapp.jobs;

import istad.chs.UserContext;

/**
 * A job the batch runner can start; it reports into the JobData.
 */
public interface JobExecute
{
	public void run(UserContext context, JobData jd);
}
