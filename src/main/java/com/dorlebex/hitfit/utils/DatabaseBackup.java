/*
 * Copies the app's database file dorlebex.db and its zeroner_info.xml preferences between internal
 * storage, the cache folder and a fixed folder on external storage. It can also overwrite the live
 * database from a given file. Every backup method builds a source and a destination path and calls
 * copyFile, while restoreDatabase streams through writeStreamToFile instead. Failures are printed
 * and swallowed, so callers get no signal of success.
 */
package com.dorlebex.hitfit.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorlebex.juowatch.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

@SuppressLint("SdCardPath")
public class DatabaseBackup {

    private Context context;
    /**
     * The app's databases folder (where FinalDb opens dorlebex.db) and its shared_prefs folder
     * (where PreferenceUtils keeps zeroner_info.xml), taken from the application on each new backup.
     */
    private final String databaseDir = HitFitApplication.getInstance().getDatabasePath("dorlebex.db").getParent() + "/";
    private final String prefsDir = HitFitApplication.getInstance().getApplicationInfo().dataDir + "/shared_prefs/";

    public DatabaseBackup(Context context) {
        this.context = context;
    }

	public void exportDatabaseToCache() {
        String path = databaseDir + "dorlebex.db";
        File currentDB = new File(path);
        
        File cache = HitFitApplication.getInstance().getCacheDir();
        // Despite the leading slash, the name is a child of the cache folder, and an earlier copy
        // there is overwritten.
        File backupDB = new File(cache, "/dorlebex.db");
        copyFile(currentDB, backupDB);
    }

    public void restoreDatabase(File sourceDB) {
        try{
        	String path = databaseDir + "dorlebex.db";
        	File currentDB = new File(path);
        	// A missing sourceDB fails here, before writeStreamToFile runs, so the current
        	// database is left untouched.
        	InputStream inputStream = new FileInputStream(sourceDB);
        	writeStreamToFile(currentDB , inputStream);
        }catch(FileNotFoundException e){
        	e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders, writes dst in 8 KB chunks and closes both streams. The
     * output is opened before the input, so a missing src leaves an empty dst behind. IOExceptions
     * are printed, not thrown.
     */
    void copyFile(File src, File dst) {
       File parentDir = dst.getParentFile();

           if(!parentDir.exists()){
               parentDir.mkdirs();
           }

           InputStream in = null;
           FileOutputStream out = null;

           try {
               dst.createNewFile();
               out = new FileOutputStream(dst);

               // Transfer bytes from in to out
               in = new FileInputStream(src);

               byte[] buf = new byte[8192];
               int len;

               while ((len = in.read(buf)) > 0) {
                   out.write(buf, 0, len);
                   out.flush();
               }

           } catch (IOException e) {
               e.printStackTrace();
           }finally{
               try {
               if(in != null)in.close();
               if(out != null)out.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
    }

    /**
     * Takes ownership of in and closes it. A null stream falls back to the bundled R.raw.dorlebex.
     */
    void writeStreamToFile(File dst, InputStream in) {
        File parentDir = dst.getParentFile();
        if(!parentDir.exists()){
            parentDir.mkdirs();
        }

        // The old file is deleted before copying starts, so a read failure leaves a partial or
        // empty database in its place.
        if(dst.exists()){
            dst.delete();
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(dst);

            byte[] buf = new byte[8192];
            int len;

            if(in == null){
                in = HitFitApplication.getInstance().getApplicationContext().getResources().openRawResource(R.raw.dorlebex);
            }

            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
                out.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if(in != null)in.close();
                if(out != null)out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the internal application database to the userdata folder on the SD card.
	 */
    public void backupDatabaseToSdcard() {
        String path = databaseDir + "dorlebex.db";
        File currentDB = new File(path);

        // Fixed external path under Android/data/<package>/userdata; copyFile creates the userdata
        // folder when it is missing.
        String bkupName = "/sdcard/Android/data/" + HitFitApplication.getInstance().getPackageName() + "/userdata/dorlebex.db";
        File bkupDb = new File(bkupName);
        copyFile(currentDB, bkupDb);
    }

    public void backupPrefsToSdcard() {
        String path = prefsDir + "zeroner_info.xml";
        File currentPrefs = new File(path);

        String bkupName = "/sdcard/Android/data/" + HitFitApplication.getInstance().getPackageName() + "/userdata/zeroner_info.xml";
        File bkupPrefs = new File(bkupName);
        copyFile(currentPrefs, bkupPrefs);
    }
    
	public void backupDatabaseWithTimestamp() {
        String path = databaseDir + "dorlebex.db";
        File currentDB = new File(path);
        
        Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1.
		int mon = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hr = cal.get(Calendar.HOUR_OF_DAY);
		int mn = cal.get(Calendar.MINUTE);
        // Fields are joined without padding or separators. On 5 March at 14:07 this gives "35147",
        // so the copy is dorlebex35147.db in the cache folder.
        String timestamp = ""+mon+day+hr+mn;
		
        File cache = HitFitApplication.getInstance().getCacheDir();
        File bkupDB = new File(cache, "/dorlebex"+timestamp+".db");
        copyFile(currentDB, bkupDB);
    }
}
