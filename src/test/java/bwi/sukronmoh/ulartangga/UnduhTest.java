/*
 * Tests how the download screen loads its catalogue, routing HttpURLConnection through the
 * http.proxyHost and http.proxyPort system properties to a local port. The cases are a served
 * two-row catalogue, an empty catalogue, no server at all, and a server that accepts a connection
 * but never answers. tunggu polls the screen's rows and dialogs while running queued main-looper
 * tasks.
 */
package bwi.sukronmoh.ulartangga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Unduh membaca katalog dari stubs/AppServer.java, yang dipasang sebagai proxy HTTP.
 */
public class UnduhTest extends UjiMenu {
	Process server;

	@After
	public void hentikanServer() {
		if (server != null)
			server.destroy();
		// Clearing the proxy properties keeps later tests in the same JVM from connecting through
		// a port that is now closed.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	Unduh bukaUnduh(String katalog) throws Exception {
		int port;
		try (ServerSocket bebas = new ServerSocket(0)) {
			// Binding port 0 and closing it at once yields a free port for the server process to
			// take.
			port = bebas.getLocalPort();
		}
		if (katalog != null) {
			server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AppServer.java", "" + port, katalog).start();
			// Blocks until the server prints its ready line, so the screen cannot send a request
			// before the port is listening.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		}
		// With katalog null no process is started, so the proxy port refuses connections and only
		// the offline row should appear.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		return buka(R.id.btnUnduh, Unduh.class);
	}

	static void tunggu(BooleanSupplier syarat) throws InterruptedException {
		// Allows at most 200 rounds of 50 ms, about 10 seconds, and runs pending main-looper tasks
		// before each new check.
		for (int i = 0; i < 200 && !syarat.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(syarat.getAsBoolean());
	}

	static LinearLayout baris(Unduh unduh, int i) {
		return (LinearLayout) unduh.layoutGame.getChildAt(i);
	}

	@Test
	public void katalogDitampilkanDenganIkonDanTautan() throws Exception {
		Unduh unduh = bukaUnduh("stubs/aplikasiku.tsv");
		tunggu(() -> unduh.layoutGame.getChildCount() == 2 && ((ImageView) baris(unduh, 0).getChildAt(0)).getDrawable() != null
				&& ((ImageView) baris(unduh, 1).getChildAt(0)).getDrawable() != null);
		Spanned nama = (Spanned) ((TextView) baris(unduh, 1).getChildAt(1)).getText();
		// Names start with two non-breaking spaces and carry a URLSpan pointing at the app's
		// address.
		assertEquals("\u00a0\u00a0Tebak Kata", nama.toString());
		assertEquals("https://apps.example/tebakkata", nama.getSpans(0, nama.length(), URLSpan.class)[0].getURL());
	}

	@Test
	public void katalogKosongTidakMenampilkanBaris() throws Exception {
		File kosong = File.createTempFile("katalog", ".tsv");
		kosong.deleteOnExit();
		Unduh unduh = bukaUnduh(kosong.getPath());
		tunggu(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, unduh.layoutGame.getChildCount());
		unduh.onBackPressed();
		assertTrue(unduh.isFinishing());
	}

	@Test
	public void tanpaServerHanyaBarisLuring() throws Exception {
		Unduh unduh = bukaUnduh(null);
		tunggu(() -> unduh.layoutGame.getChildCount() == 1);
		assertNotNull(((ImageView) baris(unduh, 0).getChildAt(0)).getBackground());
		Spanned nama = (Spanned) ((TextView) baris(unduh, 0).getChildAt(1)).getText();
		assertEquals("\u00a0\u00a0Ular Tangga", nama.toString());
		assertEquals(0, nama.getSpans(0, nama.length(), URLSpan.class).length);
		unduh.findViewById(R.id.btnKembali).performClick();
		assertTrue(unduh.isFinishing());
	}

	@Test
	public void jaringanMacetTidakMembekukanLayar() throws Exception {
		try (ServerSocket macet = new ServerSocket(0)) {
			//Koneksi diterima tetapi tidak dijawab, lalu diputus setelah 5 detik
			new Thread(() -> {
				try (Socket koneksi = macet.accept()) {
					Thread.sleep(5000);
					macet.close();
				} catch (Exception e) {
				}
			}).start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + macet.getLocalPort());
			Unduh unduh = buka(R.id.btnUnduh, Unduh.class);
			// The socket closes only after the 5-second wait, so its still being open shows that
			// opening the screen did not block on the stalled request.
			assertFalse(macet.isClosed());
			tunggu(() -> unduh.layoutGame.getChildCount() == 1);
		}
	}
}
