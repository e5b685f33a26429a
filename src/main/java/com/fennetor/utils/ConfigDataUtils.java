/*
 * StructuredData walks the whole JSON on each call and returns a new list. ICONS is the only
 * shared state, and it is filled once when the class loads.
 */
package com.fennetor.utils;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.utils.common.entity.FirstConfiguration;
import com.fennetor.utils.common.entity.SecondConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the personal-centre menu from app_config's driverGroup:
 * {groupKey:{groupTitle, index, flag, items:{entryKey:{itemTitle, url, ish5, index, flag}}}}.
 * Groups and entries with flag 1 are kept, each ordered by index; an entry's key picks its icon,
 * and an entry whose key has no icon is left out.
 */
public class ConfigDataUtils {
	/**
	 * Filled in the static block and only read afterwards.
	 */
	private static final Map<String, Integer> ICONS = new HashMap<>();

	static {
		ICONS.put("user_money", R.mipmap.user_money);
		ICONS.put("authentication", R.mipmap.authentication);
		ICONS.put("user_shop", R.mipmap.user_shop);
		ICONS.put("etc_service", R.mipmap.etc_service);
		ICONS.put("oil_card_service", R.mipmap.oil_card_service);
		ICONS.put("car_buying", R.mipmap.car_buying);
		ICONS.put("service_tel", R.mipmap.service_tel);
		ICONS.put("feedback", R.mipmap.feedback);
		ICONS.put("service_item", R.mipmap.service_item);
		ICONS.put("vehicle_insurance", R.mipmap.vehicle_insurance);
		ICONS.put("financial", R.mipmap.financial);
		ICONS.put("accrued_freight", R.mipmap.accrued_freight);
	}

	public static List<FirstConfiguration> StructuredData(JSONObject driverGroup) {
		List<FirstConfiguration> groups = new ArrayList<>();
		for (String groupKey : driverGroup.keySet()) {
			JSONObject groupObj = driverGroup.getJSONObject(groupKey);
			// getIntValue gives 0 for a missing flag, so a group without one is skipped.
			if (groupObj.getIntValue("flag") != 1) continue;
			List<SecondConfiguration> entries = new ArrayList<>();
			JSONObject items = groupObj.getJSONObject("items");
			for (String key : items.keySet()) {
				JSONObject entryObj = items.getJSONObject(key);
				if (entryObj.getIntValue("flag") != 1 || !ICONS.containsKey(key)) continue;
				// Fields come from the item JSON; the icon is set afterwards from the key, not
				// from any field.
				SecondConfiguration entry = entryObj.toJavaObject(SecondConfiguration.class);
				entry.setImg_id(ICONS.get(key));
				entries.add(entry);
			}
			// Collections.sort is stable, so items with an equal index keep their keySet order.
			Collections.sort(entries, new EntryIndexComparator());
			FirstConfiguration group = groupObj.toJavaObject(FirstConfiguration.class);
			// A group whose items were all dropped is still kept, with an empty list.
			group.setThreeConfiguration(entries);
			groups.add(group);
		}
		// Because groups are sorted after the loop, keySet iteration order only matters for ties.
		Collections.sort(groups, new GroupIndexComparator());
		return groups;
	}
}
