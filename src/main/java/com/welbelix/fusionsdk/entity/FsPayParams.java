/*
 * Mutable Serializable bean holding the game side's payment request: amount, goods, its own order
 * id and callback address, the pay SDK, channel type, pass-through data, sandbox flag and gold
 * rate. Every field has a getter and a setter. The amount is also exposed as whole cents and as a
 * formatted string.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.AmountFormatter;

import java.io.Serializable;

public class FsPayParams implements Serializable {
	private double payMoney; //支付金额
	private String goodsName; //商品名称
	private String goodsDesc; //商品描述
	private String goodsId; //商品的ID
	private int goodsCount = 1; //商品数量
	private String cpOrderId; //游戏运营方生成的订单号
	private String cpNotifyUrl; //游戏运营方的异步充值回调地址
	private String cp3rdPaySdk; // 渠道商的支付SDK
	private int payType = 0; // 支付通道类型
	private String cpExt; // 游戏运营方订单中的透传信息
	private int isSandbox = 0; //是否使用沙盒
	private int exchangeGoldRate = 10; //兑换金币的比率
	
	/**
	 * Fills only seven fields. cpNotifyUrl and cp3rdPaySdk stay null, payType stays 0, goodsCount
	 * 1 and isSandbox 0 until their setters are called.
	 */
	public FsPayParams(double payMoney, String goodsName, String goodsDesc,
					   String goodsId,String cpOrderId, String cpExt,int exchangeGoldRate) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.cpOrderId = cpOrderId;
		this.cpExt = cpExt;
		this.exchangeGoldRate = exchangeGoldRate;
	}
	/**
	 * Leaves every String field null until it is set, and payMoney at 0.0.
	 */
	public FsPayParams() {}

	public double getPayMoney() {
		return payMoney;
	}
	
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
	/**
	 * Rounds to whole cents, which absorbs double error. 0.29 times 100 is 28.999999999999996, and
	 * Math.round gives 29. An unset amount gives 0.
	 */
	public long getPayMoneyLong() {
		return Math.round(this.payMoney * 100);
	}
	/**
	 * The text form comes from AmountFormatter applied to the same double, not from the cent
	 * value.
	 */
	public String getPayMoneyString() {
		return AmountFormatter.format(this.payMoney);
	}
	public String getGoodsName() {
		return goodsName;
	}
	
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	public String getGoodsDesc() {
		return goodsDesc;
	}
	
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
	
	public String getGoodsId() {
		return goodsId;
	}
	
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	public String getCpOrderId() {
		return cpOrderId;
	}
	
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	
	public String getCpNotifyUrl() {
		return cpNotifyUrl;
	}
	
	public void setCpNotifyUrl(String cpNotifyUrl) {
		this.cpNotifyUrl = cpNotifyUrl;
	}
	public String getCp3rdPaySdk() {
		return cp3rdPaySdk;
	}
	public void setCp3rdPaySdk(String cp3rdPaySdk) {
		this.cp3rdPaySdk = cp3rdPaySdk;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public String getCpExt() {
		return cpExt;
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
}
