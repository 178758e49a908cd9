/*
 * Builds a form-encoded parameter string and sends it with HttpURLConnection, in the query string
 * for GET and in the request body for any other method. It then reads the whole response into
 * memory and parses it as one JSON object. Any exception along the way is logged and turned into
 * an empty JSONObject, so callers always get an object back. That covers network errors, timeouts,
 * a null params list and a body that is not JSON.
 */
package bwi.sukronmoh.ulartangga;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Mengirim permintaan HTTP dan membaca jawabannya sebagai JSON.
 */
public class JSONParser {
	/**
	 * Parameter dikirim di query untuk GET dan di badan permintaan untuk metode lain. Jawaban yang
	 * tidak bisa dibaca atau diurai memberi JSONObject kosong.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair p : params) {
				if (query.length() > 0)
					query.append('&');
				// Names and values are each URL-encoded, so a value "a b&c" is sent as a+b%26c.
				query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			if (method.equals("GET") && query.length() > 0)
				url += "?" + query;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (!method.equals("GET")) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// getInputStream throws for HTTP error statuses, so those responses also end in the
			// empty object.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream isi = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				isi.write(buffer, 0, n);
			in.close();
			return new JSONObject(isi.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSON Parser", "Gagal membaca " + url + ": " + e);
			return new JSONObject();
		}
	}
}
