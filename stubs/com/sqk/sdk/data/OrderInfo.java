// Stand-in for the channel SDK's OrderInfo: keeps each value it is given, by name.
package com.sqk.sdk.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	public final Map<String, Object> values = new LinkedHashMap<>();

	public void setCpOrderID(String value) { values.put("cpOrderID", value); }
	public void setGoodsName(String value) { values.put("goodsName", value); }
	public void setCount(int value) { values.put("count", value); }
	public void setAmount(float value) { values.put("amount", value); }
	public void setGoodsID(String value) { values.put("goodsID", value); }
	public void setGoodsDesc(String value) { values.put("goodsDesc", value); }
	public void setExtrasParams(String value) { values.put("extrasParams", value); }

	@Override
	public String toString() {
		return values.toString();
	}
}
