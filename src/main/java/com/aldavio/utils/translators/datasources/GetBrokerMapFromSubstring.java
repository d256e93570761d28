package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;
import com.brirador.utils.Log;
import com.brirador.utils.properties.PropertyFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Implementation of IDataSource interface to produce a lookup
 * field based on a substring of another field.
 */
public class GetBrokerMapFromSubstring implements IDataSource {
  /**
   * Csv file with attribute name and corresponding broker name
   */
  private static final String BROKER_MAP_FILE = "BrokerMap.csv";

  /**
   * indexOf treats this as a plain character, not a regular expression.
   */
  public static final String DELIMITER = ".";

  /** The lookup uses the string after the delimiter
   */
  public static final boolean afterDelimiter = true;

  /**
   * Stores the attribute name & corresponding data value
   */
  private HashMap brokerMap = new HashMap();

  /** Constructor simply loads the broker map.
   */
  public GetBrokerMapFromSubstring() {
    try {
      // A failed load is only logged, and every lookup then returns the empty string.
      loadBrokerMap();
    } catch (Exception e) {
      Log.notice(getClass().getName(),
                 "GetBrokerMapFromSubstring()", "Error:" + e);
    }
  }

  /**
   * returns a String containing the data value specified in the
   * attribute name
   */
  public String getData(Ticket ticket, String attributeName) {
    String lookupKey = attributeName;
    String returnValue = ""; // default to blank

    // A null attribute is used as the key unchanged; HashMap accepts null, so it simply misses.
    if (attributeName != null) {
      int index = attributeName.indexOf(DELIMITER);
      // Only the first delimiter counts, so "a.b.c" gives the key "b.c", and a name with no
      // delimiter is used whole.
      if (index != -1) {
        lookupKey = attributeName.substring(index+1);
      }
    }
    if (brokerMap.containsKey(lookupKey)) {
      returnValue = (String) brokerMap.get(lookupKey);
    }
    return returnValue;

  }

  /**
   * this method is unsupported
   */
  public String getData(Ticket ticket, int attributeId) {
  	return "";

  }

  /**
   * returns true
   */
  public boolean isPassByValue() {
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
        // Lines starting with "#" are comments and are skipped.
        if (str.startsWith("#"))
          continue;
        String broker = "";
        String symbol = "";
        // At least two columns are needed; columns after the second are ignored, and a later
        // duplicate key replaces an earlier one.
        String[] tokens = str.split(",");
        if (tokens.length >= 2) {
          symbol = tokens[0].trim();
          broker = tokens[1].trim();
          brokerMap.put(symbol, broker);
        }
      }
    } finally {
      try {
        bufferedReader.close();
      }
      catch (Exception e) {
        // The logged method name is not this method's.
        Log.notice(getClass().getName(),
                   "loadSampleFuturesMap()", "Error:" + e);
      }
    }
  }
}
