package com.ti2.zzaltok.common;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AFile
{
	/**
	 * Copies in 1 KB chunks until read reports end of stream; an existing dstFile is overwritten.
	 * IOException is only printed, so callers cannot tell a failed or partial copy.
	 */
	public static void copy(File srcFile, File dstFile) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcFile);
			out = new FileOutputStream(dstFile);

			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;

			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			in.close();
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	public static boolean delete(String filePath) {
		File file = new File(filePath);
		return file.delete();
	}

	/**
	 * Depth-first: children go before dir itself. Child failures are not returned but leave dir
	 * non-empty, so the final delete returns false. A missing dir also returns false.
	 */
	public static boolean deleteDirectory(File dir) {
		if( dir.exists() ) {
			File[] files = dir.listFiles();
			for(int i=0; files != null && i<files.length; i++) {
				if(files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return dir.delete();
	}

	public static boolean exist(String filePath) {
		return (new File(filePath)).exists();
	}

	/**
	 * 파일 경로에서 byte 정보를 읽어 return한다.
	 * @param filePath 읽을 file 경로
	 * @return 읽은 byte 정보
	 */
	public static byte[] getBytesFromFile(String filePath)
	{
		return getBytesFromFile(getPath(filePath), getName(filePath));
	}

	/**
	 * 파일 경로에서 파일명을 추출한다.
	 * "/"가 없을 경우 빈값을 return한다.
	 * @param filePath file 경로
	 * @return file name, "/"가 없을 경우 빈값 return
	 */
	public static String getName(String filePath)
	{
		// Example: "/sdcard/a/b.txt" gives "b.txt", and getPath gives "/sdcard/a/" with the
		// trailing slash kept.
		int nPos = filePath.lastIndexOf("/");
		if(nPos != -1) {
			return filePath.substring(nPos + 1, filePath.length());
		} else {
			return "";
		}
	}

	/**
	 * 파일 경로에서 디렉토리 경로를 추출한다.
	 * "/"가 없을 경우 빈값을 return한다.
	 * @param filePath 검색할 file 경로
	 * @return 디렉토리 경로, "/"가 없을 경우 빈값 return
	 */
	public static String getPath(String filePath)
	{
		int nPos = filePath.lastIndexOf("/");
		if(nPos != -1) {
			return filePath.substring(0, nPos + 1);
		} else {
			return "";
		}
	}

	/**
	 * 파일에서 스트링 정보를 읽어 return한다.
	 * @param filePath 읽을 파일 경로
	 * @return 읽은 정보, 실패할 경우 null 값 return
	 */
	public static String read(String filePath)
	{
		// Returns only the first line, decoded as EUC-KR. An empty file also yields null.
		BufferedReader bufferedReader = null;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(filePath);
			bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "euc-kr"));
			String readStr = bufferedReader.readLine();
			fileInputStream.close();
			return readStr;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileInputStream);
		}

		return null;
	}

	/**
	 * 파일에 정보를 쓴다.
	 * @param filePath 쓸 파일 경로
	 * @param data 쓸 데이터
	 */
	public static void write(String filePath, String data)
	{
		FileOutputStream fileOutputStream = null;
		try
		{
			File file = new File(filePath);
			// An existing file is appended to, otherwise created. Null or empty data still creates
			// the file but writes nothing. Non-empty data gets a newline and is encoded with the
			// platform default charset.
			if(!file.exists()) {
				fileOutputStream = new FileOutputStream(filePath);
			} else {
				fileOutputStream = new FileOutputStream(filePath, true);
			}
			if(data != null && data.length() > 0) {
				data += "\n";

				// Write Local File using OutputStream
				fileOutputStream.write(data.getBytes());
			}
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileOutputStream);
		}

	}

	/**
	 * On success the result is the file bytes followed by "\r\n". After an IOException it holds
	 * whatever was copied before the failure.
	 */
	public static byte[] getBytesFromFile(final String FULL_NAME, final String PRE_NAME)
	{
		File file = new File(FULL_NAME, PRE_NAME);
		file.exists();

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

		FileInputStream fileInputStream = null;
		try
		{
			fileInputStream = new FileInputStream(file);
			// Each read is capped by available(), at most 1024 bytes. Once available() reports 0
			// the read returns 0 and the loop ends, so an empty file gives just "\r\n".
			int bufferSize = Math.min(fileInputStream.available(), 1024);
			byte[] fileBuffer = new byte[bufferSize];
			int length;
			while ((length = fileInputStream.read(fileBuffer, 0, bufferSize)) > 0)
			{
				dataOutputStream.write(fileBuffer, 0, length);
				bufferSize = Math.min(fileInputStream.available(), 1024);
			}
			dataOutputStream.writeBytes("\r\n");
			dataOutputStream.flush();

			dataOutputStream.close();
			fileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileInputStream);
		}
		return byteArrayOutputStream.toByteArray();
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
