/*
 * Keeps an in-memory copy of the currency translation configuration: the rows grouped by major
 * currency, the same rows grouped by minor currency, and a list of integer FIX tags. The single
 * instance loads the configuration when it is first requested. It also registers a listener, so
 * each save of that configuration reloads it through populateConfig. populateConfig builds new
 * maps and a new list outside any lock, then swaps their contents into the live fields under the
 * write lock. Every getter takes the read lock and returns copies, so no caller holds a live
 * collection.
 */
package com.aldavio.currency.data;

import com.brirador.utils.Log;
import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.configuration.event.ConfigListener;
import com.aldavio.configuration.event.ConfigListenerAdapter;
import com.aldavio.configuration.event.SaveConfigEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Manages configuration related to Major Currency to Minor Currency translation
 */
public class CurrencyDataConfigManager {
    
    private final String className = getClass().getName();

    private ConfigListener listener;

    private Map<String, List<CurrencyData>> majorCurrencyDataMap = new HashMap<String, List<CurrencyData>>();
    private Map<String, List<CurrencyData>> minorCurrencyDataMap = new HashMap<String, List<CurrencyData>>();
    private List<Integer> fixTagList = new ArrayList<Integer>();
    /**
     * Fair mode hands the lock to waiting threads in roughly arrival order, so a reload waiting
     * for the write lock is not starved by a steady stream of readers.
     */
    private final ReentrantReadWriteLock  readWriteLock = new ReentrantReadWriteLock(true);
    private final Lock readLock = readWriteLock.readLock();
    private final Lock writeLock = readWriteLock.writeLock();

    /**
     * class lazy loaded instance of the configMgr. 
     */
    private static class CurrencyDataConfigManagerHolder {
        /**
         * The JVM initializes this holder on the first getInstance call, so the constructor and
         * its configuration load run once, on first use, and class initialization publishes the
         * instance to all threads.
         */
        public static final CurrencyDataConfigManager INSTANCE = new CurrencyDataConfigManager();
    }
    
    /**
     * Gets the singleton instance.
     *
     * @return An instance of the <code>CurrencyDataConfigManager</code>.
     */
    public static CurrencyDataConfigManager getInstance() {
        return CurrencyDataConfigManagerHolder.INSTANCE;
    }

    /**
     * Default constructor
     */
    private CurrencyDataConfigManager() {
        // Holding the write lock across registration and the first load makes a save event that
        // arrives through the new listener wait until the initial load ends; populateConfig takes
        // the write lock again, which works because the lock is reentrant for the thread holding
        // it.
        writeLock.lock();
        try {
            addListener();
            getConfigFromDB();
        }
        finally {
            writeLock.unlock();
        }
    }
    
    /**
     * Add listener for the currency translation configuration
     */
    private void addListener() 
    {
        // Guards against registering a second listener; the constructor is the only shown caller.
        if(listener != null)
        {
            return;
        }
        listener = new ConfigListenerAdapter() {
        
            private static final long serialVersionUID = 1L;
        
            public void configSaved(SaveConfigEvent saveEvent) 
            {
                // Runs on whatever thread delivers the save event; an exception from
                // populateConfig, such as one from a bad tag string, propagates out of configSaved
                // and leaves the previous data in place.
                populateConfig(saveEvent.getConfigs());
            }
        };

        try {
            ConfigManagerFactory.getInstance().getConfigManager()
                    .addConfigListener("/Major Minor Currency Translation", listener);
        } catch (Exception e) {
            // A failed registration is only logged: the instance still loads once, but later saves
            // will not refresh it.
            Log.error(className, "addListener", "Exception occurred while registering ConfigListener to Config Manager");
        }
    }
    
