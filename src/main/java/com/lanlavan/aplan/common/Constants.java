/*
 * Holds an app-wide value; the field is not final, so any code can reassign it.
 */
package com.lanlavan.aplan.common;

public class Constants
{

	/**
	 * 登录信息content值
	 */
	public static String      LOGIN_VERSION	= "login1.0";

}
