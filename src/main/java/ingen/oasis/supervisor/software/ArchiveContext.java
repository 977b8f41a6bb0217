/*
 * Holds one archive run's settings and shared state: the cutoff date, the category output folders,
 * the delete flags, the stop flag, and a log written both to ArchiveLog.txt and to the dialog. The
 * constructor fixes the cutoff and creates the folders. setDialog links the dialog, and close ends
 * the log and tells the dialog the run finished.
 */
package ingen.oasis.supervisor.software;

import istad.chs.UserContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;

public class ArchiveContext
{
   Archive        dlg;
   Date           dateArchiveStart;
   Date           dateOnOrBefore;
   File           fileArchiveDirectory;
   File           fileQuotes;
   File           fileOrders;
   File           fileSubmittals;
   int            nYears;
   PrintStream    bos;
   boolean        bByCreateDate = false;
   boolean        bDeleteTransactions;
   boolean        bDeleteAttachments;
   boolean        bRun = true;
   
   /**
    * Picks the create or update date according to bByCreateDate and archives only when that date
    * is strictly before the cutoff. A null date, or one equal to the cutoff, returns false.
    */
   public boolean shouldArchive(Date dateCreate, Date dateUpate)
   {
      boolean archive = false;
      if(bByCreateDate)
      {
         if(dateCreate!=null)
            archive = dateCreate.before(this.dateOnOrBefore);
      }
      else
      {
         if(dateUpate!=null)
            archive = dateUpate.before(this.dateOnOrBefore);
      }
      return archive;
   }
   public ArchiveContext(UserContext context, File fileArchiveDirectory, int nYears) throws Exception
   {
      this.fileArchiveDirectory = fileArchiveDirectory;
      this.nYears = nYears;
      
      // The cutoff is the database time moved back nYears calendar years; with 5, it is the same
      // month and day five years earlier. Later setYears calls do not change it.
      dateArchiveStart = context.getDBTime();
      Calendar cal = Calendar.getInstance();
      cal.setTime(dateArchiveStart);
      cal.add(Calendar.YEAR, -nYears);
      dateOnOrBefore = cal.getTime(); 

      File fileLog = new File(fileArchiveDirectory, "ArchiveLog.txt");
      // The log file is opened before the first log call so the start line reaches the file. The
      // dialog is not linked yet, so that line appears only in the file. An existing log file is
      // overwritten.
      bos = new PrintStream(new FileOutputStream(fileLog));
      
      log(context, "Starting archive process on "+dateArchiveStart);

      // mkdir results are ignored, so folders that already exist are reused.
      fileQuotes = new File(this.fileArchiveDirectory, "Quotes");
      fileQuotes.mkdir();
      fileOrders = new File(this.fileArchiveDirectory, "Orders");
      fileOrders.mkdir();
      fileSubmittals = new File(this.fileArchiveDirectory, "Submittals");
      fileSubmittals.mkdir();
   }
   public File getQuotesDirectory()
   {
      return fileQuotes;
   }
   public File getSubmittalsDirectory()
   {
      return fileSubmittals;
   }
   public File getOrdersDirectory()
   {
      return fileOrders;
   }
   public Date getArchiveStart()
   {
      return dateArchiveStart;
   }
   public Date getOnOrBefore()
   {
      return dateOnOrBefore;
   }
   public void setRunning()
   {
      this.bRun = true;
      if(dlg!=null)
         dlg.setRunning();
   }
   public void setDialog(Archive dlg)
   {
      this.dlg = dlg;
   }
   /**
    * Prefixes each message with the database time in brackets and sends it to whichever of the
    * dialog and the file is present.
    */
   void log(UserContext context, String message) throws Exception
   {
      Date now = context.getDBTime();
      message =  "["+now+"]   "+message;
      if(dlg!=null)
      {
         dlg.log(message);
      }
      if(bos!=null)
      {
         bos.println(message);
      }
   }
   public void close()
   {
      if(dlg!=null)
         dlg.setEnded();
      // Clearing bos makes later log calls write only to the dialog.
      if(bos!=null)
      {
         bos.close();
         bos = null;
      }
   }

   public int getYears()
   {
      return nYears;
   }
   public void setYears(int nYears)
   {
      this.nYears = nYears;
   }
   public void setByCreateDate(boolean byCreateDate)
   {
      bByCreateDate = byCreateDate;
   }
   public boolean isDeleteTransactions()
   {
      return bDeleteTransactions;
   }
   public void setDeleteTransactions(boolean bDeleteTransactions)
   {
      this.bDeleteTransactions = bDeleteTransactions;
   }
   public boolean isDeleteAttachments()
   {
      return bDeleteAttachments;
   }
   public void setDeleteAttachments(boolean bDeleteAttachments)
   {
      this.bDeleteAttachments = bDeleteAttachments;
   }
   public boolean isRunning()
   {
      return bRun;
   }
   public void setRun(boolean bRun)
   {
      this.bRun = bRun;
   }
   
}
