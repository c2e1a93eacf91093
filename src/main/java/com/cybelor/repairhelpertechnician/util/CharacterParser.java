/*
 * Lazily created singleton that converts Chinese characters to lowercase pinyin without tones,
 * writing ü as v, and copies every other character unchanged.
 */
package com.cybelor.repairhelpertechnician.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，例如"奥迪"得到"aodi"；不是汉字的字符原样保留。
 */
public class CharacterParser {

	private static CharacterParser instance = null;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * 取一段文字的拼音
	 */
	public String getSpelling(String text) {
		// An empty text gives an empty string, and a null text throws.
		StringBuilder spelling = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] pinyins = null;
			try {
				// pinyin4j returns null for a character that is not a Chinese character.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				// For a character with several readings, only the first listed one is used.
				spelling.append(pinyins[0]);
			} else {
				spelling.append(c);
			}
		}
		return spelling.toString();
	}
}
