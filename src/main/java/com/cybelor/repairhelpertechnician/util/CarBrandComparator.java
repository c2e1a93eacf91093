/*
 * Orders brands by sortLetters with plain String comparison, except that "#" always sorts last and
 * two "#" entries compare equal. Every sortLetters must be non-null.
 */
package com.cybelor.repairhelpertechnician.util;

import com.cybelor.repairhelpertechnician.model.CarBrandInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序品牌，"#"排在最后。
 */
public class CarBrandComparator implements Comparator<CarBrandInfo> {

	@Override
	public int compare(CarBrandInfo o1, CarBrandInfo o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
