package com.fennetor.utils;

import com.fennetor.utils.common.entity.SecondConfiguration;

import java.util.Comparator;

/**
 * Orders the entries of a personal-centre menu group by their index, as ConfigDataUtils builds them.
 */
class EntryIndexComparator implements Comparator<SecondConfiguration> {
	@Override
	public int compare(SecondConfiguration a, SecondConfiguration b) {
		return a.getIndex() - b.getIndex();
	}
}
