/*
 * Reads and writes the exchange file for the sync code, in export or import mode chosen once in
 * the constructor. Export mode writes CR LF terminated text lines through a PrintWriter. Import
 * mode reads the same layout as raw bytes, mixing CR LF terminated lines from readLine with
 * fixed-length reads from readString, readStream and skip, so callers must consume the file in
 * exactly the order it was written. When the encryption or decryption flags are on, text passes
 * through EDcode.
 */
package com.allevel.jcdp.util.db.sync;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.util.EDcode;
import com.allevel.jcdp.util.db.TableMetadata;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

public class FileHandler
{
	protected ILog log = LogFactory.getLogger(getClass());
	
	/**
	 * Opened only in import mode, while out is opened only in export mode; each method works with
	 * just one of them.
	 */
	private BufferedInputStream bis;
	private PrintWriter out;
	
	private String filename;
	private String opType;
	private byte[] buffer;
	private char[] charBuffer;
	private String file_Encoding = "";
	
	private boolean isToEncrypt = false;
	private boolean isToDecrypt = false;
	
	/**
	 * open the file to export or import datas to an external file
	 * @param fullFilename
	 * @param opType
	 * @throws Exception 
	 */
	public FileHandler(String fullFilename, String opType) throws Exception
	{
		this.filename = fullFilename;
		this.opType = opType;
		
		if(file_Encoding==null){
			file_Encoding = "utf-8";
		}
		System.getProperties().setProperty("file.encoding", file_Encoding);
		
		if(DataSyncConstant.SYNC_TYPE_EXPORT.equals(opType))
		{
			// Parent directories are created first so that FileWriter can open a file in a new
			// directory.
			mkDir(fullFilename);
			out = new PrintWriter(new BufferedWriter(new FileWriter(this.filename)));
		}else{
			InputStream baseIn = new FileInputStream(fullFilename);
			bis = new BufferedInputStream(baseIn);
			// Initial line buffer; readLine doubles it when a line does not fit.
			buffer = new byte[8192];
		}
	}
	
	private void mkDir(String fullFilename)
	{
		File file = new File(fullFilename);
		File path = file.getParentFile();
		if(!path.exists())
		{
			path.mkdirs();
		}
	}

	/**
	 * write the file digest , 
	 * @param desp
	 * @param businessPk
	 * @throws IOException 
	 */
	public void exportFileDesp(String desp, String businessPk) throws IOException{
		// Writes the file header: the version line, the digest marker, then the description and
		// the business key, each on its own line.
		writeLine(DataSyncConstant.DATA_SYNC_VERSION10);
		writeLine(DataSyncConstant.DATA_FILE_DIGEST);
		writeLine(desp);
		writeLine(businessPk);
	}
	
