package com.aldavio.utils.symbol;

import com.brirador.base.Security;
import com.brirador.utils.Log;
import com.brirador.utils.SecurityMaster;
import com.brirador.utils.properties.PropertyFile;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This utility class provides utility methods to deal with basket symbol
 * status. Hierarchy for symbol display is :
 * 
 * <ol>
 * <li>CLIENT_PROPERTY - Pick it up from client property configuration file</li>
 * <li>DEFAULT_PREFERENCE - Default preference "Symbol" column of Symphony.
 * </ol>
 * 
 * Client property should be name of a column in Symphony master file.
 * 
 * 
 */
public class SymbolUtil {
	/**
	 * Symbol display preference client property. The value of which is the
	 * actual name (coolumn name) of the the security master file
	 */
	public static final String SYMBOL_DISPLAY_PREFERENCE = "SECURITY_ID_SMF_COL_NAME";
	/**
	 * Symphony security master column name used when the preference is blank
	 */
	public static final String SMF_SYMBOL_COLUMN_NAME = "Symbol";
	/**
	 * Class name used for logging
	 */
	public static final String CLASSNAME = SymbolUtil.class.getName();

	/**
	 * Read once at class load and re-read on every getSecurityDisplayValues call, so
	 * getSecurityFieldLabel reports the value from the latest call.
	 */
	private static String preference = null; // client property that stores the
	// column name of the security master

	private static boolean isLogged = false; // logged when invalid column is
	// entered

	private static boolean isSymbol = false; // Indicate that display values
	// are Symbols
	static {
		preference = PropertyFile.getInstance().getString(
				SYMBOL_DISPLAY_PREFERENCE);
	}

	private SymbolUtil() {
		// do nothing
	}

	/**
	 * Returns the display information for the security given a collection of
	 * (object) symbols. Based on the configured preferences for the client
	 * properties appropriate security value gets chosen for retrieval. Symbols
	 * without a security in the security master are skipped; if the security
	 * information obtained is blank, the symbol itself is used instead.
	 * 
	 * This method can be used in generating labels/column headers for reports
	 * or files.
	 * 
	 * @param symbols
	 *            Collection of security Ids to be converted to security display
	 *            values
	 * @return Collection of security display values such as ISIN,Bloomberg
	 *         ticker etc from the retrieved (security master) columns.
	 *         Otherwise put the security themselves in the list. </br> !!!
	 *         Not A Defect!!! the collection that is retrieved need not be of
	 *         the same size as the input collection
	 */
	public static Collection<String> getSecurityDisplayValues(
			Collection<String> symbols) {

		// Reset per call so the label reflects only this call's symbols; shared static state, so
		// concurrent calls can see each other's flag.
		isSymbol = false;
		preference = PropertyFile.getInstance().getString(
				SYMBOL_DISPLAY_PREFERENCE); // Changing client property
		// A missing property falls back to the plain "Symbol" column.
		if (preference == null) {
			preference = SMF_SYMBOL_COLUMN_NAME;
		}

		// Null or empty input is returned as is, not as a new set.
		if (CollectionUtils.isEmpty(symbols)) {
			return symbols;
		}

		// LinkedHashSet keeps first-seen order and drops duplicates, so two symbols mapping to the
		// same display value yield one entry.
		Set<String> symbolInfo = new LinkedHashSet<String>();
		for (String symbol : symbols) {

			Security security = SecurityMaster.getInstance().getSecurity(symbol);
			// Can be null if symbol passed is of Client.i.e.not existing in SMF
			if (security == null) {
				// Unknown symbols are dropped entirely, which is why the output can be shorter
				// than the input.
				continue;
			}

			// For this security get the field that needs to be retrieved - from
			// the preference client property
			String newSymbolValue = SecurityMaster.getColumnData(security,
					preference);

			if (StringUtils.isNotBlank(newSymbolValue)) {
				// Add the column value from the security master to the future
				// list
				symbolInfo.add(newSymbolValue);
			} else {
				// The symbol itself is added if such value doesnt exist
				// (instead of putting blank itself)
				if (!isLogged && newSymbolValue == null && SecurityMaster.columns.getIdentifier(preference) == -1) {
					Log.error(CLASSNAME, "getSecurityDisplayValues", "Not a valid column" + preference
							+ " given as client property" + SYMBOL_DISPLAY_PREFERENCE); // Wrong column name entered
					isLogged = true;
				}

				// Once any symbol falls back to itself, the label switches to "Symbol" for the
				// whole result.
				isSymbol = true;
				symbolInfo.add(symbol);
			}

		}

		return symbolInfo;
	}

	/**
	 * Returns the field column name that is to be used for the column label when getSecurityDisplayValues is called 
	 * @return the field column name 
	 */
	public static String getSecurityFieldLabel() {
		if (preference == null) {
			preference = SMF_SYMBOL_COLUMN_NAME;
		}
		
		// The label is the configured column only if every value came from it and the column
		// exists; otherwise "Symbol".
		return (isSymbol || SecurityMaster.getIdentifier(preference) == -1) ? SMF_SYMBOL_COLUMN_NAME : preference;  
	}
}
