/*
 * Writes a whole file at once through java.nio Files, creating the file or replacing its content.
 */
package norian.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes whole files.
 */
public class RWFile
{
	public static void writeBytes(File file, byte[] bytes) throws IOException
	{
		Files.write(file.toPath(), bytes);
	}

	/** Writes the text as UTF-8. */
	public static void writeString(File file, String str) throws IOException
	{
		// A null string writes an empty file.
		Files.writeString(file.toPath(), str == null ? "" : str, StandardCharsets.UTF_8);
	}
}
