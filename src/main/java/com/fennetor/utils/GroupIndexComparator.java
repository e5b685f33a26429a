package com.fennetor.utils;

import com.fennetor.utils.common.entity.FirstConfiguration;

import java.util.Comparator;

/**
 * Orders the personal-centre menu's groups by their index, as ConfigDataUtils builds them.
 */
class GroupIndexComparator implements Comparator<FirstConfiguration> {
	@Override
	public int compare(FirstConfiguration a, FirstConfiguration b) {
		return a.getIndex() - b.getIndex();
	}
}
