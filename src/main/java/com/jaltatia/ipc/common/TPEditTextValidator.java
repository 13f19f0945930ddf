/*
 * Declares the validation hook for TPCommonEditText, which returns either null or an error code
 * with its hint text.
 */
package com.jaltatia.ipc.common;

/**
 * Checks the text of a TPCommonEditText. A null result means the text is valid.
 */
public interface TPEditTextValidator {

    /**
     * Receives the field as well as its text, so a check can use other state of the field besides
     * the string.
     */
    SanityCheckResult validate(TPCommonEditText editText, String text);

    /**
     * Outcome of one check: a negative errorCode means the text is invalid, and errorMsg is the
     * hint shown to the user.
     */
    class SanityCheckResult {
        public int errorCode;
        public String errorMsg;

        public SanityCheckResult(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "SanityCheckResult{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
        }
    }
}
