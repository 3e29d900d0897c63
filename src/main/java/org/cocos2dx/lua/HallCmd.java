/*
 * Holds protocol code strings for the hall, split into received codes starting with SG and sent
 * codes starting with CG, each followed by a three-digit number. Every CG code here has an SG code
 * with the same number, e.g. CG_SET_USER_INFO "CG007" and SG_SET_USER_INFO "SG007". The reverse
 * does not hold: SG005, SG006, SG017 and SG041 have no CG partner. No two constants share a value.
 */
package org.cocos2dx.lua;

public class HallCmd {
	/** 接收的协议 */
	public static final String SG_INIT_GAME = "SG004";
	public static final String SG_HALL_SCROLL_MSG = "SG005";
	public static final String SG_USER_INFO_UPDATE = "SG006";
	public static final String SG_SET_USER_INFO = "SG007";
	public static final String SG_CHANGE_PWD = "SG008";
	public static final String SG_GAME_NOTICE = "SG009";
	public static final String SG_GAME_RANK = "SG010";
	public static final String SG_GAME_SIGN = "SG011";
	public static final String SG_CUSTOMER = "SG012";
	public static final String SG_CHANGE_REMARK = "SG013";
	public static final String SG_CHANGE_APPLY = "SG014";
	public static final String SG_CHANGE_BANK = "SG015";
	public static final String SG_EXTEND_MSG = "SG016";
	public static final String SG_LOGIN_SUC = "SG017";
	public static final String SG_SIGN = "SG018";

	/**
	 * Every number from 020 to 029 appears exactly once as an SG code and once as a CG code.
	 */
	public static final String SG_DIAMOND_TO_GOLD_RATE = "SG020";
	public static final String SG_GET_RECHARGE_VALUES = "SG021";
	public static final String SG_SHOP_GOODS = "SG022";
	public static final String SG_BUY_ITEM = "SG023";
	public static final String SG_CARD_RECHARGE = "SG024";
	public static final String SG_GOLD_DIAMOND = "SG025";
	public static final String SG_BAG_LIST = "SG026";
	public static final String SG_GET_PROPS_INFO = "SG027";
	public static final String SG_ZPAY_ONLINE_RECHARGE = "SG028";
	public static final String SG_WCHAT_ONLINE_RECHARGE = "SG029";

	/**
	 * Numbers jump from 030 to 040, and 042 is used in neither group.
	 */
	public static final String SG_HALL_EVENT = "SG030";
	public static final String SG_HALL_JUMP = "SG040";
	public static final String SG_HALL_UPDATEGOLD = "SG041";
	public static final String SG_HALL_CHECKCODE = "SG043";
	public static final String SG_HALL_BINDCODE = "SG044";
	
	/** 发送的协议 */
	public static final String CG_INIT_GAME = "CG004";
	/**
	 * CG005 and CG006 do not exist; after CG004 the sent codes resume at 007.
	 */
	public static final String CG_SET_USER_INFO = "CG007";
	public static final String CG_CHANGE_PWD = "CG008";
	public static final String CG_GAME_NOTICE = "CG009";
	public static final String CG_GAME_RANK = "CG010";
	public static final String CG_GAME_SIGN = "CG011";
	public static final String CG_CUSTOMER = "CG012";
	public static final String CG_CHANGE_REMARK = "CG013";
	public static final String CG_CHANGE_APPLY = "CG014";
	public static final String CG_CHANGE_BANK = "CG015";
	public static final String CG_EXTEND_MSG = "CG016";
	public static final String CG_SIGN = "CG018";
	
	public static final String CG_DIAMOND_TO_GOLD_RATE = "CG020";
	public static final String CG_GET_RECHARGE_VALUES = "CG021";
	public static final String CG_SHOP_GOODS = "CG022";
	public static final String CG_BUY_ITEM = "CG023";
	public static final String CG_CARD_RECHARGE = "CG024";
	public static final String CG_GOLD_DIAMOND = "CG025";
	public static final String CG_BAG_LIST = "CG026";
	public static final String CG_GET_PROPS_INFO = "CG027";
	public static final String CG_ZPAY_ONLINE_RECHARGE = "CG028";
	public static final String CG_WCHAT_ONLINE_RECHARGE = "CG029";

	/**
	 * Same numbers as the matching SG block above except 041, which has no sent counterpart.
	 */
	public static final String CG_HALL_EVENT = "CG030";
	public static final String CG_HALL_JUMP = "CG040";
	public static final String CG_HALL_CHECKCODE = "CG043";
	public static final String CG_HALL_BINDCODE = "CG044";

}
