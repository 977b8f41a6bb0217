package ingen.oasis.interapp.objects;

import istad.sql.DBObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The URI naming a record: oasis:/TABLE/key1/key2..., the key values (escaped) in the
 * order of the table's key columns, e.g. oasis:/CHSC_MANUFACTURERS/ACME.
 */
public class URICreator
{
	DBObject dbo;

	public URICreator(DBObject dbo)
	{
		this.dbo = dbo;
	}

	static String escape(String str)
	{
		return str == null ? "" : URLEncoder.encode(str, StandardCharsets.UTF_8).replace("+", "%20");
	}

	public String getURI()
	{
		StringBuilder sb = new StringBuilder("oasis:/").append(escape(dbo.getTableName()));
		for (String strKey : dbo.getKeyNames())
			sb.append('/').append(escape(dbo.getString(strKey)));
		return sb.toString();
	}
}
