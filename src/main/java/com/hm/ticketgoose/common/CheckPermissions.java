/*
 * Answers three yes/no questions about the device through the stored Context: whether fine
 * location is granted, whether a GPS or network location provider is on, and whether phone-state
 * access is granted. Each check catches any exception, prints its stack trace and reports false
 * instead of throwing.
 */
package com.hm.ticketgoose.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class CheckPermissions {

    Context context;

    public CheckPermissions(Context context) {
        this.context = context;
    }

    public boolean isGPSPermission() {
        try {
            // Runtime permission checks exist only from API 23 (M), so below that level the grant
            // is assumed and true is returned.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    return true;
                }else {
                    return false;
                }
            }else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isEnabledGPS() {
        try {
            LocationManager service = (LocationManager)this.context.getSystemService(this.context.LOCATION_SERVICE);
            // Either provider is enough, so a device with only network location turned on still
            // counts as enabled.
            if (service.isProviderEnabled(LocationManager.GPS_PROVIDER) ||service.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isReadPhoneStatePermission(){
        try {
            // Uses the same API 23 gate as the location check.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                if (ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                    return true;
                }else{
                    return false;
                }
            }else{
                return true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
