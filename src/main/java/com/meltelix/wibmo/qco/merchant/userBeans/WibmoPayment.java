package com.meltelix.wibmo.qco.merchant.userBeans;

/**
 * The card a user shares for payment; cardExpiry is yyyyMM.
 */
public class WibmoPayment {
    private String nameOnCard;
    private String cardExpiry;
    private String cardNumber;
    private String cvv;

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }
}
