/*
 * Shared archive steps for concrete archivers, which supply archive and getTransactionDirectory. A
 * transaction record is exported to XML, each of its attachments is copied to a file in that
 * directory, and database rows are removed according to the delete flags. Every setting comes from
 * the ArchiveContext passed in, which also carries the stop flag and the log. The transaction is
 * exported without attachments; saveAttachments then writes each due attachment by kind and
 * deletes its row only after the file was written, committing after each step.
 */
package ingen.oasis.supervisor.software;

import ingen.oasis.core.attachments.AttachmentAttributes;
import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.chs.dba.DB2XMLDataMover;
import istad.chs.messaging.MSG_MESSAGE;
import istad.sql.DBObject;
import istad.util.StringExtras;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import norian.email.EMail;
import norian.email.IMessage;
import norian.email.mw.JavaMail.EMLWriter;
import norian.io.FileName;
import norian.io.RWFile;
import norian.util.Debug;

public abstract class ArchiveBase
{
   /**
    * Shared settings and log; every directory, date test and delete flag is read through it.
    */
   ArchiveContext ac;
   public ArchiveBase(ArchiveContext ac)
   {
      this.ac = ac;
   }
   public ArchiveContext   getArchiveContext()
   {
      return this.ac;
   }
   public abstract boolean archive(UserContext context) throws Exception;
   /**
    * Every export and attachment file below is created inside the directory this returns.
    */
   public abstract File getTransactionDirectory(UserContext context) throws Exception;
   /**
    * Writes the record to Transaction.oasisz with all details but no attachments, because
    * saveAttachments writes those as separate files. The commit happens only if the export did not
    * throw.
    */
   public void    exportTransaction(UserContext context, Object dbo) throws Exception
   {
      File fileTransactionXML = new File(getTransactionDirectory(context), "Transaction.oasisz");
      try
      {
         DB2XMLDataMover dbxml = new DB2XMLDataMover(context.getAnyConnection(), fileTransactionXML);
         dbxml.setExportAllDetails(true);
         dbxml.setExportAttachments(false);
         dbxml.export(dbo);
         dbxml.close();
         log(context, " . . . Exported Transaction");
      }
      catch(FileNotFoundException ex)
      {
         // Also logs the path in hex form before rethrowing, so hidden characters in the name
         // become visible.
         Debug.getInstance().log("File not found: "+fileTransactionXML+" ("+Debug.getInstance().getHexToPrint(fileTransactionXML.toString()));
         throw ex;
      }
      context.commit();
   }
   public boolean isRun()
   {
      return ac.isRunning();
   }
   protected void log(UserContext context, String message) throws Exception
   {
      ac.log(context, message);
   }
   /**
    * Cuts names to 64 characters, then trims. A 70-character name keeps its first 64, and any
    * spaces at the cut are removed, so the result can be shorter than 64.
    */
   protected String limitDirectoryLength(String name)
   {
      if(name.length()>64)
         name = name.substring(0,64);
      return name.trim();
   }
   protected File getQuotesDirectory()
   {
      return ac.getQuotesDirectory();
   }
   protected File getSubmittalsDirectory()
   {
      return ac.getSubmittalsDirectory();
   }
   protected File getOrdersDirectory()
   {
      return ac.getOrdersDirectory();
   }
   /**
    * Attachments and messages are removed when either delete option is on; any other object is
    * removed only when full transaction deletion is set. With Save Only neither flag is set, so
    * nothing is deleted, and the commit runs anyway.
    */
   void delete(UserContext context, DBObject dbo) throws Exception
   {
      if(dbo instanceof IAttachment)
      {
         IAttachment att = (IAttachment)dbo;
         if(ac.isDeleteTransactions() || ac.isDeleteAttachments() )
         {
            dbo.delete(context.getAnyConnection());
            log(context, " . . . Deleted Attachment " + att.getFileName());
         }
      }
      else if(dbo instanceof MSG_MESSAGE)
      {
         if( ac.isDeleteTransactions() ||  ac.isDeleteAttachments())
         {
            dbo.delete(context.getAnyConnection());
            log(context, " . . . Deleted Message");
         }
      }
      else if(ac.isDeleteTransactions())
      {
         dbo.delete(context.getAnyConnection());
         log(context, " . . . Deleted Transaction");
      }
      context.commit();
   }
   //---- Handle Attachments
   protected int  saveAttachments(UserContext context, ArrayList<IAttachment> attachments) throws Exception
   {
      // A stop request returns 0 even if some attachments were already saved and deleted. Each
      // attachment is committed on its own, so work done before a stop is kept.
      int nCount = 0;
      for(int nIndex=0; nIndex<attachments.size(); nIndex++)
      {
         if(!ac.isRunning())
            return 0;
         // The list position is passed as the index and becomes a file name prefix, which keeps
         // names distinct when two attachments share a name or description.
         boolean saved = saveAttachment(context, attachments.get(nIndex), nIndex);
         context.commit();
         if(saved)
            nCount++;
      }
      return nCount;
   }
   protected boolean saveAttachment(UserContext context, IAttachment att, int index) throws Exception
   {
      boolean bSaved = false;
      // Each attachment is judged by its own dates, so an old transaction can still keep its
      // recent attachments in the database.
      if(ac.shouldArchive(att.getCreateDate(), att.getUpdateDate())==true)
      {
         bSaved = saveAttachmentForce(context, att, index);
      }
      return bSaved;
   }
   /**
    * Writes one file per attachment kind into the transaction directory, each name starting with
    * the index. A message with no bytes, a failed note write, or an unlisted kind with a blank
    * description writes nothing, returns false and is not deleted.
    */
   protected boolean saveAttachmentForce(UserContext context, IAttachment att, int index) throws Exception
   {
      boolean bSaved = false;
      AttachmentAttributes aa = new AttachmentAttributes(att);
      if(aa.isShortcut())
      {
         // Only the last path segment names the file. A link to C:\docs\plan.pdf at index 2 gives
         // "2 " plus the cleaned plan.pdf plus .lnk.txt, and the file holds the full original
         // path.
         String[] strs = StringExtras.tokenize(att.getFileName(), "/\\");
         String strFileName = ""+index+" "+FileName.zapBadCharacters(strs[strs.length-1])+".lnk.txt";
         File fileAttachment = new File(getTransactionDirectory(context), strFileName);
         RWFile.writeString(fileAttachment, att.getFileName());
         bSaved = true;
      }
      else if(aa.isFile())
      {
         String strFileName = ""+index+" "+FileName.zapBadCharacters(att.getFileName());
         File fileAttachment = new File(getTransactionDirectory(context), strFileName);
         byte[] bytes = att.getAttachment();
         // A missing payload still produces an empty file, so the attachment counts as saved and
         // may be deleted.
         if(bytes==null)
            bytes = new byte[0];
         RWFile.writeBytes(fileAttachment, bytes);
         bSaved = true;
      }
      else if(aa.isSendMessage())
      {         
         byte[] bytes = att.getAttachment();
         if(bytes!=null)
         {
            try
            {
               // The payload is decoded with the platform default charset and parsed as a mail
               // message. It is named by its subject, or Untitled when parsing yields null.
               String strXML = new String(bytes);
               IMessage msg = EMail.getInstance().str2msg(strXML);
               String strFileName = (msg==null) ? "Untitled" : msg.getSubject();
               strFileName = ""+index+" "+FileName.zapBadCharacters(strFileName)+".eml";
               File fileAttachment = new File(getTransactionDirectory(context), strFileName);
               EMLWriter.getInstance().save(fileAttachment, msg);
               bSaved = true;
            }
            catch(Exception ex)
            {
               // Any failure while parsing or writing the .eml file falls back to saving the raw
               // bytes as an .xml file, so the attachment still counts as saved.
               String strFileName = ""+index+" "+FileName.zapBadCharacters(att.getFileName())+".xml";
               File fileAttachment = new File(getTransactionDirectory(context), strFileName);
               RWFile.writeBytes(fileAttachment, bytes);
               bSaved = true;
            }
         }
      }
      else if(aa.isNote())
      {
         String strFileName = att.getDescription();
         strFileName = "Note "+index+" "+FileName.zapBadCharacters(strFileName)+".txt";
         File fileAttachment = new File(getTransactionDirectory(context), strFileName);

         String strContent = "Subject: "+att.getDescription()+"\r\n"+"\r\n"+att.getNote();
         // Only notes swallow write errors, leaving the attachment unsaved and undeleted; reminder
         // and tag write errors propagate to the caller.
         try
         {
            RWFile.writeString(fileAttachment, strContent);
            bSaved = true;
         }
         catch(Exception ex)
         {
            Debug.getInstance().log(ex);
         }
      }
      else if(aa.isReminder())
      {
         String strFileName = att.getDescription();
         strFileName = "Reminder "+index+" "+FileName.zapBadCharacters(strFileName)+".txt";
         File fileAttachment = new File(getTransactionDirectory(context), strFileName);

         String strContent = "Subject: "+att.getDescription()+"\r\n"+"\r\n"+att.getNote();
         RWFile.writeString(fileAttachment, strContent);
         bSaved = true;
      }
      else if(aa.isTag())
      {
         String strFileName = att.getDescription();
         strFileName = "TAG "+index+" "+FileName.zapBadCharacters(strFileName)+".txt";
         File fileAttachment = new File(getTransactionDirectory(context), strFileName);

         String strContent = "Subject: "+att.getDescription()+"\r\n"+"\r\n"
                            +"KEY="+att.getTagKey()+"\r\n"
                            +"VALUE="+att.getTagValue();
         RWFile.writeString(fileAttachment, strContent);
         bSaved = true;
      }
      else // Anything else with a description is saved as a note
      {
         String strFileName = att.getDescription();
         // Unlisted kinds are written only when they have a description, with tag key, value and
         // note all included.
         if(StringExtras.isBlankNULL(strFileName)==false)
         {
            strFileName = "NOTE "+index+" "+FileName.zapBadCharacters(strFileName)+".txt";
            File fileAttachment = new File(getTransactionDirectory(context), strFileName);

            String strContent = "Subject: "+att.getDescription()+"\r\n"+"\r\n"
                               +"KEY="+att.getTagKey()+"\r\n"
                               +"VALUE="+att.getTagValue()+"\r\n"
                               +"NOTE:"+att.getNote();
            RWFile.writeString(fileAttachment, strContent);
            bSaved = true;
         }
      }
      // Deletion follows only a successful write, and delete itself applies the delete flags.
      if(bSaved)
         delete(context, (DBObject)att);
      return bSaved;
   }

}
