/*
 * Stand-in for the app catalogue server at http://apps.example/aplikasiku/ that Unduh reads; it is
 * not that server. It answers as the app's HTTP proxy, by the path of the whole address it receives:
 *   /aplikasiku/koneksi/loadapp.php  the catalogue as JSON, from DATA_FILE read on every request
 *   /aplikasiku/gambar/NAME          the file NAME from the folder gambar beside DATA_FILE
 * DATA_FILE (default stubs/aplikasiku.tsv) holds one app per line: id, nama, gambar, url, deskripsi,
 * separated by tabs. Run: java stubs/AppServer.java PORT [DATA_FILE]
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppServer {
	static final String[] KOLOM = { "id", "nama", "gambar", "url", "deskripsi" };

	public static void main(String[] args) throws Exception {
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/aplikasiku.tsv");
		Path gambar = data.resolveSibling("gambar");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] isi = new byte[0];
			int kode = 404;
			if (path.equals("/aplikasiku/koneksi/loadapp.php")) {
				StringBuilder aplikasi = new StringBuilder();
				for (String baris : Files.readAllLines(data, StandardCharsets.UTF_8)) {
					if (baris.isBlank())
						continue;
					String[] nilai = baris.split("\t");
					aplikasi.append(aplikasi.length() == 0 ? "{" : ",{");
					for (int i = 0; i < KOLOM.length; i++)
						aplikasi.append(i == 0 ? "\"" : ",\"").append(KOLOM[i]).append("\":\"")
								.append(nilai[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
					aplikasi.append('}');
				}
				String json = aplikasi.length() == 0 ? "{\"success\":0}" : "{\"success\":1,\"aplikasiku\":[" + aplikasi + "]}";
				isi = json.getBytes(StandardCharsets.UTF_8);
				kode = 200;
			} else if (path.startsWith("/aplikasiku/gambar/")) {
				Path file = gambar.resolve(Paths.get(path).getFileName().toString());
				if (Files.isRegularFile(file)) {
					isi = Files.readAllBytes(file);
					kode = 200;
				}
			}
			exchange.sendResponseHeaders(kode, isi.length == 0 ? -1 : isi.length);
			exchange.getResponseBody().write(isi);
			exchange.close();
		});
		server.start();
		System.out.println("AppServer siap di port " + args[0]);
	}
}
