/*
 * Holds the game settings (music, sound, player, board) as process-wide static ints with no
 * persistence. They restart at their defaults, music and sound on (1), player 1 and board 0,
 * whenever the process starts.
 */
package bwi.sukronmoh.ulartangga;

public class Pengaturan {
	//Deklarasi variabel
    private static int musik=1, sound=1,player=1,papan=0;
    
    public static int getMusik() {
		return musik;
	}

	public static void setMusik(int musik) {
		Pengaturan.musik = musik;
	}

	public static int getSound() {
		return sound;
	}

	public static void setSound(int sound) {
		Pengaturan.sound = sound;
	}

	public static int getPlayer() {
		return player;
	}

	public static void setPlayer(int player) {
		Pengaturan.player = player;
	}

	public static int getPapan() {
		return papan;
	}

	public static void setPapan(int papan) {
		Pengaturan.papan = papan;
	}    
}
