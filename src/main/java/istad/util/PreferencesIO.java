package istad.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Map;
import java.util.Properties;

/**
 * Reads and writes a table of string settings as a properties file.
 */
public class PreferencesIO
{
	/**
	 * setFileName must be called before load or save.
	 */
	File file;

	public void setFileName(String strFileName)
	{
		file = new File(strFileName);
	}

	/** Adds the settings stored in the file (if any) to the table. */
	public void load(Map<Object, Object> hash) throws IOException
	{
		// A missing file leaves the table unchanged. Stored settings replace entries with the same
		// key.
		if (file.exists())
		{
			Properties props = new Properties();
			try (InputStream in = new FileInputStream(file))
			{
				props.load(in);
			}
			hash.putAll(props);
		}
	}

	/** Writes all settings of the table to the file, which only its owner may read where the file system knows POSIX permissions. */
	public void save(Map<?, ?> hash) throws IOException
	{
		Properties props = new Properties();
		props.putAll(hash);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		// Permissions are set before the contents are written, so the settings are never readable
		// by others. An existing file is restricted too.
		if (file.toPath().getFileSystem().supportedFileAttributeViews().contains("posix"))
		{
			if (!file.exists())
				Files.createFile(file.toPath(), PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")));
			Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-------"));
		}
		// The file is truncated and rewritten with the whole table.
		try (OutputStream out = new FileOutputStream(file))
		{
			props.store(out, "OASIS settings");
		}
	}
}
