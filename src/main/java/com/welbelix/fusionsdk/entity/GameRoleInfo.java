/*
 * Holds the game's latest reported role and server data. Every data field is static, so the single
 * lazily created instance and any other reference read and write the same values. getInstance
 * stores the event type and raw JSON, then parses the JSON into a key-value map. It passes each
 * key that RoleInfoKey recognizes, with its value and the instance, to that key's apply method.
 * Keys absent from a report keep their earlier values, so the state builds up across calls, and
 * getDataType and getDataTypeInfo turn the stored type string into a numeric code or a readable
 * label.
 */
package com.welbelix.fusionsdk.entity;

import android.text.TextUtils;

import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.RoleInfoKey;

import java.util.Map;

import org.json.JSONArray;

public class GameRoleInfo{
	
	/**
	 * Public and assignable from outside. getInstance creates it on a call that finds it null and
	 * returns it on every call.
	 */
	public static GameRoleInfo instance;
	
	
	public static final int COMMIT_SELECT_SERVER = 1;
	public static final int COMMIT_CREATE_ROLE = 2;
	public static final int COMMIT_START_GAME = 3;
	public static final int COMMIT_LEVEL_UP = 4;
	public static final int COMMIT_LOGOUT = 5;
	
	public static final String TYPE_SELECT_SERVER = "selectServer";
	public static final String TYPE_CREATE_ROLE = "createRole";
	public static final String TYPE_START_GAME = "startGame";
	public static final String TYPE_LEVEL_UP = "levelUp";
	public static final String TYPE_LOGOUT = "logout";
	

	/**
	 * All role fields below are static and have defaults, such as level 1, server id 1 and server
	 * name "S1". Getters return these until a report or a setter changes them.
	 */
	private static String roleId = "";		//角色的ID
	private static String roleName = "";		//角色的名字
	private static int roleLevel = 1;		//角色等级
	private static int vipLevel = 0;		//角色VIP等级
	private static String familyName = "无";	//角色所在仙盟或军团
	private static int coinNum = 0;			//角色角币数量
	private static String dataTypeStr = "";		//额外的类型	
	private static String extras = "";		//额外参数，预留字段
	private static String roleCategory = "";	//角色的类别
	private static int serverId = 1;			//角色所在的服务器ID
	private static String serverName = "S1";	//角色所在的服务器名称
	private static String roleGender = "无";		//角色的性别
	private static String rolePower = "0";		//角色的战斗力
	private static String familyRoleId = "0";	//角色所在仙盟或军团的角色Id
	private static String familyRoleName = "无";		//角色所在仙盟或军团的角色名称
	private static String roleCategoryId = "0";		//角色的类别ID
	private static JSONArray friendList = new JSONArray();	//角色的亲友列表
	private static long createRoleTime = 0;		//创角时间
	private static long levelupTime = 0;		//角色升级时间
	private static double payMoney = 0.0;		//角色当前累计付费金额
	private static String cardType = "";		//充值卡类型
	private static String giftType = "";		//礼包类型
	private static int consumeNum = 0;
	private static String phylum = "";
	private static String classfield = "";
	private static String jsonData = "" ;
	/**
	 * Starts true and is set false only once getInstance receives a non-empty metric and JSON
	 * string. Nothing sets it back to true.
	 */
	private static boolean paramsIsEmpty = true;
	
	
	
	private GameRoleInfo() {
	}

	/**
	 * An empty metric or JSON string logs an error and returns the instance unchanged. The metric
	 * and JSON are stored before parsing, so if parsing or an apply call throws, the exception is
	 * logged and swallowed. The new type and JSON then remain, and only the keys applied before
	 * the failure have changed.
	 */
	public static GameRoleInfo getInstance(String metric, 
			String jsonString) {
		if (instance == null) {
			instance = new GameRoleInfo();
		}

		try {
			if(TextUtils.isEmpty(metric)){
				MkLog.e("参数不能为空, metric is empty");
				return instance;
			}			
			if(TextUtils.isEmpty(jsonString)){
				MkLog.e("参数不能为空, jsonString is empty");
				return instance;
			}
			
			dataTypeStr = metric;
			jsonData = jsonString;
			paramsIsEmpty = false;
			
			Map<String, Object> map = MkUtil.getMap4GameRoleInfoJsonStr(jsonString);
			// 按JSON中的键逐个设置对应的角色属性
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// Keys that isKey rejects are skipped silently. The check comes first so that only
				// recognized names reach valueOf.
				if (RoleInfoKey.isKey(entry.getKey())) {
					RoleInfoKey key = RoleInfoKey.valueOf(entry.getKey());
					key.apply(instance, entry.getValue());
				}
			}
		} catch(Exception e) {
			MkLog.e("new GameRoleInfo Exception=" + e.getMessage(), e);
			MkLog.e("jsonString=" + jsonString);
		}
		
