package dormerix.system;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A named record kept between runs in the app's private files (FileManager.m_Context must be set).
 * A read store holds the whole record in memory; a write store collects the bytes and close()
 * replaces the stored record with them.
 */
public class BGStore {

	private String m_szName;
	private DataInputStream m_InStream;
	private ByteArrayOutputStream m_Bytes;
	private DataOutputStream m_OutStream;

	private BGStore(String szName)
	{
		m_szName = szName;
	}

	//! Null when nothing is stored under this name (or it cannot be read).
	public static BGStore openStoreToRead(String szName)
	{
		byte[] data;
		try
		{
			InputStream is = FileManager.m_Context.openFileInput(szName);
			try
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				// read gives -1 at the end. An empty file yields a store of zero bytes, not null.
				while ((n = is.read(buf)) > 0)
					bytes.write(buf, 0, n);
				data = bytes.toByteArray();
			}
			finally
			{
				// Closed in finally, so the file is released even when a read fails.
				is.close();
			}
		}
		catch (IOException e)
		{
			// FileNotFoundException: nothing stored yet
			return null;
		}
		BGStore store = new BGStore(szName);
		// The whole record is in memory, so the file is already closed when the caller reads.
		store.m_InStream = new DataInputStream(new ByteArrayInputStream(data));
		return store;
	}

	//! Never null; nothing is written until close().
	public static BGStore openStoreToWrite(String szName)
	{
		BGStore store = new BGStore(szName);
		store.m_Bytes = new ByteArrayOutputStream();
		store.m_OutStream = new DataOutputStream(store.m_Bytes);
		return store;
	}

	public DataInputStream getInStream()
	{
		return m_InStream;
	}

	public DataOutputStream getOutStream()
	{
		return m_OutStream;
	}

	//! For a write store, replaces the stored record with everything written.
	public void close() throws IOException
	{
		if (m_OutStream != null)
		{
			m_OutStream.flush();
			// MODE_PRIVATE truncates an existing file, so the old record is replaced, not appended
			// to.
			OutputStream os = FileManager.m_Context.openFileOutput(m_szName, Context.MODE_PRIVATE);
			try
			{
				m_Bytes.writeTo(os);
			}
			finally
			{
				os.close();
			}
			// Cleared only after the write succeeds, so a second close writes nothing.
			m_OutStream = null;
		}
		if (m_InStream != null)
		{
			m_InStream.close();
			m_InStream = null;
		}
	}
}
