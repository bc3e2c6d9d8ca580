/*
 * Serializable init options whose defaults turn on full logging and keep the submit-data tip
 * dialog off.
 */
package com.welbelix.fusionsdk.entity;

import java.io.Serializable;

/**
 * 融合SDK初始化参数
 */
public class FsInitParams implements Serializable {
    public int logLevel = 1; //日志级别，0只输出错误日志
    public boolean showSubmitDataTipDialog = false; //提交角色数据时是否弹出提示框
}
