package in.dortarix.godel.core;

import java.util.Date;

/**
 * An OTP found in an SMS, with the message it came from.
 */
public class OtpResult {
    private Date date;
    private String smsBody;
    private String bank;
    private String otp;
    private String smsId;

    public void setDate(Date date) {
        this.date = date;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
