package istad.chs.dba;

import ingen.oasis.swing.attachments.IAttachment;

import istad.sql.DBObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes rows of the database as they are stored into a GZIP-compressed XML file
 * (the ".oasisz" files of the archive): with their detail rows (DBObjectNavigator) when
 * asked, and the attachments among those when asked.
 * <pre>
 * &lt;OASIS&gt;&lt;row table="CHSC_QUOTE"&gt;&lt;column name="DBID"&gt;A&lt;/column&gt; ...&lt;/row&gt; ...&lt;/OASIS&gt;
 * </pre>
 * Binary values are written in base64 (attribute encoding="base64"), NULLs are left out.
 */
public class DB2XMLDataMover
{
	Connection conn;
	OutputStream out;
	XMLStreamWriter xml;
	boolean bExportAllDetails;
	boolean bExportAttachments = true;

	public DB2XMLDataMover(Connection conn, File file) throws IOException, XMLStreamException
	{
		this.conn = conn;
		out = new GZIPOutputStream(new FileOutputStream(file));
		xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
		xml.writeStartDocument("UTF-8", "1.0");
		xml.writeStartElement("OASIS");
	}

	public void setExportAllDetails(boolean b)
	{
		bExportAllDetails = b;
	}

	public void setExportAttachments(boolean b)
	{
		bExportAttachments = b;
	}

	/** writes the row (a DBObject) and, as set, its details */
	public void export(Object o) throws SQLException, XMLStreamException
	{
		DBObject dbo = (DBObject)o;
		writeRow(dbo);
		if (bExportAllDetails)
		{
			for (DBObject child : DBObjectNavigator.getAllChildren(dbo.getContext(), conn, dbo))
			{
				if (bExportAttachments || !(child instanceof IAttachment))
					writeRow(child);
			}
		}
	}

	/** the row as the database holds it, read by its key */
	void writeRow(DBObject dbo) throws SQLException, XMLStreamException
	{
		String[] strKeys = dbo.getKeyNames();
		StringBuilder sb = new StringBuilder("SELECT * FROM " + dbo.getTableName() + " WHERE ");
		for (int nIndex = 0; nIndex < strKeys.length; nIndex++)
			sb.append(nIndex > 0 ? " AND " : "").append(strKeys[nIndex]).append(" = ?");
		try (PreparedStatement ps = conn.prepareStatement(sb.toString()))
		{
			for (int nIndex = 0; nIndex < strKeys.length; nIndex++)
				ps.setObject(nIndex + 1, dbo.getObject(strKeys[nIndex]));
			try (ResultSet res = ps.executeQuery())
			{
				ResultSetMetaData md = res.getMetaData();
				while (res.next())
				{
					xml.writeStartElement("row");
					xml.writeAttribute("table", dbo.getTableName());
					for (int nCol = 1; nCol <= md.getColumnCount(); nCol++)
					{
						Object value = res.getObject(nCol);
						if (value == null)
							continue;
						xml.writeStartElement("column");
						xml.writeAttribute("name", md.getColumnLabel(nCol));
						if (value instanceof byte[])
						{
							xml.writeAttribute("encoding", "base64");
							xml.writeCharacters(Base64.getEncoder().encodeToString((byte[])value));
						}
						else
							xml.writeCharacters(value.toString());
						xml.writeEndElement();
					}
					xml.writeEndElement();
				}
			}
		}
	}

	public void close() throws IOException, XMLStreamException
	{
		xml.writeEndElement();
		xml.writeEndDocument();
		xml.close();
		out.close();
	}
}
