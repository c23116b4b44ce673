package com.meltelix.wibmo.qco.merchant.userBeans;

/**
 * The personal details a user shares.
 */
public class PersonalInfo {
    private String name;
    private String email;
    private String gender;
    private String ageRange;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }
}
