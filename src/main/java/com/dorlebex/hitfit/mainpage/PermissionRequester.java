package com.dorlebex.hitfit.mainpage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for SMS, call log, contacts and phone permissions one at a time. Each request result starts
 * the next check.
 */
public class PermissionRequester {

    List<String> permissions = new ArrayList<>();
    int phonePermissionCode = 0;
    Activity activity;

    // Returns the request code of the first missing permission, or 0 if none is missing.
    public int checkPermissions(Context context){
        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED){
            return 1001;
        }else{
            if(ContextCompat.checkSelfPermission(context,
                    Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED){
                return 1002;
            }else{
                if(ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CALL_LOG)
                        != PackageManager.PERMISSION_GRANTED){
                    return 1003;
                }else{
                    if(ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED){
                        return 1004;
                    }else{
                        // The phone permission is only checked once.
                        if(phonePermissionCode == 0) {
                            // The code is set before the check. After the first pass that reaches
                            // here, a missing phone permission no longer stops the method from
                            // returning 0.
                            phonePermissionCode = 1005;
                            // From SDK 28 the phone check uses ANSWER_PHONE_CALLS, below it
                            // CALL_PHONE. Both report 1005.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                if (ContextCompat.checkSelfPermission(context,
                                        Manifest.permission.ANSWER_PHONE_CALLS)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return 1005;
                                }
                            }else{
                                if (ContextCompat.checkSelfPermission(context,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    return 1005;
                                }
                            }
                        }
                    }
                }
            }

        }
        return 0;
    }

    /**
     * Any code outside 1001–1005, including 0, requests nothing. setActivity must have run first,
     * because requests use the stored activity.
     */
    public void requestPermission(int type){
        Log.i("permtag1","requestPermission: "+type);
        if(type == 1001){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_SMS},
                    1001);
        }

        if(type == 1002){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.SEND_SMS},
                    1002);
        }


        if(type == 1003){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CALL_LOG},
                    1003);
        }

        if(type == 1004){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    1004);
        }

        if(type == 1005){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ANSWER_PHONE_CALLS},
                        1005);
            }else{
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE},
                        1005);
            }
        }
    }

    public void setActivity(int type,Activity activity){
        this.activity = activity;
    }

    /**
     * Every result, granted or denied, leads to a new check. A permission still missing is
     * requested again, and the chain stops only when checkPermissions returns 0.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(activity != null) {
            requestPermission(checkPermissions(activity));
        }
    }
}
