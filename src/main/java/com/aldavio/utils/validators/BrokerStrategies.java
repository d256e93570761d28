/*
 * Loads a comma-separated strategy mapping file into a static map keyed by destination, then
 * answers per-message lookups from that map. init must run first; until then getBrokerStrategy
 * returns null and both public getters return empty. Each file line goes through
 * processBrokerStrategy, which merges it into the BrokerStrategy for its destination. A message is
 * matched by its upper-cased destination name, its first non-blank algo tag value picks the
 * strategy key, and that key picks the strategy value.
 */
package com.aldavio.utils.validators;

import com.brirador.message.Message;
import com.brirador.utils.Log;
import com.brirador.utils.StringUtils;
import com.brirador.utils.properties.PropertyFile;
import com.aldavio.utils.translators.GetMessageField;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BrokerStrategies
{
	private static final String classname = "BrokerStrategies";
	/**
	 * Null until loadBrokerStrategiesData runs; keys are upper case because processBrokerStrategy
	 * upper-cases whole lines.
	 */
	private static Map<String, BrokerStrategy> brokerStrategiesCollection = null;

	public static void init()
	{
		loadBrokerStrategiesData();
	}

	public static String getStrategyValue(Message message)
	{
		String strategyValue = StringUtils.EMPTY;
		BrokerStrategy brokerStrategy = getBrokerStrategy(message);

		if (brokerStrategy != null)
		{
			String strategyKey = StringUtils.EMPTY;
			// Tags are tried in the order they were first read from the file; the first non-blank
			// value wins and is trimmed and upper-cased to match the file's keys. If none is
			// non-blank, the last value read is looked up as it stands.
			for (Iterator<Integer> iter = brokerStrategy.algoTags.iterator(); iter.hasNext();)
			{
				strategyKey = GetMessageField.get(message, iter.next(), message.getMsgType());
				if (!StringUtils.isNullOrWhitespace(strategyKey))
				{
					strategyKey = strategyKey.trim().toUpperCase();
					break;
				}
			}

			strategyValue = brokerStrategy.getStrategy(strategyKey);
		}

		return strategyValue;
	}

	public static String getAlgoName(Message message)
	{
		String algoName = StringUtils.EMPTY;
		BrokerStrategy brokerStrategy = getBrokerStrategy(message);

		if (brokerStrategy != null)
		{
			algoName = brokerStrategy.algoName;
		}

		return algoName;
	}

	protected static BrokerStrategy getBrokerStrategy(Message message)
	{
		if (brokerStrategiesCollection != null)
		{
			// A destination with no file entry yields null, so the callers return empty.
			return brokerStrategiesCollection.get(message.getDestinationName().toUpperCase());
		}
		else
		{
			return null;
		}
	}

	private static void loadBrokerStrategiesData()
	{
		// The map is replaced before the file is checked, so a missing or unreadable file leaves
		// an empty map rather than null, and a second init drops earlier entries.
		brokerStrategiesCollection = new HashMap<String, BrokerStrategy>();
		BufferedReader bufferedReader = null;
		try
		{
			if (new File(STRATEGYFILE.NAME).exists() == false)
			{
				Log.error(classname, "loadBrokerStrategiesFromFile", "Unable to find file " + STRATEGYFILE.NAME);
				return;
			}

			bufferedReader = new BufferedReader(new FileReader(STRATEGYFILE.NAME));
			String line = StringUtils.EMPTY;
			int count = 0;
			while ((line = bufferedReader.readLine()) != null)
			{
				Log.notice(classname, "loadBrokerStrategiesFromFile", "Processing line " + (++count) + " " + line);
				// A bad line, such as one with a non-numeric tag, is logged and skipped without
				// stopping the load.
				try
				{
					processBrokerStrategy(line);
				}
				catch (Exception e)
				{
					Log.notice(classname, "loadBrokerStrategiesFromFile", "Skipping line " + count, e);
				}
			}
		}
		catch (Exception e)
		{
			Log.notice(classname, "loadBrokerStrategiesFromFile", "Unable to load broker strategies data from file", e);
		}

		// The reader is closed outside the try, so it is released whether the loop finished or
		// failed.
		if (null != bufferedReader)
		{
			try
			{
				bufferedReader.close();
			}
			catch (Exception e)
			{
				// NOP
			}
		}

	}

	private static void processBrokerStrategy(String line) throws Exception
	{
		// Because the whole line is upper-cased, names, keys, values and destinations are all
		// stored in upper case.
		String value = line.trim().toUpperCase();

		if (value.equals(StringUtils.EMPTY) || value.startsWith("#"))
		{
			return;
		}

		// split drops trailing empty strings, so "ALGO,7001,," gives two tokens and invalidTokens
		// rejects the line.
		String[] tokens = value.split(",");
		if (invalidTokens(tokens))
		{
			return;
		}
		String algoName = tokens[STRATEGYFILE.COL_ALGONAME].trim();
		int algoTag = Integer.parseInt(tokens[STRATEGYFILE.COL_ALGOTAG].trim());
		String strategyKey = tokens[STRATEGYFILE.COL_STRATEGYKEY].trim();
		String strategyValue = tokens[STRATEGYFILE.COL_STRATEGYVALUE].trim();
		// Without a fifth column the algo name is also the destination; for example,
		// "VWAP,7001,AGG,V1" is stored under VWAP.
		String destination = algoName;
		if (tokens.length >= 5 && tokens[STRATEGYFILE.COL_DESTINATION] != null)
		{
			destination = tokens[STRATEGYFILE.COL_DESTINATION].trim();
		}

		BrokerStrategy brokerStrategy = null;

		// Lines that share a destination merge into one BrokerStrategy whose algoName comes from
		// the first such line. A repeated key overwrites its earlier value.
		if (brokerStrategiesCollection.containsKey(destination))
		{
			brokerStrategy = brokerStrategiesCollection.get(destination);
		}

		if (brokerStrategy == null)
		{
			brokerStrategy = new BrokerStrategy(algoName);
		}

		brokerStrategy.addAlgoTag(algoTag);
		brokerStrategy.addStrategy(strategyKey, strategyValue);
		brokerStrategiesCollection.put(destination, brokerStrategy);
	}

	private static boolean invalidTokens(String[] tokens)
	{
		// A line needs at least four columns; the destination column is optional.
		if (tokens == null || tokens.length < 4 || tokens[STRATEGYFILE.COL_ALGONAME] == null || tokens[STRATEGYFILE.COL_ALGOTAG] == null || tokens[STRATEGYFILE.COL_STRATEGYKEY] == null
				|| tokens[STRATEGYFILE.COL_STRATEGYVALUE] == null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Gives the column positions in a mapping line and the path to StrategyMapping.txt under the
	 * configured root's conf folder.
	 */
	interface STRATEGYFILE
	{
		int COL_ALGONAME = 0;

		int COL_ALGOTAG = 1;

		int COL_STRATEGYKEY = 2;

		int COL_STRATEGYVALUE = 3;

		int COL_DESTINATION = 4;

		String NAME = PropertyFile.getInstance().getRootDir() + File.separator + "conf" + File.separator + "StrategyMapping.txt";
	}

	static class BrokerStrategy
	{
		String algoName;

		List<Integer> algoTags = new ArrayList<Integer>();

		Map<String, String> strategyMap = new HashMap<String, String>();

		BrokerStrategy(String algoName)
		{
			this.algoName = algoName;
		}

		void addAlgoTag(int algoTag)
		{
			// Duplicates are skipped, so each tag is read at most once per lookup.
			if (!algoTags.contains(algoTag))
			{
				algoTags.add(algoTag);
			}
		}

		void addStrategy(String strategyKey, String strategyValue)
		{
			strategyMap.put(strategyKey, strategyValue);
		}

		String getStrategy(String strategyKey)
		{
			String strategy = strategyMap.get(strategyKey);
			// An unknown key gives the empty string, which getStrategyValue's caller treats as no
			// strategy.
			return strategy == null ? StringUtils.EMPTY : strategy;
		}
	}
}
