/*
 * Holds tag-keyed order data as a tag map per symbol key plus one map of common tags, and reports
 * whether a common tag or any data is present.
 */
package com.aldavio.orderentry.data;

import com.brirador.base.BSSKey;

import java.util.HashMap;
import java.util.Map;

public class OrderDataUpdate {
	private Map<BSSKey, Map<Integer, Object>> symbolSpecificDataBSSKeyToTagValueMap = new HashMap<BSSKey, Map<Integer,Object>>();
	private Map<Integer,Object> commonDataTagValueMap = new HashMap<Integer, Object>();
	
	public OrderDataUpdate(Map<BSSKey, Map<Integer, Object>> symbolSpecificDataBSSKeyToTagValueMap,
			Map<Integer, Object> commonDataTagValueMap){
		// The given maps are stored by reference, replacing the field defaults, so either may be
		// null.
		this.symbolSpecificDataBSSKeyToTagValueMap = symbolSpecificDataBSSKeyToTagValueMap;
		this.commonDataTagValueMap = commonDataTagValueMap;
	}

	public Map<Integer, Object> getCommonDataTagValueMap() {
		return commonDataTagValueMap;
	}

	public Map<BSSKey, Map<Integer, Object>> getSymbolSpecificDataBSSKeyToTagValueMap() {
		return symbolSpecificDataBSSKeyToTagValueMap;
	}
	
	/**
	 * 
	 * @param tag OrderDataTag value.
	 * @return <code>true</code> if common data map contains specified tag.
	 */
	public boolean containsCommonTag(Integer tag) {
		// The null check keeps a null common map from throwing; it simply reports false.
		return commonDataTagValueMap!=null && commonDataTagValueMap.containsKey(tag);
	}

	/**
	 * Returns <code>true</code> if both common and specific data maps are either null or empty.
	 * @return
	 */
	public boolean isEmpty() {
		// An update with an empty common map and a null symbol map counts as empty.
		return (commonDataTagValueMap == null || commonDataTagValueMap.isEmpty()) &&
			(symbolSpecificDataBSSKeyToTagValueMap == null || symbolSpecificDataBSSKeyToTagValueMap.isEmpty());
	}

	@Override
	public String toString() {
		return "OrderDataUpdate [symbolSpecificDataBSSKeyToTagValueMap="
				+ symbolSpecificDataBSSKeyToTagValueMap
				+ ", commonDataTagValueMap=" + commonDataTagValueMap + "]";
	}
}