	public void exportTableData(TableMetadata tMtdt, List<String> datas) throws IOException
	{
		// A table with no rows writes nothing, so its header never appears in the file and the
		// importer never sees the table.
		if(datas.size() == 0)
			return;
		writeLine(DataSyncConstant.TABLE_INFO_PREFIX);
		// For example, "T,3,2,ID" describes table T with three columns, two rows and primary key
		// ID; readTbMetadataFromFile parses this line back.
		writeLine(tMtdt.getTableName() + "," + tMtdt.getColumnNum() + "," + tMtdt.getRowNum() + "," + tMtdt.getPk());
		List<ColumnDesp> desps = tMtdt.getColumnDesps();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < desps.size(); i ++)
		{
			ColumnDesp desp = desps.get(i);
			sb.setLength(0);
			sb.append((i+1) + DataSyncConstant.COLUMN_DESP_SPLIT);
			sb.append(desp.getType() + DataSyncConstant.COLUMN_DESP_SPLIT);
			// The literal 0 fills the third field. The trailing separator after the destination
			// name is dropped by split on import.
			sb.append("0 ");
			sb.append(desp.getMaxLength() + DataSyncConstant.COLUMN_DESP_SPLIT);
			sb.append(desp.getSqlType() + DataSyncConstant.COLUMN_DESP_SPLIT);
			sb.append(desp.getDestName() + DataSyncConstant.COLUMN_DESP_SPLIT);
			writeLine(sb.toString());
		}
		writeLine(DataSyncConstant.TABLE_DATA_PREFIX);
		for (int i = 0; i < datas.size(); i ++)
		{
			writeDataLine(datas.get(i));
		}
		out.flush();
	}
	
	public void close()
	{
		// Only the stream belonging to the current mode is closed, and an IOException is logged
		// rather than thrown.
		try
		{
			if(DataSyncConstant.SYNC_TYPE_EXPORT.equals(opType))
			{
				if(out != null)
				{
					out.close();
				}
			}else
			if(DataSyncConstant.SYNC_TYPE_IMPORT.equals(opType))
			{
				if(bis != null)
					bis.close();
			}
		}catch(IOException ioe)
		{
			log.error(ioe);
		}	
	}

	public String readLine() throws IOException
	{
		//the buffer of line, terminated by CR LF
		String str = null;
		// Reads one byte at a time so the stream is left exactly after the CR LF, ready for
		// fixed-length reads. Bytes "ab\r\n" reach len 4 with buffer[2]=13 and buffer[3]=10 and
		// return "ab". "\r\n" alone returns an empty string, and the stream ending before a CR LF
		// returns null.
		int len = bis.read(buffer, 0, 1);
		while(len > 0)
		{
			if(len == buffer.length)
			{
				// Doubling happens before the next byte is stored at index len, which keeps that
				// index within the array.
				buffer = Arrays.copyOf(buffer, buffer.length * 2);
			}
			if(bis.read(buffer, len, 1) < 0)
			{
				break;
			}
			len ++;
			if((buffer[len - 2] == 13) && (buffer[len - 1] == 10))
			{
				str = new String(buffer, 0, len - 2);
				break;
			}
		}
		if(str != null && isToDecrypt)
		{
			str = EDcode.decode2String(str);
		}
		return str;
	}
	
	/**
	 * @param length
	 * @return
	 * @throws IOException
	 */
	public String readString(int length) throws IOException
	{
		return readString(length, isToDecrypt);
	}
	
	/**
	 * @param length
	 * @return
	 * @throws IOException
	 */
	public String readString(int length, boolean isToDecrypt) throws IOException
	{
		byte[] bytes = readBytes(length);
		// Bytes are decoded with the platform default charset.
		String str = new String(bytes, 0, length);
		if(str != null && isToDecrypt)
		{
			str = EDcode.decode2String(str);
		}
		return str;
	}
	public byte[] readStream(int length) throws IOException
	{
		return readBytes(length);
	}

	private byte[] readBytes(int length) throws IOException
	{
		// Loops because read may return fewer bytes than requested. A zero length returns an empty
		// array, and a stream ending early raises EOFException instead of returning short data.
		if(length < 0)
			throw new IOException("invalid length: " + length);
		byte[] chunk = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk.length);
		int remaining = length;
		while(remaining > 0)
		{
			int n = bis.read(chunk, 0, Math.min(remaining, chunk.length));
			if(n < 0)
				throw new EOFException("unexpected end of data");
			bos.write(chunk, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	public void writeLine(String str) throws IOException
	{
		// When isToEncrypt is true, the line's GBK bytes are encoded with EDcode before CR LF is
		// appended. In import mode out is null and nothing is written.
		if(isToEncrypt)
		{
			str = EDcode.encode(str.getBytes("GBK"));
		}
		if(out != null)
			out.print(str + "\r\n");
	}

	public void writeDataLine(String str) throws IOException
	{
		// When encrypting, only the content after the 10-character prefix is encoded, and the
		// prefix is recomputed from the encoded length plus 2 for the CR LF.
		if(isToEncrypt)
		{
			String data = str.substring(DataSyncConstant.LEN_OF_ROWDATA_LEN);
			data = EDcode.encode(data.getBytes("GBK"));
			str = DBSyncUtil.fmtContentLength(data.length() + 2) + data;
		}
		if(out != null)
			out.print(str + "\r\n");
	}

	public long skip(long n) throws IOException{
		// Used after each row and each blob to step over its CR LF.
		return bis.skip(n);
	}
	
	public static void main(String[] args) throws Exception
	{
		System.getProperties().setProperty("file.encoding", "utf-8");
		System.out.println(System.getProperties().getProperty("file.encoding"));
	}

	
	public void setToDecrypt(boolean isToDecrypt)
	{
		// Affects readLine and the one-argument readString only.
		this.isToDecrypt = isToDecrypt;
	}

}
