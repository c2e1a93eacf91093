/*
 * Checks an 18-character ID number in three steps: the format by regex, the birth date by strict
 * parsing, then the weighted check character.
 */
package com.cybelor.repairhelpertechnician.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 18位居民身份证号码校验：前17位数字，第7到14位为出生日期，
 * 第18位为ISO 7064 MOD 11-2校验码（0-9或X）。
 */
public class IdCardValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	public static boolean isValid(String idNumber) {
		if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		// Strict parsing rejects impossible dates such as 19990230 instead of rolling them over.
		format.setLenient(false);
		try {
			format.parse(idNumber.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X or x.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
	}
}
