/*
 * Lists six stage constants, with no fields or behavior of their own.
 */
package in.dortarix.godel.core;

public enum AuthStage {
    ACS_OPTIONS,
    OTP,
    MANUAL_OTP,
    SEND_SMS,
    UNKNOWN,
    UNUSED
}
