/*
 * Checks the main menu through Robolectric, starting from a menu that UjiMenu builds fresh with
 * music and sound on. It covers background music and its looping, the two settings checkboxes, the
 * about screen, the share chooser and leaving with two back presses. Music state is read from
 * MainActivity's static player through pemutar().
 */
package bwi.sukronmoh.ulartangga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends UjiMenu {
	@Test
	public void musikBerulangHanyaSaatMusikNyala() throws Exception {
		assertTrue(pemutar().isPlaying());
		assertTrue(pemutar().isLooping());
		// Clearing the static player means the next check expects the player left by the activity
		// built with music off, not the one still playing from setup.
		musik().set(null, null);
		Pengaturan.setMusik(0);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(pemutar().isPlaying());
	}

	@Test
	public void pengaturanMengubahMusikDanSuara() throws Exception {
		// Turning sound off before opening the dialog shows each checkbox starting from the stored
		// setting, since music shows checked and sound unchecked.
		Pengaturan.setSound(0);
		menu.findViewById(R.id.btnPengaturan).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		CheckBox musik = dialog.findViewById(R.id.checkMusik), suara = dialog.findViewById(R.id.checkSound);
		assertTrue(musik.isChecked());
		assertFalse(suara.isChecked());
		// Each click flips the stored value between 1 and 0, and the music checkbox also stops or
		// restarts the player.
		musik.performClick();
		assertEquals(0, Pengaturan.getMusik());
		assertFalse(pemutar().isPlaying());
		musik.performClick();
		assertEquals(1, Pengaturan.getMusik());
		assertTrue(pemutar().isPlaying());
		suara.performClick();
		assertEquals(1, Pengaturan.getSound());
		suara.performClick();
		assertEquals(0, Pengaturan.getSound());
		dialog.findViewById(R.id.btnTutupDialog).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tentangMenampilkanPermainanLaluKembali() {
		Tentang tentang = buka(R.id.btnTentang, Tentang.class);
		TextView teks = tentang.findViewById(R.id.textTentang);
		assertTrue(teks.getText().toString().startsWith("Ular tangga adalah permainan papan"));
		tentang.findViewById(R.id.btnKembali).performClick();
		assertTrue(tentang.isFinishing());
		tentang = buka(R.id.btnTentang, Tentang.class);
		tentang.onBackPressed();
		assertTrue(tentang.isFinishing());
	}

	@Test
	public void bagikanMembukaPemilih() {
		menu.findViewById(R.id.btnShare).performClick();
		// The share button must start a chooser titled "Bagikan" that wraps a plain-text
		// ACTION_SEND intent.
		Intent pemilih = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, pemilih.getAction());
		assertEquals("Bagikan", pemilih.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent kirim = pemilih.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, kirim.getAction());
		assertEquals("text/plain", kirim.getType());
		assertEquals("Ular Tangga", kirim.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(kirim.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ayo pasang permainan ini"));
	}

	@Test
	public void backKeduaDalamDuaDetikMenutupMenu() throws Exception {
		menu.onBackPressed();
		assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
		// Advancing the main looper 2000 ms lets the first press expire, so the second press only
		// warns again. The third press falls inside the new window, finishes the menu and stops
		// the music.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		menu.onBackPressed();
		assertFalse(menu.isFinishing());
		assertTrue(pemutar().isPlaying());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertFalse(pemutar().isPlaying());
	}
}
