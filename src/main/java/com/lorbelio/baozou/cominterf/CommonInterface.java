/*
 * Declares a single callback that charges the user an amount given as a double.
 */
package com.lorbelio.baozou.cominterf;

public interface CommonInterface {

    /**
     * 用户充值
     *
     * @param money
     */
    void userCharge(double money);
}
