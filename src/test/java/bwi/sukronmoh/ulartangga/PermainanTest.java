/*
 * Drives Permainan, opened from the menu, with its Random replaced by scripted rolls. Advancing
 * the main looper makes the one-second phone throw run on cue. The tests cover the start state, a
 * human throw followed by the phone's, a ladder and a snake, the extra throw on 6, winning at 100,
 * and back cancelling a pending phone throw.
 */
package bwi.sukronmoh.ulartangga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

public class PermainanTest extends UjiMenu {
	Permainan game;

	@Before
	public void bukaPermainan() {
		game = buka(R.id.btnMain, Permainan.class);
	}

	void dadu(final int... lemparan) {
		game.acak = new Random() {
			int ke = 0;

			@Override
			public int nextInt(int batas) {
				// lempar adds 1 to this result, so subtracting 1 makes each throw equal the next
				// listed value. Asking for more throws than were listed throws
				// ArrayIndexOutOfBoundsException.
				return lemparan[ke++] - 1;
			}
		};
	}

	void lemparDanTunggu() {
		game.btnDadu.performClick();
		// One second is exactly the delay tampilkan uses, so any phone throw it posted has run by
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	String info() {
		return game.textInfo.getText().toString();
	}

	@Test
	public void mulaiDiKotakSatuGiliranPemain() {
		assertArrayEquals(new int[] { 1, 1 }, game.posisi);
		assertTrue(info().startsWith("Giliran Pemain 1"));
		assertTrue(game.btnDadu.isEnabled());
	}

	@Test
	public void lemparanPemainLaluHPMelemparSendiri() {
		dadu(2, 5);
		game.btnDadu.performClick();
		assertTrue(info().startsWith("Pemain 1 melempar 2. Giliran HP."));
		// Square 3 is column 2 of the bottom row: 2 × 30 dp = 60 at Robolectric's default density
		// of 1.
		assertEquals(60f, game.pion[0].getTranslationX(), 0);
		assertTrue(game.suaraDadu.isPlaying());
		//Dadu tidak bisa dilempar saat giliran HP
		assertFalse(game.btnDadu.isEnabled());
		// performClick reaches onClick even on a disabled button, so it is the giliranHP guard
		// that keeps the positions at {3, 1}.
		game.btnDadu.performClick();
		assertArrayEquals(new int[] { 3, 1 }, game.posisi);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertArrayEquals(new int[] { 3, 6 }, game.posisi);
		assertTrue(info().startsWith("HP melempar 5. Giliran Pemain 1."));
		assertTrue(game.btnDadu.isEnabled());
	}

	@Test
	public void tanggaNaikUlarTurun() {
		Pengaturan.setSound(0);
		game.posisi[1] = 12;
		// Piece 0 goes 1 + 3 = 4 and climbs to 14; the phone goes 12 + 4 = 16 and slides to 6.
		dadu(3, 4);
		game.btnDadu.performClick();
		assertFalse(game.suaraDadu.isPlaying());
		assertTrue(info().contains("Naik tangga ke 14"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(info().contains("Turun ular ke 6"));
		assertArrayEquals(new int[] { 14, 6 }, game.posisi);
	}

	@Test
	public void enamMemberiLemparanLagi() {
		dadu(6);
		lemparDanTunggu();
		assertTrue(info().contains("Dapat 6, lempar lagi. Giliran Pemain 1."));
		assertArrayEquals(new int[] { 7, 1 }, game.posisi);
		assertTrue(game.btnDadu.isEnabled());
	}

	@Test
	public void kotakSeratusMenangDanDaduBerhenti() {
		game.posisi[0] = 97;
		dadu(6);
		lemparDanTunggu();
		assertTrue(info().startsWith("Pemain 1 melempar 6. Pemain 1 menang!"));
		assertFalse(game.btnDadu.isEnabled());
		game.btnDadu.performClick();
		assertArrayEquals(new int[] { 100, 1 }, game.posisi);
	}

	@Test
	public void backMembatalkanLemparanHP() {
		dadu(2, 5);
		game.btnDadu.performClick();
		game.onBackPressed();
		assertTrue(game.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertArrayEquals(new int[] { 3, 1 }, game.posisi);
	}
}
