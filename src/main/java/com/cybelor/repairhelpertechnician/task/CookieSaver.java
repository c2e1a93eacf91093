package com.cybelor.repairhelpertechnician.task;

/**
 * cookie处理类
 *
 */
public interface CookieSaver {
	
	/**
	 * 保存cookie到cookie保存对象中
	 * 
	 * @param cookie cookie信息
	 * @return true 保存成功 false 失败
	 */
	public boolean saveCookie(String cookie);
	
}