    /**
     * @param configCollection
     */
    private void populateConfig(Collection<Config> configCollection){
        // Only a collection of exactly one Config is applied; a null, empty or multi-entry
        // collection leaves the current data unchanged.
        if(configCollection!=null && configCollection.size() == 1)
        {
            for (Config config : configCollection)
            {
                if (config != null)
                {
                    Map<String, List<CurrencyData>> tempMajorCurrencyDataMap = new HashMap<String, List<CurrencyData>>();
                    Map<String, List<CurrencyData>> tempMinorCurrencyDataMap = new HashMap<String, List<CurrencyData>>();
                    List<Integer> tempFixTagList = new ArrayList<Integer>();
                    
                    Config tableConfig  = config.getChild("Major Minor Currency Translation Table");
                    // The table's value is a Config whose children are the rows; when it is null
                    // the temporary maps stay empty, but the tags are still read and the swap
                    // still runs, so a cleared table empties the live maps.
                    Config tableConfigValue = (Config) tableConfig.getValue();
                    if (tableConfigValue != null)
                    {
                        for (Config tableChildConfig : tableConfigValue.getChildren())
                        {
                            Config majorCurrencyConfig = tableChildConfig.getChild("Major Currency");
                            String majorCurrency = majorCurrencyConfig.getTrimmedStringValue();
                            
                            Config minorCurrencyConfig = tableChildConfig.getChild("Minor Currency");
                            String minorCurrency = minorCurrencyConfig.getTrimmedStringValue();
                            
                            Config rateConfig = tableChildConfig.getChild("Rate");
                            // A rate value that is not a Double throws ClassCastException here,
                            // which abandons the whole reload before the swap.
                            Double rate =(Double) rateConfig.getValue();
                            
                            // The same CurrencyData object goes into both maps. Rows A→a and A→b
                            // give the major map {A=[A→a, A→b]} and the minor map {a=[A→a],
                            // b=[A→b]}, and duplicate rows are kept as separate list entries.
                            CurrencyData currencyData = new CurrencyData(majorCurrency, minorCurrency, rate);
                            
                            List<CurrencyData> majorCurrencyList = tempMajorCurrencyDataMap.get(majorCurrency);
                            if(majorCurrencyList == null)
                            {
                                majorCurrencyList = new ArrayList<CurrencyData>();
                                tempMajorCurrencyDataMap.put(majorCurrency, majorCurrencyList);
                            }
                            majorCurrencyList.add(currencyData);
                            
                            List<CurrencyData> minorCurrencyList = tempMinorCurrencyDataMap.get(minorCurrency);
                            if(minorCurrencyList == null)
                            {
                                minorCurrencyList = new ArrayList<CurrencyData>();
                                tempMinorCurrencyDataMap.put(minorCurrency, minorCurrencyList);
                            }
                            minorCurrencyList.add(currencyData);
                        }
                    }
                    Log.notice(className, "populateConfig", String.format("Loaded %s config. Major currency map: %s. Major currency map: %s.)",
                            "Major Minor Currency Translation Table", tempMajorCurrencyDataMap, tempMinorCurrencyDataMap));
                    
                    Config fixTagConfig  = config.getChild("Fix Tag");
                    List fixTagConfigValue = (List)fixTagConfig.getValue();
                    if (fixTagConfigValue != null)
                    {
                        int fixTagSize = fixTagConfigValue.size();
                        for (int index = 0; index < fixTagSize; index++)
                        {
                            String tag = (String)fixTagConfigValue.get(index);
                            // Each tag is a string parsed to int; a non-numeric entry throws
                            // NumberFormatException and, like any failure before the swap, leaves
                            // the live data untouched.
                            tempFixTagList.add(Integer.valueOf(Integer.parseInt(tag)));
                        }
                    }
                    Log.notice(className, "populateConfig", String.format("Loaded %s config. FIX tags list: %s.)",
                            "Fix Tag", tempFixTagList));
                    
                    // The swap runs only once all three temporary structures are complete, and
                    // doing every clear and copy under one write lock means readers see either all
                    // of the old data or all of the new.
                    writeLock.lock();
                    try {
                        majorCurrencyDataMap.clear();
                        majorCurrencyDataMap.putAll(tempMajorCurrencyDataMap);
                        
                        minorCurrencyDataMap.clear();
                        minorCurrencyDataMap.putAll(tempMinorCurrencyDataMap);
                        
                        fixTagList.clear();
                        fixTagList.addAll(tempFixTagList);
                    }
                    finally {
                        writeLock.unlock();
                    }
                }
            }
        }
    }
    
