/*
 * Shows a fixed Indonesian explanation of the game's rules in a TextView. Both the on-screen back
 * button and the BACK key finish the activity, which returns to the screen that opened it.
 */
package bwi.sukronmoh.ulartangga;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class Tentang extends Activity {
	TextView textTentang;
	Button btnKembali;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tentang);
		
		// The paragraphs are joined into one string; only the "\n\n" before the second part makes
		// a visible paragraph break.
		String tentangApp = "Ular tangga adalah permainan papan untuk anak-anak yang dimainkan oleh 2 orang atau lebih."
				+ "Papan permainan dibagi dalam kotak-kotak kecil dan di beberapa kotak digambar sejumlah \"tangga\" atau \"ular\" yang menghubungkannya dengan kotak lain."
				+ "\n\nSetiap pemain mulai dengan bidaknya di kotak pertama dan secara bergiliran melemparkan dadu. Bidak dijalankan sesuai dengan jumlah mata dadu yang muncul. Bila pemain mendarat di ujung bawah sebuah tangga, mereka dapat langsung pergi ke ujung tangga yang lain. Bila mendarat di kotak dengan ular, mereka harus turun ke kotak di ujung bawah ular. Pemenang adalah pemain pertama yang mencapai kotak terakhir."
				+ "Pemain yang mendapatkan angka 6 dari dadu, mereka mendapat giliran sekali lagi. Bila tidak, maka giliran jatuh ke pemain selanjutnya.";
		
		textTentang = (TextView)findViewById(R.id.textTentang);
		textTentang.setText(tentangApp);
		btnKembali = (Button)findViewById(R.id.btnKembali);
		btnKembali.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inside the anonymous listener, this refers to the listener, so the activity is
				// reached through Tentang.this.
				Tentang.this.finish();
			}
		});
		
		
	}
	@Override
	public void onBackPressed() {
		// Finishes directly, the same as the back button.
		this.finish();
	}
}
