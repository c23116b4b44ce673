package in.dortarix.godel.core;

import in.dortarix.godel.analytics.AnalyticsTracker;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.d.Logger;

import java.util.HashMap;
import java.util.Map;

public class CardInfo {
    private static final String TAG = "in.dortarix.godel.c.i";
    private String bankCode;
    private CardDetails cardData;
    private String cardName;
    private String cardNumber;
    private String cardKind;
    private boolean merchantSentCard;
    private String fallbackLastFour;
    private String cardBin;
    private String cardType;
    private String cardExpiry;
    private String cardHolderName;
    private String cardBrand;
    private String cardIssuer;
    private StringPair cardToken;
    private String cardScheme;
    private String issuerCode;
    private Map<String, String> extras = new HashMap();
    private String preferredName;
    private Boolean saved;
    private CardDetails.CardKind storageAction;
    private String sourceName;

    public Map<String, String> getExtras() {
        return this.extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardKind() {
        return this.cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getCardBin() {
        return this.cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIssuerCode() {
        return this.issuerCode;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    // A brand sent by the merchant takes precedence over the detected one.
    public void setCardBrand(String cardBrand) {
        try {
            Logger.debug(TAG, "Trying to set CardBrand to " + cardBrand);
            if (this.merchantSentCard) {
                String msg;
                if (this.cardBrand.equalsIgnoreCase(cardBrand)) {
                    Logger.debug(TAG, "Detected cardBrand is same as merchant sent");
                    return;
                } else {
                    msg = "Conflict in cardBrand: detected - " + cardBrand + ", merchantSent - " + this.cardBrand + ". Using merchantSent - " + this.cardBrand;
                    logCardEvent(msg);
                    Logger.debug(TAG, msg);
                    return;
                }
            }
            this.cardBrand = cardBrand;
            String msg = "Merchant didn't send. Using detected cardBrand - " + cardBrand;
            logCardEvent(msg);
            Logger.debug(TAG, msg);
        } catch (Exception e) {
            Logger.logException(TAG, "Exception in setting card to - " + cardBrand, e);
        }
    }

    public void setBrandFromEnum(CardDetails.CardType cardType) {
        setCardBrand(String.valueOf(cardType));
    }

    private void logCardEvent(String msg) {
        AnalyticsTracker.getInstance().trackEvent(new Event().setLabel("card_brand").setValue(msg).setCategory(Event.Category.ACS));
    }

    public String getCardBrand() {
        return this.cardBrand;
    }

    public String getLastFour() {
        String lastFour = null;
        if (this.cardData != null) {
            String tmp = this.cardData.getName();
            lastFour = tmp.substring(tmp.length() - 4);
        } else if (this.cardToken != null) {
            String tmp = this.cardData.getName();
            lastFour = tmp.substring(tmp.length() - 4);
        }
        if (lastFour != null) {
            try {
                Integer.parseInt(lastFour);
                return lastFour;
            } catch (NumberFormatException e) {
                Logger.logException(TAG, "Failed to parse cardNumber as integer", e);
            }
        }
        return this.fallbackLastFour;
    }

    public void setFallbackLastFour(String lastFour) {
        this.fallbackLastFour = lastFour;
    }

    public String getCardIssuer() {
        return this.cardIssuer;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public String getCardHolderName() {
        return this.cardHolderName;
    }

    public String getCardExpiry() {
        return this.cardExpiry;
    }

    public StringPair getCardToken() {
        return this.cardToken;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getDisplayName() {
        if (this.preferredName != null && this.preferredName.length() > 0) {
            return this.preferredName;
        }
        return this.cardExpiry;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setCardToken(StringPair cardToken) {
        this.cardToken = cardToken;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public void setSaved(boolean isSaved) {
        this.saved = Boolean.valueOf(isSaved);
    }

    public String getCardScheme() {
        return this.cardScheme;
    }

    public CardDetails getCardData() {
        return this.cardData;
    }

    public Boolean getSaved() {
        return this.saved;
    }

    public void setCardData(CardDetails cardData) {
        this.cardData = cardData;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setMerchantSentCardEnum(CardDetails.CardType cardType) {
        boolean merchantSent = (cardType == null || cardType == CardDetails.CardType.UNKNOWN) ? false : true;
        setMerchantSentCard(merchantSent);
    }

    public void setMerchantSentCard(boolean value) {
        Logger.debug(TAG, "Merchant sent the card - " + value);
        this.merchantSentCard = value;
    }

    public void setStorageAction(CardDetails.CardKind storageAction) {
        this.storageAction = storageAction;
    }
}
