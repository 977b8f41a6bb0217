package ingen.oasis.documents;

import istad.chs.UserContext;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The print templates of OASIS. The old ones are XML files shipped beside the class that
 * prints with them (ingen/oasis/users/feature/UserContactList.xml for UserContactList).
 */
public class Document
{
	/** a new document from the template of this name beside the calling class */
	public static istad.print.templates.Document getDocumentOld(UserContext context, String strName) throws Exception
	{
		Class<?> cls = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
		try (InputStream in = cls.getResourceAsStream(strName))
		{
			if (in == null)
				throw new FileNotFoundException("There is no document " + strName + " beside " + cls.getName());
			return new istad.print.templates.Document(in);
		}
	}
}
