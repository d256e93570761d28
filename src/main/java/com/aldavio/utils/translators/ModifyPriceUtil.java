/*
 * Adjusts order prices per destination using columns looked up on each security: a factor that
 * rescales only the fractional part of a price and a multiplier that scales the whole price. The
 * static block loads the destination-to-column mapping from the "Dest_PriceFactor_Mapping"
 * application properties section into destinationPriceMap, but only when the connection's sub id
 * is "server", and reloads it when a clearCache map message for ApplicationProperties arrives.
 * Both price paths read that map by destination and round results using a decimal count from
 * getNumOfDecimals.
 */
package com.aldavio.utils.translators;

import com.brirador.base.Security;
import com.brirador.basketserver.ClientSideProcessor;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Fields;
import com.brirador.utils.Log;
import com.brirador.utils.ObjectListener;
import com.brirador.utils.SecurityMaster;
import com.brirador.utils.TranslatorUtil;
import com.aldavio.plugin.applicationproperties.ApplicationProperties;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ModifyPriceUtil {

	private static final String classname = "ModifyPriceUtil";
	
	/**
	 * Keyed by destination. Entries are only added or replaced by loadColumnInfo, never removed,
	 * so a destination dropped from the properties keeps its last mapping after a refresh.
	 */
	private static Map<String, PriceFactorMultiplier> destinationPriceMap = Collections.synchronizedMap(new HashMap<String, PriceFactorMultiplier>());
	
	private static SecurityMaster sm = SecurityMaster.getInstance();
	
	// Application properties section holding the destination price factor mapping
    private static final String Dest_PriceFactor = "Dest_PriceFactor_Mapping";
    
    //	 App Properties
    private static ApplicationProperties _props;
    
    /**
     * Up to twenty fraction digits and no trailing zeros, so the formatted text exposes exactly
     * the significant decimals that getNumOfDecimals counts.
     */
    private static final DecimalFormat  PRICE_FORMAT;
    
    static {
    	PRICE_FORMAT = new DecimalFormat("#.####################");
    	// On any other sub id the map stays empty, so modifyPrice only reformats the price and
    	// modifyPriceUsingMultiplier returns it unchanged.
    	if(ZConnection.getInstance().getUserProfile().getSubId().equalsIgnoreCase("server"))
    	{
        	//Subscribe to AppProperties refresh cache notification
        	_props = ApplicationProperties.getInstance();
        	
        	Log.notice(classname, "version", getVersion());
        	
        	initializeApplicationPropertiesListener();
        	refreshCache();
    	}
    }
    
    /**
     * Static class to store price factor and multiplier
     */
    static class PriceFactorMultiplier{
    	/**
    	 * These hold column names to look up on a security, not numbers. A single-value mapping
    	 * sets only sendPriceMultiplier and leaves the other three null.
    	 */
    	String sendPriceFactor;
    	String sendPriceMultiplier;
    	String savePriceFactor;
    	String savePriceMultiplier;
    }
    
    /**
     * Calling this static method forces class initialization, which runs the static block above.
     */
    public static void init(){
	}
    
    /**
     * Add Object Listener
     */
    private static void initializeApplicationPropertiesListener()
    {
    	ClientSideProcessor.getInstance().addObjectListener(new ObjectListener() {
				@SuppressWarnings("unchecked")
				public void handleObject(Object object){	
	    			   if(object instanceof java.util.Map){
	    			       try{
	    			        // Check if the message was intended for the Application Properties Manager
	    			        Map map = (Map) object;
	    			        // A message lacking any of these keys throws NullPointerException
	    			        // here, which the empty catch drops, so such messages are ignored.
	    			        if(map.get("source").equals("ApplicationProperties") && 
	    			           map.get("target").equals("ApplicationProperties") &&
	    			           map.get("value").equals("clearCache")){
	    			            // The properties cache is cleared before refreshCache calls
	    			            // getEffectiveData again.
	    			            _props.clearCache();
	    			            refreshCache();
	    			        }
	    			       }
	    			       catch(Exception e)
	    			       {
	    			        //Do nothing
	    			       }
	    			   }
	    		   }        			 
	    		});
    }
    
    /**
	 * Reloads the cache from application properties
	 */
	private static void refreshCache()
	{
		try{
			// Holding the map's lock makes the whole reload one step for other code that
			// synchronizes on the map; on an exception, entries already put during this load stay.
			synchronized(destinationPriceMap){
	            Log.notice(classname,"refreshCache","Refreshing cache");
	            loadApplicationData();
	            Log.notice(classname,"refreshCache","cache refreshed");
			}	
        } catch (Exception e) {
            Log.notice(classname,"refreshCache", "Data from application properties couln't be read.", e);
        }
	}
	
	/**
	 * Loads Application data into cache
	 * @throws Exception
	 */
	private static void loadApplicationData() throws Exception
	{
		Map<String, Properties> applicationProperties = ApplicationProperties.getInstance().getEffectiveData(ZConnection.getInstance().getUserProfile().getSubId());
        if(applicationProperties == null)
            throw new Exception("Application properties not set ");
        // If the section is absent, get returns null and loadColumnInfo throws on keySet;
        // refreshCache logs that.
        loadColumnInfo(applicationProperties.get(Dest_PriceFactor));
	}
	
	/**
	 * Loads Column Info
	 * @param destPriceFactorProperties
	 */
	private static void loadColumnInfo(Properties destPriceFactorProperties)
	{
		String key = null;
    	Iterator iter = destPriceFactorProperties.keySet().iterator();
    	while(iter.hasNext())
    	{
    		key = (String)iter.next();
    		
    		String value = destPriceFactorProperties.getProperty(key);
    		// A four-part value such as
    		// "SEND_PX_FACTOR,SEND_PX_MULTIPLIER,SAVE_PX_FACTOR,SAVE_PX_MULTIPLIER" fills all four
    		// columns; any other part count falls to the single-multiplier form below.
    		String[] columns = value.split(",");
    		
    		if(columns != null && columns.length == 4)
    		{
    			// A four-part value with any column failing its prefix or suffix is skipped
    			// outright, not retried as a single value.
    			if(!columns[0].trim().startsWith("SEND") || !columns[0].trim().endsWith("FACTOR") || 
    					!columns[1].trim().startsWith("SEND") || !columns[1].trim().endsWith("MULTIPLIER") ||
    					!columns[2].trim().startsWith("SAVE") || !columns[2].trim().endsWith("FACTOR") || 
    					!columns[3].trim().startsWith("SAVE") || !columns[3].trim().endsWith("MULTIPLIER") )
    			{
    				//Invalid data.
        			continue;
    			}
    			PriceFactorMultiplier priceFacMul = new PriceFactorMultiplier();
    			priceFacMul.sendPriceFactor = columns[0].trim();
    			priceFacMul.sendPriceMultiplier = columns[1].trim();
    			priceFacMul.savePriceFactor = columns[2].trim();
    			priceFacMul.savePriceMultiplier = columns[3].trim();
    			destinationPriceMap.put(key, priceFacMul);
    			Log.notice(classname,"adding key =" + key, " values =" + columns[0].trim() + " " + columns[1].trim() + " " + columns[2].trim() + " " + columns[3].trim() + " "); 	
    		}
    		else 
    		{
    			// The whole value must be one name such as "SEND_PX_MULTIPLIER".
    			if(!value.trim().startsWith("SEND") || !value.trim().endsWith("MULTIPLIER") )
    			{
    				//Invalid data.
        			continue;
    			}
    			PriceFactorMultiplier priceFacMul = new PriceFactorMultiplier();
    			priceFacMul.sendPriceMultiplier = value.trim();
    			destinationPriceMap.put(key, priceFacMul);
    			Log.notice(classname,"adding key =" + key, " value =" + value.trim()); 	
    		}
    	}
	}

	/**
	 * Modifies the price of an outgoing order
	 * @param symbolWithSuffix
	 * @param price
	 * @param destination
	 * @return double modifiedPrice
	 */
	public static double modifyOutgoingPrice(String symbolWithSuffix, double price, String destination){
		// Outgoing prices use the SEND columns of the destination's mapping.
		return modifyPrice(symbolWithSuffix, price, destination, true);
	} 
	
	/**
	 * Modifies an incoming price
	 * @param symbolWithSuffix
	 * @param price
	 * @param destination
	 * @return double modifiedPrice
	 */
	public static double modifyInComingPrice(String symbolWithSuffix, double price, String destination){
		// Incoming prices use the SAVE columns instead.
		return modifyPrice(symbolWithSuffix, price, destination, false);
	}
	
	private static String getVersion(){
		return "1.5_01-25-2010";	
	}
	
	private static double modifyPrice(String symbolWithSuffix, double price, String destination, boolean outgoing)
	{
		double returnValue = price;
		Security sec = sm.getSecurity(symbolWithSuffix);
		double factor = 0, multiplier = 1;
		PriceFactorMultiplier priceFacMul = null;
		String factorString = null;
		String multiplierString = null;
		try{
			
			priceFacMul = destinationPriceMap.get(destination);
			
			//If priceFactor is not set, price passed will be returned
			if(priceFacMul != null)
			{
				if(!outgoing) 
				{
					// In a single-value mapping these column names are null.
					factorString = TranslatorUtil.getCustomSMFColVal(sec, symbolWithSuffix, priceFacMul.savePriceFactor);
					multiplierString = TranslatorUtil.getCustomSMFColVal(sec, symbolWithSuffix, priceFacMul.savePriceMultiplier);
				}
				else 
				{
					factorString = TranslatorUtil.getCustomSMFColVal(sec, symbolWithSuffix, priceFacMul.sendPriceFactor);
					multiplierString = TranslatorUtil.getCustomSMFColVal(sec, symbolWithSuffix, priceFacMul.sendPriceMultiplier);
				}
				
				// Identity comparison: the value is parsed only when the returned string is not
				// the very object passed as symbolWithSuffix. A parse failure jumps to the catch,
				// leaving factor 0 and multiplier 1, so the price is only reformatted.
				if(factorString != symbolWithSuffix)
					factor = Double.parseDouble((factorString).trim());		
		
				if(multiplierString != symbolWithSuffix)
					multiplier = Double.parseDouble((multiplierString).trim());
		
				// Example: price 12.5 with factor 0.32 gives left 12, right 0.5, result 12 + 0.16
				// = 12.16, with 2 + 1 = 3 decimals. A zero factor skips this step.
				if(factor != 0){
					
					int left = (int)price;
					double right = price - left;
					int decimalpt = getNumOfDecimals(factor);
					decimalpt += getNumOfDecimals(price);
					returnValue = left + right * factor;
					returnValue =  Fields.format_double(returnValue, decimalpt);
				}
				
				// A zero multiplier column would otherwise zero the price, so it is treated as no
				// scaling.
				if(multiplier == 0){
					//	Make it 1 by default.
					multiplier = 1;
				}
			}
			else {
				Log.notice(classname, "No mapping for destination ", destination);
			}
		} catch (Exception e){
			Log.notice(classname, "modifyPrice()", e);
		}
		
		//Return price * multiplier.
		//Format it based on number of decimal points of and price and multiplier modified price
		int decimalpoints = getNumOfDecimals(multiplier);
		decimalpoints += getNumOfDecimals(returnValue);	
		return Fields.format_double(returnValue * multiplier, decimalpoints);
	}
	
	/**
	 * Returns the number of decimal places of the given value
	 * @param price
	 * @return
	 */
	private static int getNumOfDecimals(double price)
	{
		 // Example: 12.50 formats as "12.5", giving 1; 100.0 formats as "100", giving 0.
		 String tickString = PRICE_FORMAT.format(price);
		 if(tickString.indexOf('.') < 0)
			 return 0;
		 return tickString.substring(tickString.indexOf('.')).length() -1;
	}
	
	/**
	 * Modify the price using multiplier only
	 * @param symbolWithSuffix
	 * @param price
	 * @param destination
	 * @param outgoing
	 * @return
	 * @throws Exception
	 */
	private static double modifyPriceUsingMultiplier(String symbolWithSuffix, double price, String destination, boolean outgoing) throws Exception
	{
		// Unlike modifyPrice, this reads the column through sec.getValue, always uses the SEND
		// multiplier column in both directions, and lets parse failures propagate to the caller.
		Security sec = sm.getSecurity(symbolWithSuffix);
		double multiplier = 1;
		PriceFactorMultiplier priceFacMul = null;
		String multiplierString = null;
		priceFacMul = destinationPriceMap.get(destination);
		
		//If priceFactor is not set, price passed will be returned
		if(priceFacMul != null)
		{
			multiplierString = sec.getValue(priceFacMul.sendPriceMultiplier);
	
			if(multiplierString != null && multiplierString.trim().length() > 0)
				multiplier = Double.parseDouble((multiplierString).trim());
			else 
			{
				//Default multiplier:
				Log.notice(classname, "modifyPriceUsingMultiplier() ", "No data in "+ priceFacMul.sendPriceMultiplier + "for symbol " + symbolWithSuffix + ".setting multiplier as 1 "); 
				multiplier = 1;
			}
			
			if(!outgoing)
			{
				// Incoming prices undo the outgoing scaling. Example: multiplier 100 becomes 0.01,
				// so incoming 1216 returns 12.16 with 2 + 0 = 2 decimals.
				if(multiplier != 1){
					multiplier = 1/multiplier;
					multiplier = Fields.format_double(multiplier, 8);
				}
			}
			
			int decimalpoints = getNumOfDecimals(multiplier);
			decimalpoints += getNumOfDecimals(price);	
			return Fields.format_double(price * multiplier, decimalpoints);
		}
		else {
			Log.notice(classname, "No mapping for destination ", destination);
			// With no mapping the price is returned without reformatting, unlike modifyPrice.
			return price;
		}
	}
	
	
	/**
	 * Modifies an incoming price using the multiplier only
	 * @param symbolWithSuffix
	 * @param price
	 * @param destination
	 * @return double modifiedPrice
	 */
	public static double modifyInPriceUsingMultiplier(String symbolWithSuffix, double price, String destination) throws Exception
	{
		return modifyPriceUsingMultiplier(symbolWithSuffix, price, destination, false);
	}
	
	/**
	 * Function for out-bound order messages
	 * @param symbolWithSuffix
	 * @param price
	 * @param destination
	 * @return
	 * @throws Exception
	 */
	public static double modifyOutPriceUsingMultiplier(String symbolWithSuffix, double price, String destination)throws Exception
	{
		return modifyPriceUsingMultiplier(symbolWithSuffix, price, destination, true);
	}
}
