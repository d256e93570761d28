/*
 * Keeps arbitrary objects in memory, keyed first by application ID and then by request ID, and
 * drops each entry once it is older than five minutes. Callers can build a request ID with
 * getRequestID, store an object with put and read it back with get. The first successful put
 * starts a single background thread that sweeps out old entries every period. All map access goes
 * through static synchronized methods, so the sweep and the callers share one class-wide lock.
 */
package com.aldavio.utils.general;

import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Log;
import com.brirador.utils.StringUtils;
import com.brirador.zclasses.UserProfile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Store Data against a key. This map will clear the data periodically
 */
public class GenericDataRegistry
{
    private static String CLASSNAME = GenericDataRegistry.class.getSimpleName();

    /**
     * Application ID maps to request ID, which maps to a time-stamped holder; guard it only with
     * the class lock.
     */
    private static Map<String, Map<String, SelectionData>> dataMap = new HashMap<String, Map<String, SelectionData>>();

    /**
     * Stays null until the first valid put, which is what keeps registerCleanUp to a single
     * executor.
     */
    private static ScheduledThreadPoolExecutor scheduledExecutor;

    /**
     * 5 * 60 * 1000 = 300000 ms, used both as the sweep interval and as the maximum age of an
     * entry.
     */
    private final static long period = 5 * 60 * 1000;

    private static final AtomicLong requestCount = new AtomicLong();

    public static String getRequestID( String appId )
    {
        UserProfile userProfile = ZConnection.getInstance().getUserProfile();

        // The running number keeps two requests of the same millisecond apart.
        return appId + "_" + userProfile.getUserId() + "_" + System.currentTimeMillis() + "_" + requestCount.incrementAndGet();
    }

    /**
     * Putting an existing request ID again replaces its data and restarts its age from now.
     */
    public static synchronized void put( String appID, String requestID, Object data )
    {
        if (StringUtils.isNullOrEmpty(appID) || StringUtils.isNullOrEmpty(requestID) || data == null)
        {
            Log.notice(CLASSNAME, "put", "Invalid values given. App ID: " + appID + " Request ID: " + requestID);
            return;
        }

        // A newly created inner map becomes visible only through the dataMap.put at the end of
        // this method.
        Map<String, SelectionData> reqToDataMap = dataMap.get(appID) != null ? dataMap.get(appID) : new HashMap<String, SelectionData>();

        reqToDataMap.put(requestID, new SelectionData(data));

        if (scheduledExecutor == null)
            registerCleanUp();

        Log.notice(CLASSNAME, "put", "Adding RequestID : " + requestID + " Data: " + data);

        dataMap.put(appID, reqToDataMap);
    }

    /**
     * Reading does not remove the entry, and an unknown application or request ID gives null.
     */
    public static synchronized Object get( String appID, String requestID )
    {
        Object data = null;

        if (dataMap.get(appID) != null && dataMap.get(appID).get(requestID) != null)
            return dataMap.get(appID).get(requestID).getData();

        return data;
    }

    /**
     * Creating the cleanup schedular only when some data is added to the map.
     */
    private static synchronized void registerCleanUp()
    {
        scheduledExecutor = new ScheduledThreadPoolExecutor(1);

        TimerTask timerTask = new TimerTask()
        {
            // Runs on the executor's thread and waits on the class lock held by put and get.
            public void run()
            {
                remove(period);
            }
        };

        // The first sweep comes one period after scheduling, so an entry survives at least 5 and
        // under 10 minutes: stored just after a sweep at T, it is younger than 300000 ms at
        // T+300000 and is removed at T+600000.
        scheduledExecutor.scheduleAtFixedRate(timerTask, period, period, TimeUnit.MILLISECONDS);

        Log.notice(CLASSNAME, "registerCleanUp", "Registered for cleanup scheduled every " + period + " ms.");
    }

    private static synchronized void remove( long period )
    {

        for (String appID : dataMap.keySet())
        {
            Map<String, SelectionData> data = dataMap.get(appID);

            long currentTime = System.currentTimeMillis();

            Iterator<Entry<String, SelectionData>> it = data.entrySet().iterator();

            while (it.hasNext())
            {
                Entry<String, SelectionData> entry = it.next();

                SelectionData dataToBeRemoved = entry.getValue();

                if (canBeRemoved(currentTime, period, dataToBeRemoved))
                {
                    Log.notice(CLASSNAME,
                            "remove",
                            "Removing RequestID : "
                                    + entry.getKey()
                                    + " Data: "
                                    + entry.getValue());
                    // Removing through the iterator lets the loop keep walking the same entry set
                    // without a ConcurrentModificationException.
                    it.remove();
                }

            }
        }

    }

    private static boolean canBeRemoved( long currentTime, long period, SelectionData dataToBeRemoved )
    {
        // With currentTime 1000000 the cutoff is 700000: an entry stamped 699999 is removed and
        // one stamped 700000 is kept, because the test is strict.
        long preservingTime = currentTime - period;

        if (dataToBeRemoved.getCurrentTimeInMillis() < preservingTime)
        {
            return true;
        }

        return false;
    }

    private static class SelectionData
    {
        private long currentTimeInMillis;

        private Object data;

        public Object getData()
        {
            return data;
        }

        public long getCurrentTimeInMillis()
        {
            return currentTimeInMillis;
        }

        public SelectionData(Object data)
        {
            super();
            this.currentTimeInMillis = System.currentTimeMillis();
            this.data = data;
        }

    }

}
