/*
 * Classifies a game data metric. null is BI data, an exact match with one of the five role metrics
 * is FUSION_TYPE, a metric that merely contains one of them is CONTAINS_TYPE, vipChange is
 * ATTACH_TYPE, and anything else is BI_TYPE.
 */
package com.welbelix.fusionsdk.define;

import com.welbelix.fusionsdk.entity.GameRoleInfo;

/**
 * 游戏提交数据的分类：融合SDK标准角色数据、包含标准类型的角色数据、附加角色数据，其余为BI数据
 */
public class GameDataType {
    public static final int FUSION_TYPE = 1;
    public static final int CONTAINS_TYPE = 2;
    public static final int ATTACH_TYPE = 3;
    public static final int BI_TYPE = 4;

    public static final String TYPE_VIP_CHANGE = "vipChange";

    private static final String[] FUSION_METRICS = {GameRoleInfo.TYPE_SELECT_SERVER, GameRoleInfo.TYPE_CREATE_ROLE,
            GameRoleInfo.TYPE_START_GAME, GameRoleInfo.TYPE_LEVEL_UP, GameRoleInfo.TYPE_LOGOUT};

    public static int getDataType(String metric) {
        if (metric == null) {
            return BI_TYPE;
        }
        for (String _type : FUSION_METRICS) {
            if (_type.equals(metric)) {
                return FUSION_TYPE;
            }
        }
        // The exact-match pass runs first, so a metric equal to a role metric is never classed as
        // merely containing it.
        for (String _type : FUSION_METRICS) {
            if (metric.contains(_type)) {
                return CONTAINS_TYPE;
            }
        }
        return TYPE_VIP_CHANGE.equals(metric) ? ATTACH_TYPE : BI_TYPE;
    }
}
