package in.dortarix.godel.core;

import java.io.Serializable;

public class SavedCardRecord implements Serializable {
    private String cardAlias;
    private String cardMask;
    private String gatewayToken;

    public void setCardAlias(String cardAlias) {
        this.cardAlias = cardAlias;
    }

    public void setGatewayToken(String gatewayToken) {
        this.gatewayToken = gatewayToken;
    }

    public void setCardMask(String cardMask) {
        this.cardMask = cardMask;
    }
}