    /**
     * get Major, Minor, Rate Config from Currency Translation Table 
     */
    private void getConfigFromDB()
    {
        try 
        {
            // Loads from the same configuration path that the listener is registered on.
            Collection<Config> configCollection = ConfigManagerFactory
                    .getInstance().getConfigManager()
                    .loadConfigs("/Major Minor Currency Translation");
            populateConfig(configCollection);
        } 
        catch (Exception e) 
        {
            // Any failure, including one thrown inside populateConfig, is logged and swallowed, so
            // getInstance still succeeds and the instance starts with empty data.
            Log.error(className, "getConfigFromDB", "Error fetching XML SMF custom mapping configuration: " + e.getMessage(), e);
        }
    }
    
    /**
     * @return the majorToMinorCurrencyMap
     */
    public Map<String, List<CurrencyData>> getMajorToMinorCurrencyMap() 
    {
        readLock.lock();
        try
        {
            return copyMap(majorCurrencyDataMap);
        }
        finally
        {
           readLock.unlock();
        }
    }
    
    /**
     * Copies the map and each list one level deep, while the CurrencyData objects are shared,
     * which the lack of setters allows; callers hold at least the read lock while it runs.
     */
    private Map<String, List<CurrencyData>> copyMap(Map<String, List<CurrencyData>> map)
    {
        Map<String, List<CurrencyData>> tempMap = new HashMap<String, List<CurrencyData>>();
        for (Map.Entry<String, List<CurrencyData>> entry : map.entrySet())
        {
            tempMap.put(entry.getKey(), new ArrayList<CurrencyData>(entry.getValue()));
        }
        return tempMap;
    }
    
    /**
     * @return the minorToMajorCurrencyMap
     */
    public Map<String, List<CurrencyData>> getMinorToMajorCurrencyMap() 
    {
        readLock.lock();
        try
        {
            return copyMap(minorCurrencyDataMap);
        }
        finally
        {
           readLock.unlock();
        }
    }
    
    /**
     * @param majorCurrency
     * @return List of {@link CurrencyData}
     */
    public List<CurrencyData> getMinorCurrencyList(String majorCurrency)
    {
        List<CurrencyData> currencyDataList = null;
        readLock.lock();
        try
        {
            currencyDataList = majorCurrencyDataMap.get(majorCurrency);
        }
        finally
        {
           readLock.unlock();
        }

        // The list is copied after the read lock is released. That copy stays consistent because
        // populateConfig never changes a published list; it replaces the map contents with newly
        // built lists. A key with no rows gets a new empty list, so the result is never null.
        if(currencyDataList == null)
        {
            return new ArrayList<CurrencyData>();
        }
        
        // Return a copy of the currency data list
        return new ArrayList<CurrencyData>(currencyDataList);
    }
    
    /**
     * @param minorCurrency
     * @return List of {@link CurrencyData}
     */
    public List<CurrencyData> getMajorCurrencyList(String minorCurrency)
    {
        List<CurrencyData> currencyDataList = null;
        readLock.lock();
        try
        {
            currencyDataList = minorCurrencyDataMap.get(minorCurrency);
        }
        finally
        {
           readLock.unlock();
        }

        // Same lookup as getMinorCurrencyList, but over the minor-currency map, so the result
        // holds the rows that share this minor currency.
        if(currencyDataList == null)
        {
            return new ArrayList<CurrencyData>();
        }
        
        // Return a copy of the currency data list
        return new ArrayList<CurrencyData>(currencyDataList);
    }
    
    /**
     * @return List of Integer FIX tags
     */
    public List<Integer> getTagList()
    {
        readLock.lock();
        try
        {
            // The tags keep their configured order, and copying them lets a caller change the
            // result without affecting later calls.
            return new ArrayList<Integer>(fixTagList);
        }
        finally
        {
           readLock.unlock();
        }
    }
    
    /**
     * @return true if atleast one major currency to minor currency translation map is configured, false otherwise
     */
    public boolean isMajorMinorCurrencyConfigured()
    {
        readLock.lock();
        try
        {
            // Checks only the major-currency map; since every row is added to both maps, the two
            // are empty or non-empty together.
            return !majorCurrencyDataMap.isEmpty();
        }
        finally
        {
           readLock.unlock();
        }
    }

}
