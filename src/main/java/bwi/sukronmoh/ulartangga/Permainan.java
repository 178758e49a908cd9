/*
 * Runs a two-piece snakes-and-ladders game. lempar moves the current piece, applies any snake or
 * ladder, checks for a win and picks the next turn, then tampilkan redraws the pieces and the
 * status text. A turn whose index is not below Pengaturan.getPlayer() belongs to the phone, and
 * tampilkan posts lempar for it one second later. A phone turn therefore chains into further
 * throws until a human turn or a win.
 */
package bwi.sukronmoh.ulartangga;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * Papan ular tangga 10 x 10 dengan dua bidak. Bidak yang tidak dimainkan orang (lebih dari
 * Pengaturan.getPlayer()) dilempar sendiri oleh HP setelah jeda.
 */
public class Permainan extends Activity implements OnClickListener {
	//Kotak awal dan kotak tujuan: tangga naik, ular turun
	static final int[][] TANGGA_ULAR = { { 4, 14 }, { 9, 31 }, { 21, 42 }, { 28, 84 }, { 36, 44 }, { 51, 67 }, { 71, 91 }, { 80, 100 },
			{ 16, 6 }, { 47, 26 }, { 49, 11 }, { 62, 19 }, { 64, 60 }, { 87, 24 }, { 93, 73 }, { 98, 78 } };
	ImageView[] pion = new ImageView[2];
	Button btnDadu;
	TextView textInfo;
	MediaPlayer suaraDadu;
	int[] posisi = { 1, 1 };
	int giliran = 0;
	boolean selesai = false;
	Random acak = new Random();
	Handler handler = new Handler();
	Runnable lemparanHP = new Runnable() {
		@Override
		public void run() {
			lempar();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permainan);
		pion[0] = (ImageView) findViewById(R.id.pion1);
		pion[1] = (ImageView) findViewById(R.id.pion2);
		btnDadu = (Button) findViewById(R.id.btnDadu);
		textInfo = (TextView) findViewById(R.id.textInfo);
		btnDadu.setOnClickListener(this);
		suaraDadu = MediaPlayer.create(this, R.raw.dadu);
		tampilkan("");
	}

	@Override
	public void onClick(View view) {
		//Dadu tidak bisa dilempar saat giliran HP atau setelah permainan selesai
		if (!selesai && !giliranHP())
			lempar();
	}

	boolean giliranHP() {
		return giliran >= Pengaturan.getPlayer();
	}

	String nama(int pemain) {
		return pemain < Pengaturan.getPlayer() ? "Pemain " + (pemain + 1) : "HP";
	}

	void lempar() {
		int dadu = acak.nextInt(6) + 1;
		if (Pengaturan.getSound() == 1) {
			// Rewinding first makes the sound start over on every throw, even if the previous one
			// is still playing.
			suaraDadu.seekTo(0);
			suaraDadu.start();
		}
		// An overshoot is capped, so from 97 a roll of 6 gives min(103, 100) = 100, which wins.
		posisi[giliran] = Math.min(posisi[giliran] + dadu, 100);
		String info = nama(giliran) + " melempar " + dadu + ". ";
		// No destination in the table is also a start square, so at most one jump applies per
		// throw.
		for (int[] lompat : TANGGA_ULAR) {
			if (lompat[0] == posisi[giliran]) {
				info += (lompat[1] > lompat[0] ? "Naik tangga ke " : "Turun ular ke ") + lompat[1] + ". ";
				posisi[giliran] = lompat[1];
			}
		}
		if (posisi[giliran] == 100) {
			selesai = true;
			info += nama(giliran) + " menang!";
		} else if (dadu == 6)
			info += "Dapat 6, lempar lagi. ";
		else
			giliran = 1 - giliran;
		tampilkan(info);
	}

	void tampilkan(String info) {
		// Squares are 30 dp wide. Square 3 is row 0, column 2, so x = 2 × 30 = 60 px at density 1.
		// Square 14 is row 1, column 3, which is mirrored to column 6.
		float kotak = 30 * getResources().getDisplayMetrics().density;
		for (int i = 0; i < 2; i++) {
			int baris = (posisi[i] - 1) / 10, kolom = (posisi[i] - 1) % 10;
			//Baris ganjil berjalan dari kanan ke kiri
			pion[i].setTranslationX((baris % 2 == 0 ? kolom : 9 - kolom) * kotak);
			// Row 0 is drawn at the bottom, nine squares down from the top.
			pion[i].setTranslationY((9 - baris) * kotak);
		}
		if (!selesai)
			info += "Giliran " + nama(giliran) + ".";
		textInfo.setText(info + "\n" + nama(0) + ": kotak " + posisi[0] + ", " + nama(1) + ": kotak " + posisi[1]);
		btnDadu.setEnabled(!selesai && !giliranHP());
		if (!selesai && giliranHP())
			handler.postDelayed(lemparanHP, 1000);
	}

	@Override
	public void onBackPressed() {
		// Removing the pending phone throw keeps lempar from running on the finished screen.
		handler.removeCallbacks(lemparanHP);
		this.finish();
	}
}
