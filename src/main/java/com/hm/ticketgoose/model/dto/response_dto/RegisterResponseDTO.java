/*
 * Carries a registration response on top of the APIStatusDTO status fields: the promo code
 * details, a pwd string and a socialType string. Each field is stored and returned exactly as
 * given, and nothing checks promoValid against the code or the value.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class RegisterResponseDTO  extends APIStatusDTO {
	    private String promoCode;
	    /**
	     * The numeric promo amount takes its unit from promoUnit. When never set, it defaults to
	     * 0.0, just as promoValid defaults to false.
	     */
	    private float promoValue;
	    private String promoUnit;
	    private boolean promoValid;
	    private String pwd;
	    /**
	     * socialType holds whatever string the setter received, and it is null when never set.
	     */
	    private String socialType;

	    public String getSocialType() {
			return socialType;
		}

		public void setSocialType(String socialType) {
			this.socialType = socialType;
		}

		public String getPwd() {
	        return pwd;
	    }

	    public void setPwd(String pwd) {
	        this.pwd = pwd;
	    }

	    public boolean isPromoValid() {
	        return promoValid;
	    }

	    public void setPromoValid(boolean promoValid) {
	        this.promoValid = promoValid;
	    }

	    public String getPromoUnit() {
	        return promoUnit;
	    }

	    public void setPromoUnit(String promoUnit) {
	        this.promoUnit = promoUnit;
	    }

	    public float getPromoValue() {
	        return promoValue;
	    }

	    public void setPromoValue(float promoValue) {
	        this.promoValue = promoValue;
	    }


	    public String getPromoCode() {
	        return promoCode;
	    }

	    public void setPromoCode(String promoCode) {
	        this.promoCode = promoCode;
	    }

	}
