/*
 * Base for the Robolectric tests. Before each test it resets MainActivity's static player and the
 * music and sound settings, then builds the menu. It also gives reflective access to that player
 * and a helper that follows a menu button to the screen it starts.
 */
package bwi.sukronmoh.ulartangga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Membuka menu seperti HP membukanya; pengaturan dan musik dibuat ulang untuk setiap uji.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UjiMenu {
	MainActivity menu;

	@Before
	public void bukaMenu() throws Exception {
		//Robolectric hanya memutar media yang diberitahukan kepadanya
		ShadowMediaPlayer.setMediaInfoProvider(sumber -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		musik().set(null, null);
		Pengaturan.setMusik(1);
		Pengaturan.setSound(1);
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Field musik() throws Exception {
		Field mp = MainActivity.class.getDeclaredField("mp");
		mp.setAccessible(true);
		return mp;
	}

	static MediaPlayer pemutar() throws Exception {
		// The field is static, so it is read with a null instance.
		return (MediaPlayer) musik().get(null);
	}

	<T extends Activity> T buka(int tombol, Class<T> layar) {
		menu.findViewById(tombol).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// Fails if the button started a different screen; the returned activity is built from that
		// same intent.
		assertEquals(layar.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(layar, intent).setup().get();
	}
}
