package com.dorlebex.hitfit.receiver.notification;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.mediatek.ctrl.notification.NotificationController;

public class SmsContentObserver extends ContentObserver {
    /**
     * A null Handler means onChange is not posted to a looper but called on the dispatching
     * thread. The context reads the inbox and the contacts.
     */
    public SmsContentObserver(Context context){
        super(null);
        this.context = context;
    }
    /**
     * Exact match on the NUMBER column, so a differently formatted number finds no row. Returns
     * the first name, or "" when nothing matches or the query fails.
     */
    public String lookupContactName(Context context, String phoneNumber){
        Cursor cursor = null;
        try{
            String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
            String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    selection,
                    new String[]{ phoneNumber },
                    null
            );

            if(null == cursor)
               return "";

            if(cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                return cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(null != cursor && !cursor.isClosed()) cursor.close();
        }

        return "";
    }
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);

        try {
            System.out.println("Observer onchange" + uri);
            if(!PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.smsNotify, true))
                return;

            Uri inboxUri = Uri.parse("content://sms/inbox");

            if(null != context){
                // Newest inbox message only: " LIMIT 1" rides in the sort-order argument.
                Cursor cursor = context.getContentResolver().query(inboxUri,null,null,null," date desc LIMIT 1");
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        String phoneNumber = cursor.getString(cursor.getColumnIndex("address"));
                        String smsbody = cursor.getString(cursor.getColumnIndex("body"));
                        int isRead = cursor.getInt(cursor.getColumnIndex("read"));
                        long date = cursor.getLong(cursor.getColumnIndex("date"));
                        long now = System.currentTimeMillis();
                        // A repeated change for the same address, body and date is ignored.
                        if(lastMessageKey.equals(phoneNumber + smsbody + date))
                            return;

                        // The key is stored before the age and read checks, so an old or read
                        // message still becomes the last key.
                        lastMessageKey = phoneNumber+smsbody+  date;
                        lastChangeTime = now;
                        // Dates are in milliseconds; a message dated more than 30000 ms before now
                        // is skipped, e.g. date 1000 against now 31001.
                        if(date + 30000 < now)// 30 second ago.
                            return;
                        if(isRead == 1)//消息已读
                            return;

                        String sender = "";
                        // The sender stays "" for an empty number or that literal number;
                        // otherwise the contact name, falling back to the number.
                        if(!HitFitUtils.isNullOrEmpty(phoneNumber) && !phoneNumber.equals("705224124")) {
                            sender = lookupContactName(context, phoneNumber);
                            if(HitFitUtils.isNullOrEmpty(sender))
                                sender = phoneNumber;
                        }
                        System.out.println("pushMsg by observer.");
                        NotificationController.getInstance(context).sendSmsMessage(smsbody, sender);
                    }
                    cursor.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    long lastChangeTime;
    private Context context;
    String lastMessageKey = "";

}
