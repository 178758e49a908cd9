/*
 * Main menu of the snakes-and-ladders app. Its buttons start the game, open a settings dialog,
 * open the about and download screens, or share a store link through the system chooser.
 * Background music is one MediaPlayer held in a static field, so every instance of this activity
 * in the process shares it. Whether the music plays is set by the music flag in Pengaturan.
 * Leaving the menu takes two BACK presses within two seconds.
 */
package bwi.sukronmoh.ulartangga;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.IOException;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements OnClickListener{
	Button btnMain,btnPengaturan,btnTentang,btnUnduh,btnBagi;
	/**
	 * Static, so it outlives any one activity instance; the settings dialog starts and pauses this
	 * same player.
	 */
	private static MediaPlayer mp;
	CheckBox checkMusik,checkSound;
	boolean backPressedToExitOnce = false;
	RadioButton radioNormal,radioPerbesar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		btnMain=(Button)findViewById(R.id.btnMain);
		btnPengaturan=(Button)findViewById(R.id.btnPengaturan);
		btnTentang=(Button)findViewById(R.id.btnTentang);
		btnUnduh=(Button)findViewById(R.id.btnUnduh);
		btnBagi=(Button)findViewById(R.id.btnShare);
		btnMain.setOnClickListener(this);
		btnPengaturan.setOnClickListener(this);
		btnTentang.setOnClickListener(this);
		btnUnduh.setOnClickListener(this);
		btnBagi.setOnClickListener(this);
		
        // Only the first onCreate in the process builds the player; later ones reuse it and start it
        // again when the music setting is 1, as after leaving the menu with BACK.
        if (mp==null){
	        mp=MediaPlayer.create(this, R.raw.laut);
	        // Turns a level of 40 on a 0–100 scale into a logarithmic gain: log(40)/log(100) ≈
	        // 0.801, so each channel gets about 0.199.
	        float volume=(float)(1-(Math.log(40)/Math.log(100)));
	        mp.setVolume(volume,volume);
	        
	        // Failures here are only printed, so setup still goes on to looping and the optional
	        // start.
	        try {
				mp.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        //Looping suara
	        mp.setLooping(true);
	        
	        if(Pengaturan.getMusik()==1)        
	        	mp.start();
        }
        else if(Pengaturan.getMusik()==1)
        	mp.start();
        
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    }
	
	@Override
	public void onClick(View view) {
		if(view==btnMain){
			Pengaturan.setPlayer(1);
			bukaPermainan();
		}
		
		else if(view==btnPengaturan){
			
			final Dialog pengaturanDialog = new Dialog(MainActivity.this);
			pengaturanDialog.setContentView(R.layout.dialog_pengaturan);
			pengaturanDialog.setTitle("PENGATURAN");
			// These fields are reassigned each time the dialog opens, so the listeners below
			// always refer to the current dialog's boxes.
			checkMusik = (CheckBox) pengaturanDialog.findViewById(R.id.checkMusik);
			checkSound = (CheckBox) pengaturanDialog.findViewById(R.id.checkSound);
			checkMusik.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(checkMusik.isChecked()){
						Pengaturan.setMusik(1);
						mp.start();
					}
					else {
						Pengaturan.setMusik(0);
						mp.pause();
					}
				}
			});
			
			checkSound.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(checkSound.isChecked())
						Pengaturan.setSound(1);
					else Pengaturan.setSound(0);
				}
			});
			
			// The boxes are set after the listeners are attached; setChecked does not fire an
			// OnClickListener, so opening the dialog never starts or pauses the music.
			if (Pengaturan.getMusik()==1)
				checkMusik.setChecked(true);
			else checkMusik.setChecked(false);
			
			if (Pengaturan.getSound()==1)
				checkSound.setChecked(true);
			else checkSound.setChecked(false);
			Button btnTutupDialog = (Button)pengaturanDialog.findViewById(R.id.btnTutupDialog);
			btnTutupDialog.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pengaturanDialog.dismiss();
				}
			});
			
			pengaturanDialog.show();

		}
		else if(view==btnTentang){
			Intent i=new Intent(getApplicationContext(),Tentang.class);
			startActivity(i);
		}
		else if(view==btnUnduh){
			Intent i=new Intent(getApplicationContext(),Unduh.class);
			startActivity(i);
		}
		else if(view==btnBagi){
			Intent intentSharing = new Intent(Intent.ACTION_SEND);
			intentSharing.setType("text/plain");
			intentSharing.putExtra(Intent.EXTRA_SUBJECT, "Ular Tangga");
			intentSharing.putExtra(Intent.EXTRA_TEXT, "Ayo pasang permainan ini di HP mu. " +
					"Klik https://play.google.com/store/apps/details?id=com.example.ulartangga");
			startActivity(Intent.createChooser(intentSharing, "Bagikan"));
		}
	}
	
	private void bukaPermainan(){
		Intent i=new Intent(getApplicationContext(),Permainan.class);
		startActivity(i);
	}
	
	@Override
	public void onBackPressed() {
		// The first press only arms the flag and shows a hint. A second press while it is still
		// set pauses the shared player and closes the menu.
		if (backPressedToExitOnce) {
			mp.pause();
			this.finish();
		} else {
			this.backPressedToExitOnce = true;
			Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
		}
		// Every press posts its own reset, so the flag clears two seconds after the press that
		// posted it.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				backPressedToExitOnce=false;
			}
		}, 2000);
	}
}
