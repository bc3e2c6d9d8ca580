/*
 * Lists the role-data JSON keys and applies one value to a GameRoleInfo through its setter. isKey
 * checks a JSON key against the constant names. apply picks the setter and converts the value:
 * text fields take its string form, numeric fields go through toNumber, and friendList becomes a
 * JSONArray.
 */
package com.welbelix.fusionsdk.util;

import com.welbelix.fusionsdk.entity.GameRoleInfo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 角色数据JSON中的键，每个键通过GameRoleInfo对应的setter设置其值
 */
public enum RoleInfoKey {
    /**
     * The names must match the JSON keys exactly, case included, because isKey compares them with
     * name().
     */
    roleID, roleName, roleLevel, vipLevel, familyName, coinNum, extras, roleCategory, serverID, serverName,
    roleGender, rolePower, familyRoleId, familyRoleName, roleCategoryId, friendList, createRoleTime,
    levelupTime, payMoney, cardType, giftType, consumeNum, phylum, classfield;

    /**
     * A linear scan over all constants; null or an unknown key gives false.
     */
    public static boolean isKey(String name) {
        for (RoleInfoKey key : values()) {
            if (key.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数值字段接受数字或数字字符串，不能解析时抛出NumberFormatException
     */
    public void apply(GameRoleInfo info, Object value) throws JSONException {
        // A null value or JSONObject.NULL becomes the text "null".
        String _text = String.valueOf(value);
        switch (this) {
            case roleID: info.setRoleID(_text); break;
            case roleName: info.setRoleName(_text); break;
            // A string "12" parses as 12.0 and gives 12; "12.9" is cut to 12; "x" throws
            // NumberFormatException.
            case roleLevel: info.setRoleLevel(toNumber(value).intValue()); break;
            case vipLevel: info.setVipLevel(toNumber(value).intValue()); break;
            case familyName: info.setFamilyName(_text); break;
            case coinNum: info.setCoinNum(toNumber(value).intValue()); break;
            case extras: info.setExtras(_text); break;
            case roleCategory: info.setRoleCategory(_text); break;
            case serverID: info.setServerID(toNumber(value).intValue()); break;
            case serverName: info.setServerName(_text); break;
            case roleGender: info.setRoleGender(_text); break;
            case rolePower: info.setRolePower(_text); break;
            case familyRoleId: info.setFamilyRoleId(_text); break;
            case familyRoleName: info.setFamilyRoleName(_text); break;
            case roleCategoryId: info.setRoleCategoryId(_text); break;
            // An array is used as is. Any other value is parsed from its text, so a non-array
            // string throws JSONException.
            case friendList: info.setFriendList(value instanceof JSONArray ? (JSONArray) value : new JSONArray(_text)); break;
            // Time fields use longValue, so values beyond the int range are kept.
            case createRoleTime: info.setCreateRoleTime(toNumber(value).longValue()); break;
            case levelupTime: info.setLevelupTime(toNumber(value).longValue()); break;
            // "6.5" gives 6.5.
            case payMoney: info.setPayMoney(toNumber(value).doubleValue()); break;
            case cardType: info.setCardType(_text); break;
            case giftType: info.setGiftType(_text); break;
            case consumeNum: info.setConsumeNum(toNumber(value).intValue()); break;
            case phylum: info.setPhylum(_text); break;
            case classfield: info.setClassfield(_text); break;
        }
    }

    private static Number toNumber(Object value) {
        // Whitespace is trimmed first; Double.valueOf also accepts forms such as 1e3, giving 1000.
        return value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value).trim());
    }
}
