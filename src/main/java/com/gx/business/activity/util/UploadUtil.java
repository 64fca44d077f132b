/*
 * Sends files and text fields to the file-upload address as a hand-built multipart/form-data POST.
 * Text parameters go first, each as its own part. Every file follows as an octet-stream part, and
 * a closing boundary ends the body. The reply body is read back whole and decoded as UTF-8. Empty
 * maps still produce a valid body that holds only the closing boundary.
 */
package com.gx.business.activity.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传(multipart/form-data)
 */
public class UploadUtil {
	/**
	 * 上传文件及参数到文件服务器,返回服务器应答
	 */
	public static String uploadFile(Map<String, File> files, Map<String, String> params) throws IOException {
		// A random UUID boundary makes it very unlikely that the separator occurs inside a value
		// or a file.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(RequestServer.FILE_UPLOAD).openConnection();
		// Needed before getOutputStream so the connection can carry a request body.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Each part starts with "--", the boundary and CRLF, then its headers, a blank
				// line, the value and a closing CRLF.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			// One buffer serves both for copying files and for reading the reply.
			byte[] buffer = new byte[1024];
			int len;
			for (Map.Entry<String, File> entry : files.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + entry.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				try (InputStream in = new FileInputStream(entry.getValue())) {
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				}
				// This CRLF ends the file bytes, so the next boundary starts on a line of its own.
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The trailing "--" after the boundary marks the end of the multipart body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// For an HTTP error status, HttpURLConnection throws IOException here, so the caller
			// gets an exception instead of the error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every exception, including a file that can't be read partway
			// through.
			conn.disconnect();
		}
	}
}
