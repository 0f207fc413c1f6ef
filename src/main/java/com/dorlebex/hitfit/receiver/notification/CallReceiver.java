/*
 * Handles phone-state broadcasts while the call-notify preference is on, which is its default. It
 * reads the current call state from TelephonyManager. Only the ringing state does anything: it
 * takes the incoming number from the intent and resolves a contact name through lookupCaller. If a
 * non-empty display name comes back and no throttle is active, it raises the per-instance
 * throttling flag, and a main-looper Handler clears that flag one second later.
 */
package com.dorlebex.hitfit.receiver.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.lang.ref.WeakReference;

/**
 * 电话消息拦截接收器
 */
public class CallReceiver extends BroadcastReceiver {

	private final String logTag = this.getClass().getSimpleName();
	/**
	 * Static, so every receiver instance shares it; each ringing broadcast overwrites it with the
	 * latest number.
	 */
	private static String incomingNumber;
	/** 用来存放上下文Context */
	private WeakReference<Context> contextRef;
	/**
	 * The display name starts out equal to the number, so a caller with no matching contact still
	 * has something to show.
	 */
	public static class CallerInfo {
		private String originalNumber;
		private String displayName;

		public CallerInfo(String phoneNumber) {
			this.originalNumber = phoneNumber;
			this.displayName = phoneNumber;
		}
		public String getDisplayName() {
			return displayName;
		}
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}
	}

	/**
	 * Returns the contact's display name for the number when the contacts provider finds one,
	 * otherwise the number itself. For an empty number the name is first set to "", but the lookup
	 * below still runs and can replace it.
	 */
	public static CallerInfo lookupCaller(Context context, String phoneNumber){

		CallerInfo callerInfo = new CallerInfo(phoneNumber);
		if(TextUtils.isEmpty(phoneNumber)){
			callerInfo.setDisplayName("");
		}
		Cursor cursor = null;
		try{
			// PhoneLookup matches the encoded number against stored contacts; appending " LIMIT 1"
			// to the sort order caps the result at a single row.
			Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
			cursor = context.getContentResolver().query(phoneUri,
					new String[]{
							ContactsContract.PhoneLookup.DISPLAY_NAME,
							ContactsContract.PhoneLookup.TYPE,
							ContactsContract.PhoneLookup.LABEL},
					null,
					null,
					ContactsContract.Contacts.DISPLAY_NAME + " LIMIT 1");
			// If no contact matches, the cursor is empty and the name stays as the number; a null
			// cursor throws here and the catch falls back to the number.
			if(cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				callerInfo.setDisplayName(name);
			}

		} catch(Exception e){
			// Any failure in the query or column read leaves the raw number as the name.
			callerInfo.setDisplayName(phoneNumber);
		}
		finally {
			if(cursor != null)
				cursor.close();
		}

		return callerInfo;

	}


	@Override
	public void onReceive(Context context,Intent intent){
		// The preference defaults to true, so a missing setting counts as enabled.
		if (PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.callNotify, true)) {
			contextRef = new WeakReference<Context>(context);
			telephonyManager = (TelephonyManager) contextRef.get().getSystemService(Context.TELEPHONY_SERVICE);
			audioManager = (AudioManager) contextRef.get().getSystemService(Context.AUDIO_SERVICE);
			telephonyManager.getCallState();
			int state  = telephonyManager.getCallState() ;
			switch (state){
					case TelephonyManager.CALL_STATE_OFFHOOK: //摘机，接通电话了
					case TelephonyManager.CALL_STATE_IDLE: //静默
					break;
					case TelephonyManager.CALL_STATE_RINGING: // 来电铃声响了。
						// Reads the number from the "incoming_number" extra of the phone-state
						// broadcast.
						incomingNumber  = intent.getStringExtra("incoming_number");
						CallerInfo callerInfo = lookupCaller(context, incomingNumber);
						// While the flag is up, later ringing broadcasts within the same second
						// skip this block; the flag lives on this instance only.
						if(!HitFitUtils.isNullOrEmpty(callerInfo.getDisplayName()) && !throttling){
							throttling = true;
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									CallReceiver.this.throttling = false;
								}
							}, 1000);
						}
						break;
		}
	  }
	}

	/**
	 * Raised on a ringing call and reset to false after 1000 ms on the main thread.
	 */
	private boolean throttling = false;

	/** 电话管理器 */
	private TelephonyManager telephonyManager;
	private AudioManager audioManager;

}
