/*
 * Carries one order's payment data as a Serializable value: amount, goods, platform bill number
 * and callback address, pass-through data, channel type, sandbox flag, gold rate and private key.
 * Most fields are set only through the full constructor, while payType, privateKey, cpExt,
 * isSandbox, exchangeGoldRate and goodsCount also have setters. From the stored amount it derives
 * a whole-cent count, a formatted amount string and a display name prefixed with the gold
 * quantity.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.AmountFormatter;

import java.io.Serializable;

public class FsOrderInfo implements Serializable {
	private double payMoney; //支付金额
	private String goodsName; //商品名称
	private String goodsDesc; //商品描述
	private String goodsId = ""; //商品的ID
	private int goodsCount = 1; //商品数量
	private String billNo = ""; //US平台购买单号
	private String notifyUrl = ""; //US平台异步充值回调地址
	private int payType = 0; // 支付通道类型
	private String cpExt = ""; //游戏运营方订单中的透传信息
	private int isSandbox = 0; //是否使用沙盒
	private int exchangeGoldRate = 10; //兑换金币的比率
	
	private String privateKey = ""; // 私钥
	
	
	/**
	 * The parameter order differs from the field order, with payType last. The no-arg constructor
	 * keeps the initializers instead, leaving payMoney at 0 and goodsName and goodsDesc null.
	 */
	public FsOrderInfo(double payMoney, String goodsName, String goodsDesc,
			String goodsId, int goodsCount, String billNo, String notifyUrl,
			String cpExt, int isSandbox, int exchangeGoldRate,
			String privateKey, int payType) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.goodsCount = goodsCount;
		this.billNo = billNo;
		this.notifyUrl = notifyUrl;
		this.cpExt = cpExt;
		this.isSandbox = isSandbox;
		this.exchangeGoldRate = exchangeGoldRate;
		this.privateKey = privateKey;
		this.payType = payType;
	}
	
	
	public FsOrderInfo() {}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public double getPayMoney() {
		return this.payMoney;
	}
	/**
	 * Rounds the amount to whole cents. 1.1 times 100 is 110.00000000000001 as a double, and
	 * Math.round turns it into 110.
	 */
	public long getPayMoneyLong() {
		return Math.round(this.payMoney * 100);
	}
	public String getPayMoneyString() {
		return AmountFormatter.format(this.payMoney);
	}

	public String getGoodsName() {
		return this.goodsName;
	}
	
	/**
	 * The gold count is truncated, not rounded. With rate 10, a payMoney of 6.0 gives "60" +
	 * goodsName, and 0.99 gives 9.9, which is cut to 9.
	 */
	public String getGoodsFullName() {
		return (int) (this.payMoney * this.exchangeGoldRate) + this.goodsName;
	}

	public String getGoodsDesc() {
		return this.goodsDesc;
	}

	public String getGoodsId() {
		return this.goodsId;
	}

	public String getUsBillNo() {
		return this.billNo;
	}

	public String getUsNotifyUrl() {
		return this.notifyUrl;
	}

	public String getCpExt() {
		return this.cpExt;
	}

	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	public int getIsSandbox() {
		return isSandbox;
	}

	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}

	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}

	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}
	
	
	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}


	/**
	 * The text leaves out payType and isSandbox, and labels billNo and notifyUrl with other names.
	 */
	@Override
	public String toString() {
		return "UsOrderInfo [payMoney=" + payMoney + ", goodsName="
				+ goodsName + ", goodsDesc=" + goodsDesc + ", goodsId="
				+ goodsId + ", goodsCount=" + goodsCount + ", fsBillNo="
				+ billNo + ", fsNotifyUrl=" + notifyUrl + ", cpExt=" + cpExt
				+ ", exchangeGoldRate=" + exchangeGoldRate + ", privateKey="
				+ privateKey + "]";
	}
	
	
	
	
}
