package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;
import com.brirador.utils.Log;
import com.brirador.utils.properties.PropertyFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Implementation of IDataSource interface to translate the broker
 * destination of the order
 */
public class GetBrokerMapping implements IDataSource{
    /**
     * Csv file with attribute name and corresponding broker name
     */
    private static final String BROKER_MAP_FILE = "BrokerMap.csv";
    
    /**
     * Stores the attribute name & corresponding broker name
     */
    private HashMap brokerMap = new HashMap();

    public GetBrokerMapping(){
        try{
            // If the map file cannot be read the error is only logged, and every lookup returns
            // the empty string.
            loadBrokerMap();
        }catch (Exception e){
            Log.notice(getClass().getName(),"GetBrokerMapping()","Error:"+e);
        }
    }
    
    /**
     * returns a String containing the broker specified in the corresponding attribute
     */
    public String getData(Ticket ticket,String attribute) {
        String data = "";
        // The attribute is matched exactly, case included, against the first CSV column.
        if (brokerMap.containsKey(attribute)){
            data = (String)brokerMap.get(attribute);
        }
        return data;
    }
    
    
    /**
     * returns an empty string, this method is not implemented
     */
    public String getData(Ticket ticket,int attributeId) {
    
    	return "";

    }
    
    /**
     * returns true
     */
    public boolean isPassByValue(){
        return true;
    }
    
    /**
     * loads the attribute values and corresponding broker names specified
     * in the broker map file to the collection
     * @throws Exception if error occurs
     */
    private void loadBrokerMap() throws Exception {
        // The file is read from the root directory given by PropertyFile; it is read once per
        // instance, never reloaded.
        BufferedReader bufferedReader = 	new BufferedReader (new FileReader(PropertyFile.getInstance().getRootDir()+File.separator+BROKER_MAP_FILE));
        String str = "";
        try{
            while( (str=bufferedReader.readLine()) != null){
                // Lines starting with "#" are skipped as comments.
                if (str.startsWith("#")) continue;
                String broker = "";
                String symbol = "";
                String[] tokens = str.split(",");
                // Lines with fewer than two columns are ignored, and a repeated key keeps its last
                // broker.
                if (tokens.length >= 2){
                    symbol = tokens[0].trim();
                    broker = tokens[1].trim();
                    brokerMap.put (symbol,broker);	
                } 			
            }
        }finally{
            // A failure on close is only logged, so an exception from the read loop is not masked.
            try{ bufferedReader.close(); }catch (Exception e){ Log.notice(getClass().getName(),"loadSampleFuturesMap()","Error:"+e); }
        }
    }
    
}
