package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;
import com.brirador.message.Message;
import com.brirador.message.OrderReplace;
import com.brirador.utils.Log;
import com.brirador.utils.format.Dates;
import com.aldavio.utils.translators.DataSourceFactory;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implementation of IDataSource interface to export OrderReplace message
 * by reflecting all the order replace fields for outbound messages 
 */
public class OrderReplaceDataSource implements IDataSource{

    private static HashMap fieldSet = null;
    private static HashMap methodSet = null;

    static{
        fieldSet = AldavioFIXFields.getFieldCollection(OrderReplace.class);
        methodSet = AldavioFIXFields.getMethodCollection(OrderReplace.class);
    }
    
    
    public OrderReplaceDataSource(){}

    /**
     * returns a String containing the data in the cancel replace fields
     */
    public String getData(Ticket ticket,String attribute){
    	String data = "";
    	OrderReplace order = getLastReplace( ticket );
		// With no earlier replace, the request is delegated to the order data source, so the
		// answer comes from the original order.
		if (order == null) return DataSourceFactory.createDataSource("ZOrder").getData(ticket,attribute); // no previous replace, use the zorder data

    	attribute = attribute.toLowerCase();
    	try{
    		if(fieldSet.containsKey(attribute)){
    			Field field = (Field)fieldSet.get(attribute);
    			data = field.get(order).toString();
    		}else if (methodSet.containsKey("get"+attribute)){
    			Method method = (Method)methodSet.get("get"+attribute);
    			data = method.invoke(order,null).toString();
    		}else{//assume UDF
    			// A name that is not a member must be numeric, or parseInt throws and the empty
    			// string is returned.
    			data = order.getUserDefinedField(Integer.parseInt(attribute));
    		}
    	}catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
    	
    	return data;
    }
    
    /**
     * returns a String containing the data in the cancel replace field for the FIX tag
     */
    public String getData(Ticket ticket,int attributeId) {
    
       	String data = "";
    	OrderReplace order = getLastReplace( ticket );
		if (order == null) return DataSourceFactory.createDataSource("ZOrder").getData(ticket,attributeId); // no previous replace, use the zorder data

    	// Unlike the name lookup, this field name is not lower-cased before the map lookup.
    	String fieldName = AldavioFIXFields.getFixTagName(attributeId);
    	try{
    		if(fieldSet.containsKey(fieldName)){
    			Field field = (Field)fieldSet.get(fieldName);
    			data = field.get(order).toString();
    		}else if (methodSet.containsKey("get"+fieldName)){
    			Method method = (Method)methodSet.get("get"+fieldName);
    			data = method.invoke(order,null ).toString();
    		}else{
    			// If no member matches, the numeric tag itself is used as the UDF key.
    			data = order.getUserDefinedField(attributeId);
    		}
    	}catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
    	
    	return data;
    }
    
	/**
	 * use this to get the appropriate fields from the last cancel rep sent, and send it again
	 * @return
	 */
	private OrderReplace getLastReplace( Ticket ticket ) {
        // The scan below finds the newest replace ("G") that is older than the ticket's latest
        // replace.
        Vector allMessages = ticket.getChildren();
        Date lastSendingTime = null;
        OrderReplace previousReplace = null;
        for (int i = 0; i < allMessages.size(); i++ ) {
            Message message = (Message) allMessages.get(i);
            if (message.getMsgType().equals("G")){
                // The latest replace is excluded by comparing ClOrdIDs; if the ticket has no
                // latest replace, this throws.
                if (! message.getClOrdID().equals(ticket.getLatestOrderReplace().getClOrdID()))
                {
                    // this is not the last replace (as if id is different, its a previous replace)
                    Date sendingTime = Dates.parseFixUtcTimestamp(message.SendingTime);//get sending time
                    if (lastSendingTime != null) // if there was a previous receive time set fill time to the later.
                    {
                        // Only a strictly later sending time replaces the candidate, so on equal
                        // times the first message found is kept.
                        if (sendingTime.after(lastSendingTime))
                        {
                            lastSendingTime = sendingTime;
                            previousReplace = (OrderReplace)message;
                        }
                    }
                    else // no previous received time, so set it.
                    {
                        lastSendingTime = sendingTime;
                        previousReplace = (OrderReplace)message;
                    }
                }
            }
        }
    	// Returns null when fewer than two replaces exist, which sends callers back to the order
    	// data.
    	return previousReplace;
	}    
	    
    /**
     * returns false
	 * @return 
     */
    public boolean isPassByValue(){
        return false;
    }
    

}
