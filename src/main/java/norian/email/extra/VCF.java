/*
 * Reads vCard lines up to the first END:VCARD, joins folded continuation lines and passes each
 * whole property to parse, which keeps the name and picks one e-mail address and one phone. The
 * constructor does all the reading. A field stays null when its property is missing.
 */
package norian.email.extra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the first vCard (.vcf, versions 2.1 to 4.0) of a file or stream: the name (N),
 * the preferred e-mail address (the EMAIL marked PREF, else the first) and the work
 * phone (the TEL marked WORK, else the first).
 */
public class VCF
{
	String strFirstName;
	String strLastName;
	String strEMail;
	boolean bPreferedEMail;
	String strPhone;
	boolean bWorkPhone;

	public VCF(File file) throws IOException
	{
		this(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	public VCF(Reader reader) throws IOException
	{
		try (BufferedReader in = new BufferedReader(reader))
		{
			String strLine = null;
			String str;
			// Only the first card is read. BEGIN and VERSION lines reach parse but match no
			// property.
			while ((str = in.readLine()) != null && !str.trim().equalsIgnoreCase("END:VCARD"))
			{
				if (strLine != null && (str.startsWith(" ") || str.startsWith("\t")))
				{
					strLine += str.substring(1);   // folded line
					continue;
				}
				if (strLine != null)
					parse(strLine);
				// The line is held, not parsed yet, because the next line may continue it.
				strLine = str;
			}
			// Parses the last held property.
			if (strLine != null)
				parse(strLine);
		}
	}

	/** one property: [group.]NAME[;params]:value */
	void parse(String strLine)
	{
		int nColon = strLine.indexOf(':');
		if (nColon < 0)
			return;
		String strValue = strLine.substring(nColon + 1).trim();
		String strHead = strLine.substring(0, nColon).toUpperCase();
		int nSemi = strHead.indexOf(';');
		String strName = nSemi < 0 ? strHead : strHead.substring(0, nSemi);
		String strParams = nSemi < 0 ? "" : strHead.substring(nSemi);
		// Drops a group prefix: "ITEM1.EMAIL" gives "EMAIL". Without a dot, indexOf is -1 and the
		// whole name stays.
		strName = strName.substring(strName.indexOf('.') + 1);
		if (strName.equals("N"))
		{
			// The -1 limit keeps empty fields: "Doe;John;;;" gives last name "Doe" and first name
			// "John".
			String[] strNames = strValue.split(";", -1);
			strLastName = unescape(strNames[0]);
			strFirstName = strNames.length > 1 ? unescape(strNames[1]) : "";
		}
		else if (strName.equals("EMAIL") && (strEMail == null || (!bPreferedEMail && strParams.contains("PREF"))))
		{
			strEMail = strValue;
			bPreferedEMail = strParams.contains("PREF");
		}
		else if (strName.equals("TEL") && (strPhone == null || (!bWorkPhone && strParams.contains("WORK"))))
		{
			// The value is not upper-cased, so only a lower-case "tel:" prefix is stripped.
			strPhone = strValue.startsWith("tel:") ? strValue.substring(4) : strValue;
			bWorkPhone = strParams.contains("WORK");
		}
	}

	static String unescape(String str)
	{
		return str.replace("\\,", ",").replace("\\;", ";").replace("\\\\", "\\").trim();
	}

	public String getFirstName() { return strFirstName; }
	public String getLastName() { return strLastName; }
	public String getPreferedEMail() { return strEMail; }
	public String getWorkPhone() { return strPhone; }
}
