/*
 * Supplies a fixed "do not send" marker for one tag, chosen once in the constructor from the tag's
 * data type and returned unchanged for every message.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.AldavioFIXFields;

/**
    * Returns the value that marks a tag as not to be sent, chosen by the tag's data type.
    */
public class DoNotSendValue implements IGetter<Message> {

        String doNotSend ="";
        
        public DoNotSendValue(int tagToBeDropped){
            
            String dataType = AldavioFIXFields.getAldavioFixFieldDataType(tagToBeDropped);
            
            // The type match ignores case; a null or other data type leaves the marker as the
            // empty string.
            if(dataType!=null && (dataType.equalsIgnoreCase("int") || dataType.equalsIgnoreCase("long")))
            {
                doNotSend=String.valueOf(-1);
            }
            else if(dataType!=null && dataType.equalsIgnoreCase("double"))
                {
                 // String.valueOf(Double.NaN) yields the text "NaN".
                 doNotSend =String.valueOf(Double.NaN);
                }
            System.out.println("The DoNotSend value for tag " + tagToBeDropped +" is " +doNotSend );
        }

    @Override
    public String get(Message param) {

    	return doNotSend;
    	
    }
}