		return instance;
	}

	public String getRoleID() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getFamilyName() {
		return familyName;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getDataTypeStr() {
		return dataTypeStr;
	}

	public String getExtras() {
		return extras;
	}

	public String getRoleCategory() {
		return roleCategory;
	}

	public int getServerID() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public String getRolePower() {
		return rolePower;
	}

	public String getFamilyRoleId() {
		return familyRoleId;
	}

	public String getFamilyRoleName() {
		return familyRoleName;
	}

	public String getRoleCategoryId() {
		return roleCategoryId;
	}

	public JSONArray getFriendList() {
		return friendList;
	}

	public long getCreateRoleTime() {
		return createRoleTime;
	}

	public long getLevelupTime() {
		return levelupTime;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public String getCardType() {
		return cardType;
	}

	public String getClassfield() {
		return classfield;
	}

	public String getGiftType() {
		return giftType;
	}

	public String getPhylum() {
		return phylum;
	}
	
	public String getJsonData() {
		return jsonData;
	}
	
	public boolean getParamsIsEmpty() {
		return paramsIsEmpty;
	}

	/**
	 * Static, unlike the other getters, so it can be read without an instance.
	 */
	public static int getConsumeNum() {
		return consumeNum;
	}
	
	/**
	 * Maps the stored type string to a COMMIT_ constant by exact, case-sensitive match. "levelUp"
	 * gives 4, while "LevelUp", an empty string or any other value gives 0.
	 */
	public int getDataType() {
		int result = 0;
		if (TYPE_SELECT_SERVER.equals(dataTypeStr)) {
			result = COMMIT_SELECT_SERVER;
		} else if (TYPE_CREATE_ROLE.equals(dataTypeStr)) {
			result = COMMIT_CREATE_ROLE;
		} else if (TYPE_START_GAME.equals(dataTypeStr)) {
			result = COMMIT_START_GAME;
		} else if (TYPE_LEVEL_UP.equals(dataTypeStr)) {
			result = COMMIT_LEVEL_UP;
		} else if (TYPE_LOGOUT.equals(dataTypeStr)) {
			result = COMMIT_LOGOUT;
		}
		return result;
	}

	/**
	 * True when GameDataType classifies the stored type string as FUSION_TYPE, ATTACH_TYPE or
	 * CONTAINS_TYPE. The classification is recomputed for each comparison.
	 */
	public boolean isMajorGameRoleInfo(){
		return GameDataType.getDataType(dataTypeStr) == GameDataType.FUSION_TYPE ||
			GameDataType.getDataType(dataTypeStr) == GameDataType.ATTACH_TYPE ||
			GameDataType.getDataType(dataTypeStr) == GameDataType.CONTAINS_TYPE;
		
	}
	/**
	 * Formats a subset of the fields for logs, showing the event as its readable label from
	 * getDataTypeInfo.
	 */
	public String printMajorGameRoleInfo(){
		return "[roleID=" + roleId + ", roleName=" + roleName + ", roleLevel="
				+ roleLevel + ", vipLevel=" + vipLevel + ", familyName=" + familyName
				+ ", coinNum=" + coinNum + ", dataType=" + getDataTypeInfo()
				+ ", roleCategoryId=" + roleCategoryId + ", createRoleTime=" + createRoleTime
				+ ", levelupTime=" + levelupTime + ", serverID=" + serverId
				+ ", serverName=" + serverName+", consumeNum=" + consumeNum+ "]";
	}
	

	/**
	 * Returns the raw JSON from the last accepted getInstance call, or an empty string before any
	 * such call.
	 */
	@Override
	public String toString() {
		return jsonData;
	}


	
	/**
	 * The five known types get fixed labels. Any other type string keeps the prefix followed by
	 * the raw value, so "payment" yields the prefix plus "payment".
	 */
	public String getDataTypeInfo() {
		
		String dataTypeInfo = "额外类型:" + dataTypeStr;
		if (TYPE_SELECT_SERVER.equals(dataTypeStr)){
			dataTypeInfo = "选择服务器";
		} else if (TYPE_CREATE_ROLE.equals(dataTypeStr)) {
			dataTypeInfo = "创建角色";
		} else if (TYPE_START_GAME.equals(dataTypeStr)) {
			dataTypeInfo = "进入游戏";
		} else if (TYPE_LEVEL_UP.equals(dataTypeStr)) {
			dataTypeInfo = "角色升级";
		} else if (TYPE_LOGOUT.equals(dataTypeStr)) {
			dataTypeInfo = "游戏退出 ";
		}
		
		return dataTypeInfo;
	}



	/**
	 * The setters assign static fields through this, so each change is seen by every reference. It
	 * lasts until a later getInstance call or setter overwrites that field.
	 */
	public void setRoleID(String roleID) {
		this.roleId = roleID;
	}



	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}



	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}



	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}



	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}



	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}



	/**
	 * Changes only the type string, so jsonData and toString still reflect the last getInstance
	 * call.
	 */
	public void setDataType(String metric) {
		this.dataTypeStr = metric;
	}



	public void setExtras(String extras) {
		this.extras = extras;
	}



	public void setRoleCategory(String roleCategory) {
		this.roleCategory = roleCategory;
	}



	public void setServerID(int serverID) {
		this.serverId = serverID;
	}



	public void setServerName(String serverName) {
		this.serverName = serverName;
	}



	public void setRoleGender(String roleGender) {
		this.roleGender = roleGender;
	}



	public void setRolePower(String rolePower) {
		this.rolePower = rolePower;
	}



	public void setFamilyRoleId(String familyRoleId) {
		this.familyRoleId = familyRoleId;
	}



	public void setFamilyRoleName(String familyRoleName) {
		this.familyRoleName = familyRoleName;
	}

	public void setRoleCategoryId(String roleCategoryId) {
		this.roleCategoryId = roleCategoryId;
	}
	
	/**
	 * Stores the given array itself, so later changes to that array show through getFriendList.
	 */
	public void setFriendList(JSONArray friendList) {
		this.friendList = friendList;
	}

	public void setCreateRoleTime(long createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public void setLevelupTime(long levelupTime) {
		this.levelupTime = levelupTime;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}



	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public void setConsumeNum(int consumeNum) {
		this.consumeNum = consumeNum;
	}

	public void setPhylum(String phylum) {
		this.phylum = phylum;
	}

	public void setClassfield(String classfield) {
		this.classfield = classfield;
	}


	

	

}
