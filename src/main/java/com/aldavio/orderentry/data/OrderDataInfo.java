/*
 * Adds no behaviour to OrderDataUpdate; it hands both tag maps unchanged to the parent
 * constructor.
 */
package com.aldavio.orderentry.data;

import com.brirador.base.BSSKey;

import java.util.Map;

public class OrderDataInfo extends OrderDataUpdate {

	public OrderDataInfo(
			Map<BSSKey, Map<Integer, Object>> symbolSpecificDataBSSKeyToTagValueMap,
			Map<Integer, Object> commonDataTagValueMap) {
		super(symbolSpecificDataBSSKeyToTagValueMap, commonDataTagValueMap);
	}

}
