/*
 * Runs one Timer per booking that checks the device's last known location and, once the
 * destination is within the chosen wakeup distance, broadcasts to MyStartServiceReceiver, which
 * opens the alarm screen. Each start command reads a booking's destination, wakeup distance and
 * travel time and estimates a first delay. startTimer then stores the booking's Timer, destination
 * and arrival in maps keyed by booking id and increments a wakeup count held by TicketGoose. Each
 * AlarmTask run reloads the destination map from TicketGoose and then fires the alarm, reschedules
 * on the same Timer, or cancels the booking. The service stops itself when that count reaches
 * zero.
 */
package com.hm.ticketgoose.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.Time;

import com.google.android.gms.maps.model.LatLng;
import com.hm.support.Logger;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.receiver.MyStartServiceReceiver;
import com.hm.ticketgoose.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WakeupCallService extends Service {
    /**
     * Five minutes (300,000 ms): the first delay when there is no location fix, and the retry
     * delay when the distance stays unknown.
     */
    private static final int DEFAULT_TIME = 5 * 60 * 1000;
    private static final int TIME_IN_MILLISECONDS = 30 * 1000;    // approx 30sec/ km
    private static final int EXCEED_TIME = 5 * 60 * 60 * 1000;    // 5hours
    private Timer mTimer;
    /**
     * Sentinel returned by calculateKilometres when there is no location; callers test for it with
     * ==.
     */
    private float DEFAULT = 1000.0f;
    private LocationManager mLocationManager;
    /**
     * All three maps are keyed by booking id and filled together in startTimer; clearData removes
     * one id from all three.
     */
    private HashMap<String, Timer> timerHash = new HashMap<>();
    private HashMap<String, LatLng> latlngHash = new HashMap<>();
    private HashMap<String, String> arrivalTime = new HashMap<>();

    /**
     * Values from the most recent start command, shared by every booking's AlarmTask.
     */
    private float mWakeUpKilometers;
    private float mTotalKilometers;
    private double mDestinationLat;
    private double mDestinationLong;
    private String arrival;
    private String bookingId;

    public WakeupCallService() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Bundle bundle;
        // A null intent, or one without extras, schedules nothing.
        if (intent != null) {
            if ((bundle = intent.getExtras()) != null) {
                arrival = TicketGoose.getTicketGoose().getArrivalTime();
                bookingId = bundle.getString("bookingId");
                mDestinationLat = bundle.getDouble("destinationlat");
                mDestinationLong = bundle.getDouble("destinationlong");
                mWakeUpKilometers = bundle.getInt("wakeupkilometers");
                String travelTime = bundle.getString("traveltimestring");
                // Distance in km, or DEFAULT when there is no last known location.
                mTotalKilometers = calculateKilometres(mDestinationLat, mDestinationLong);
                if (mTotalKilometers != DEFAULT) {
                    startTimer(calculateTime(calculateDelayTime(travelTime)));
                } else {
                    startTimer(DEFAULT_TIME);// no location available, checks again in 5 mins
                }


            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True once the current date and time are more than 5 hours past the booking's stored arrival.
     * For example, with arrival 2015/01/02 08:00 it is false at 13:00 that day and true at 13:01.
     */
    private boolean isArrivalTime(String id) {
        Date todayDate=Utils.getTodayDateWithAllTime();
        String arrival=arrivalTime.get(id);
        Date setTime=Utils.getDateFromDateString(arrival,"yyyy/MM/dd HH:mm");
        return todayDate.getTime()>setTime.getTime()+EXCEED_TIME;
    }

    /**
     * Ends one booking; foreground state and the service itself end only when the shared count
     * reaches zero.
     */
    private void cancelService(Timer timer, String id) {
        timer.cancel();
        clearData(id);
        TicketGoose.getTicketGoose().decWakeupCount();
        if (TicketGoose.getTicketGoose().getWakeupCount() == 0) {
            stopForeground(true);
            stopSelf();
        }
    }

    private void clearData(String id) {
        removeTimer(id);
        removeLatLng(id);
        removeArrival(id);


    }

    private void removeArrival(String id) {
        if (arrivalTime.containsKey(id)) {
            arrivalTime.remove(id);
        }
    }

    private void removeLatLng(String id) {
        if (latlngHash.containsKey(id)) {
            latlngHash.remove(id);
            // Only the destination map is written back, because AlarmTask reads it from
            // TicketGoose on each run.
            TicketGoose.getTicketGoose().setLatlngHashMap(latlngHash);

        }
    }

    private void removeTimer(String id) {
        if (timerHash.containsKey(id)) {
            timerHash.remove(id);
        }

    }

    /**
     * Queues a fresh task on the booking's existing Timer, so its entry in timerHash stays
     * current.
     */
    private void reset(long time, String id, Timer timer) {
        timer.schedule(new AlarmTask(id), time);
    }


    private class AlarmTask extends TimerTask {
        /**
         * Destination latitude
         */
        double destLat;

        /**
         * Destination longitude
         */
        double destLng;

        /**
         * Current distance
         */
        float totalKm;

        /**
         * Current Timer
         */
        Timer timer;

        /**
         * Destination latlng object
         */
        LatLng latLng;

        /**
         * Booking id
         */
        String id;


        private AlarmTask(String id) {
            this.id = id;
        }

        @Override
        public void run() {
            // Holds the same lock as startTimer and onDestroy, so runs never touch the maps at the
            // same time.
            synchronized (WakeupCallService.this) {

            Logger.logInfo("id", id);
            // An id missing from this reloaded map ends the booking on this run.
            latlngHash = TicketGoose.getTicketGoose().getLatlngHashMap();
            if (latlngHash != null && latlngHash.containsKey(id)) {
                if (!isArrivalTime(id)) {
                    latLng = latlngHash.get(id);
                    destLat = latLng.latitude;
                    destLng = latLng.longitude;
                    timer = timerHash.get(id);
                    totalKm = calculateKilometres(destLat, destLng);
                    // With no fix, uses the distance measured at the latest start command instead.
                    if (totalKm == DEFAULT)
                        totalKm = mTotalKilometers;
                    // Within the wakeup distance: fire the alarm once, then end this booking.
                    if (totalKm <= mWakeUpKilometers) {
                        setRecurringAlarm(WakeupCallService.this);
                        cancelService(timer, id);


                    } else if (totalKm == DEFAULT) {
                        // Reached only when both the fresh distance and the fallback distance are
                        // unknown.
                        reset(DEFAULT_TIME, id, timer);
                    } else {
                        // Example: totalKm 20 and wakeup 5 give (600,000 - 5) / 2 = 299,997 ms.
                        reset((long) (((totalKm * TIME_IN_MILLISECONDS) - mWakeUpKilometers) / 2), id, timer);

                    }
                }
                else{
                    // More than five hours past arrival: the booking is cancelled without an
                    // alarm.
                    timer=timerHash.get(id);
                    cancelService(timer, id);
                }
            } else {
                timer=timerHash.get(id);
                cancelService(timer, id);


            }
            }


        }

    }

    @Override
    public void onDestroy() {
        // Only the timers are cancelled; the maps and TicketGoose's wakeup count stay unchanged.
        synchronized (this) {
            for (Timer timer : timerHash.values()) {
                timer.cancel();
            }
        }



        Logger.logInfo("ServiceDestroy", "destroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Straight-line distance converted from metres to km, e.g. 12,500 m gives 12.5.
     */
    public float calculateKilometres(double destLat, double destLong) {
        Location loc = getLocation();
        if (loc != null) {
            float[] distance = new float[1];
            double lat1 = loc.getLatitude();
            double lng1 = loc.getLongitude();
            double lat2 = destLat;
            double lng2 = destLong;
            Location.distanceBetween(lat1, lng1, lat2, lng2, distance);
            float totalDistanceKm = distance[0] / 1000;
            return totalDistanceKm;
        }
        return DEFAULT;

    }

    /**
     * If the selected date equals Utils.getTodayDate(), returns the travel HH:mm Time's toMillis
     * minus the current one, which is negative once the travel time has passed; otherwise returns
     * the gap from now to the selected date plus the travel Time's toMillis.
     */
    public long calculateDelayTime(String travelTimeStr) {
        Time perTravelTime, perCurTime;
        Date todayDate = Utils.getTodayDate();
        Date todayDateAllTime = Utils.getTodayDateWithAllTime();
        String curTimeSTr = new SimpleDateFormat("HH:mm").format(todayDateAllTime);
        Date startDate = Utils.getDateFromDateString(TicketGoose.getTicketGoose().getSelectedDate(), "yyyy-MM-dd");
        perTravelTime = Utils.getTimeFromTimeString(travelTimeStr, "HH:mm");
        perCurTime = Utils.getTimeFromTimeString(curTimeSTr, "HH:mm");
        long delayTime;
        long curPerLong = startDate.getTime() - todayDate.getTime();
        if (curPerLong == 0)
            delayTime = perTravelTime.toMillis(true) - perCurTime.toMillis(true);
        else
            delayTime = (startDate.getTime() - todayDateAllTime.getTime()) + perTravelTime.toMillis(true);
        return delayTime;
    }

    /**
     * Calculates the time need to run to start service
     */
    public long calculateTime(long time) {
        // Example: 100 km, a 3,600,000 ms delay and wakeup 10 give (3,000,000 + 3,600,000 - 10) /
        // 2 = 3,299,995 ms.
        return (long) ((((mTotalKilometers * TIME_IN_MILLISECONDS) + time) - mWakeUpKilometers) / 2);
    }

    /**
     * start the timer to run a service
     */
    public synchronized void startTimer(long time) {
        // A zero or negative delay stores nothing and leaves the count unchanged.
        if (time > 0) {
            mTimer = new Timer();
            mTimer.schedule(new AlarmTask(bookingId), time);
            // Starting again with the same booking id replaces its map entries and increments the
            // count again, while the earlier Timer keeps its queued task.
            timerHash.put(bookingId, mTimer);
            latlngHash.put(bookingId, new LatLng(mDestinationLat, mDestinationLong));
            arrivalTime.put(bookingId, arrival);
            TicketGoose.getTicketGoose().setLatlngHashMap(latlngHash);
            TicketGoose.getTicketGoose().incWakeupCount();

        }
    }

    public void resetTimer(long time) {
        // mTimer is null until startTimer has run; timerHash keeps the cancelled instance.
        mTimer.cancel();
        mTimer = new Timer();
    }

    private void setRecurringAlarm(Context context) {
        Intent myIntent = new Intent(context, MyStartServiceReceiver.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 makes every call produce a matching PendingIntent, so AlarmManager.set
        // replaces an alarm still pending from an earlier call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP,
                Calendar.getInstance().getTimeInMillis(),
                pendingIntent);
    }


    /**
     * Method to get the location
     */
    private Location getLocation() {
        // Reads only cached fixes, trying network, then passive, then GPS, and never requests
        // updates.
        if (mLocationManager == null) {
            mLocationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        }
        Location l = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (l != null) {
            return l;
        }
        l = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (l != null) {
            return l;
        }
        l = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (l != null) {
            return l;
        }
        return null;
    }



}
