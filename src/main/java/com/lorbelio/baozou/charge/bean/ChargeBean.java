/*
 * Plain data holder for one recharge-list row, read by ChargeAdapter. type chooses between a coin
 * row (0) and a monthly row. Coin rows use coin and discountCoin, monthly rows use mothtyType and
 * describe, and maney is the price text shown in both.
 */
package com.lorbelio.baozou.charge.bean;

/**
 * 充值界面，列表所需数据
 */
public class ChargeBean {
    /**
     * 0:金币
     * 1:包月
     */
    private int type;
    /**
     * Price as text; the adapter appends 元 when showing it.
     */
    private String maney;
    private String coin;
    /**
     * When null or empty, the adapter shows only the plain coin line.
     */
    private String discountCoin;//优惠后的金币
    /**
     * Filled into the monthly format string together with describe.
     */
    private String mothtyType;
    private String describe;


    /**
     * 0:金币
     * 1:包月
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getManey() {
        return maney;
    }

    public void setManey(String maney) {
        this.maney = maney;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getDiscountCoin() {
        return discountCoin;
    }

    public void setDiscountCoin(String discountCoin) {
        this.discountCoin = discountCoin;
    }

    public String getMothtyType() {
        return mothtyType;
    }

    public void setMothtyType(String mothtyType) {
        this.mothtyType = mothtyType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
