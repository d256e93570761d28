package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;
import com.brirador.utils.Log;
import com.brirador.utils.properties.PropertyFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Implementation of IDataSource interface to truncate the last two
 * characters off the symbolRoot, then translate that to the desired
 * broker 
 */
public class GetBrokerMapFromRootSymbol implements IDataSource {
    /**
     * Csv file with attribute name and corresponding broker name
     */
    private static final String BROKER_MAP_FILE = "BrokerMap.csv";

    /**
     * Not used by this class; the root is derived by length, not by a delimiter.
     */
    public static final String DELIMITER = ".";

      
    /**
     * Stores the attribute name & corresponding broker name
     */
    private HashMap brokerMap = new HashMap();

    /**
     * A missing or unreadable map file is only logged, and the map stays empty, so getData then
     * returns the empty string for everything.
     */
    public GetBrokerMapFromRootSymbol(){
        try{
            loadBrokerMap();
        } catch (Exception e) {
            Log.notice(getClass().getName(),
                       "GetBrokerMapFromRootSymbol()", "Error:" + e);
        }
    }
    
    /**
     * returns a String containing the character
     * in the SymbolRoot to get the right Broker, from Symbol's Root
     */
    public String getData(Ticket ticket,String attribute) {

        String data = "";
        // The attribute is expected to be a full symbol; two trailing characters are dropped, so
        // "ESZ4" looks up "ES".
        String rootSymbol = getSymbolRoot(attribute);
        // A root with no entry in the map yields the empty string.
        if (brokerMap.containsKey(rootSymbol)){
            data = (String)brokerMap.get(rootSymbol);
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
        BufferedReader bufferedReader =
            new BufferedReader(new FileReader(PropertyFile.getInstance().
                                              getRootDir() + File.separator +
                                              BROKER_MAP_FILE));
        String str = "";
        try {
            while ((str = bufferedReader.readLine()) != null) {
                // Lines starting with "#" are treated as comments and skipped.
                if (str.startsWith("#"))
                    continue;
                String broker = "";
                String symbol = "";
                // Only the first two comma-separated columns are used; extra columns are ignored,
                // and lines with fewer than two are skipped.
                String[] tokens = str.split(",");
                if (tokens.length >= 2) {
                    symbol = tokens[0].trim();
                    broker = tokens[1].trim();
                    // A key that appears twice keeps the broker from its last line.
                    brokerMap.put(symbol, broker);
                }
            }
        } finally {
            try {
                bufferedReader.close();
            } 
            catch (Exception e) {
                // The method name logged here is not the name of this method.
                Log.notice(getClass().getName(),
                           "loadSampleFuturesMap()", "Error:" + e);
            }
        }
    }

    /***
     * @param symbol 
     * @return return the symbol root with the last 2 characters splice off the end
     * if the symbol is less than 3 characters, returns an empty string
     */
    private String getSymbolRoot(String symbol){

        // Throws NullPointerException when the symbol is null.
        int length = symbol.length();
        String rootSymbol = "";
        // Symbols of one or two characters give an empty root, so with "AB" the lookup is for "".
        if( length > 2 ){
            rootSymbol = symbol.substring(0, length-2);
        }

        return rootSymbol;
    }
    
}
