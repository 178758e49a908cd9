package bwi.sukronmoh.ulartangga;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists apps read from the JSON endpoint, one row per entry with an icon and a tappable name.
 */
public class Unduh extends Activity{
	Button btnKembali;
	JSONParser jParser = new JSONParser();
	JSONArray aplikasiku = null;
	//Alamat tempat JSON itu berada
	private static String url_all_app="http://apps.example/aplikasiku/koneksi/loadapp.php";
	//Nama node JSON
	private static final String TAG_APP="aplikasiku";
	private static final String TAG_ID="id";
	private static final String TAG_NAMA="nama";
	private static final String TAG_GAMBAR="gambar";
	private static final String TAG_URL="url";
	private static final String TAG_DESKRIPSI="deskripsi";
	private static final String TAG_SUCCESS="success";
	//Array List Aplikasi
	ArrayList<HashMap<String, String>> appList;
	//Progress Dialog
	private ProgressDialog pDialog;
	LinearLayout layoutGame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unduh);
		//Inisialisasi ID LinearLayout yang ada di dalam activity_unduh.xml
		layoutGame = (LinearLayout)findViewById(R.id.layoutGame);
		//StrictMode untuk membuka koneksi ke internet
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		//Inisiallisasi ArrayList
		appList = new ArrayList<HashMap<String, String>>();
		//Memanggil fungsi isNetworkAvaileble untuk melakukan pengecekan status koneksi
		// The check opens a connection, so it runs off the UI thread and the rows are added after it.
		new AsyncTask<Void, Void, Boolean>(){
			protected Boolean doInBackground(Void... args) {
				return isNetworkAvaileble();
			}
			protected void onPostExecute(Boolean online) {
				// BACK may have closed the screen while the check ran.
				if(isFinishing() || isDestroyed())
					return;
				if(online==true){
					//buka koneksi ke JSON
					new LoadAllApp().execute();
				}
				else{
					// Fallback when the check fails: a single row with the local logo and the plain game
					// name, with no link.
					LinearLayout layout = new LinearLayout(Unduh.this);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					{
						//Pengaturan gambar aplikasi dan posisi gambar dan posisi teks
						ImageView iv = new ImageView(Unduh.this);
			            // 100 by 100 is in pixels, so the icon's size on screen depends on the display
			            // density.
			            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(100,100);
			            iv.setLayoutParams(param);
			            iv.setBackgroundResource(R.drawable.logo);
						// &nbsp; is used because Html.fromHtml collapses ordinary spaces, which would
						// remove the gap after the icon.
						String text = 	"&nbsp;&nbsp;Ular Tangga"; 
				
						TextView namaGame =  new TextView(Unduh.this);
						namaGame.setTextSize(15);
						namaGame.setTextColor(Color.WHITE);
						namaGame.setLinkTextColor(Color.WHITE);
						namaGame.setTypeface(null, Typeface.BOLD);
						namaGame.setMovementMethod(LinkMovementMethod.getInstance());
						namaGame.setText(Html.fromHtml(text));
				
						layout.addView(iv);
						layout.addView(namaGame);
						layoutGame.addView(layout);
					}
			
				}
			}
		}.execute();
		btnKembali=(Button)findViewById(R.id.btnKembali);
		btnKembali.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Unduh.this.finish();
			}
		});
	}
	//Fungsi untuk pengecekan status koneksi
	public boolean isNetworkAvaileble() {
		//Membuat objek ConnectivityManage nerupakan class dari system service
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		//Membuat objek NetWorkInfo,objek ini mendapatkan VA dari objek ConnnectivityManager
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		//Pengecekan apakah objek networkInfo sudah mendapat nilai
		if(networkInfo!=null && networkInfo.isConnected()){
			//Jika objek networkInfo sudah mendapat nilai maka akan mengecek kondisi koneksi katanya mulus atau tidak
			try {
				//Membuat onjek URLCONnectionn
				URL url = new URL(url_all_app);
				// Only an HTTP 200 from the same endpoint counts as online. Any other status, or
				// an error while connecting, gives false and leads to the offline row.
				HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
				// Connecting and reading the response are each limited to 10 seconds.
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(10000);
				urlConnection.connect();
				int kode = urlConnection.getResponseCode();
				urlConnection.disconnect();
				if(kode==HttpURLConnection.HTTP_OK)
					return true;
				else
					return false;
			} 
			catch (MalformedURLException e) {	
			} 
			catch (IOException e) {
			}
		}
		//Jika objek networkinfo tidak mendapatkan nilai atau koneksi gagal
		return false;
	}
	@Override
	public void onBackPressed() {
		this.finish();
	}
	//Class untuk mengambil gambar ikon dari alamat di JSON kemudian ditampilkan di ImageView
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;
	 
	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }
	 
	    protected Bitmap doInBackground(String... urls) {
	        // Only the first URL is used.
	        String urldisplay = urls[0];
	        Bitmap ikon = null;
	        try {
	            java.net.URLConnection koneksi = new java.net.URL(urldisplay).openConnection();
	            koneksi.setConnectTimeout(10000);
	            koneksi.setReadTimeout(10000);
	            InputStream in = koneksi.getInputStream();
	            ikon = BitmapFactory.decodeStream(in);
	            in.close();
	        } catch (Exception e) {
	            Log.e("Error", e.getMessage());
	            e.printStackTrace();
	        }
	        return ikon;
	    }
	 
	    /**
	     * Runs on the UI thread, so the view can be updated here.
	     */
	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}
	//AsyncTask untuk membuka koneksi dengan JSON
	class LoadAllApp extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(Unduh.this);
			pDialog.setMessage("Silahkan Tunggu...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A plain GET request with an empty parameter list.
			JSONObject json = jParser.makeHttpRequest(url_all_app, "GET", params);
			Log.d("All App: ", json.toString());
			try{
				int success = json.getInt(TAG_SUCCESS);
				// Only success == 1 fills appList. Any other value leaves it empty, so no rows are
				// drawn.
				if(success==1){
					aplikasiku = json.getJSONArray(TAG_APP);
					for(int i=0;i<aplikasiku.length();i++){
						JSONObject c = aplikasiku.getJSONObject(i);
						
						// getString throws JSONException when a key is missing; that ends the
						// whole loop, and only the entries before it stay in appList.
						String id = c.getString(TAG_ID);
						String nama = c.getString(TAG_NAMA);
						String gambar = c.getString(TAG_GAMBAR);
						String url = c.getString(TAG_URL);
						String deskripsi = c.getString(TAG_DESKRIPSI);
						
						HashMap<String, String> map = new HashMap<String, String>();
						
						// gambar holds a file name under this folder, so the full image URL is
						// stored in the map.
						String server = "http://apps.example/aplikasiku/gambar/";
						map.put(TAG_ID, id);
						map.put(TAG_NAMA, nama);
						map.put(TAG_GAMBAR, server+gambar);
						map.put(TAG_URL, url);
						
						map.put(TAG_DESKRIPSI, deskripsi);
						//Masukkan ke appList
						appList.add(map);
					}
				}
				
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		/**
		 * Runs on the UI thread after doInBackground; each row starts its own image download.
		 */
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			for(int i=0; i<appList.size();i++){
				LinearLayout layout = new LinearLayout(Unduh.this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				{
					//Pengaturan gambar aplikasi dan posisi gambar dan posisi teks
					ImageView iv = new ImageView(Unduh.this);
		            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(100,100);
		            iv.setLayoutParams(param);
					new DownloadImageTask(iv).execute(appList.get(i).get(TAG_GAMBAR));
		            
		            //Mengambil alamat url dan judul dari JSON
					String text = 	"&nbsp;&nbsp;<a href=\""+TextUtils.htmlEncode(appList.get(i).get(TAG_URL)) + "\">" +TextUtils.htmlEncode(appList.get(i).get(TAG_NAMA)) + "</a>"; 
					
					TextView namaGame =  new TextView(Unduh.this);
					namaGame.setTextSize(15);
					namaGame.setTextColor(Color.WHITE);
					namaGame.setLinkTextColor(Color.WHITE);
					namaGame.setTypeface(null, Typeface.BOLD);
					// Without LinkMovementMethod the anchor would display but could not be tapped.
					namaGame.setMovementMethod(LinkMovementMethod.getInstance());
					namaGame.setText(Html.fromHtml(text));
					
					layout.addView(iv);
					layout.addView(namaGame);
					layoutGame.addView(layout);
				}
			}
		}
	}
}
