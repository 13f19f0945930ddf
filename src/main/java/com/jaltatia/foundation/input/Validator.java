package com.jaltatia.foundation.input;

/**
 * 校验器，校验对应的字符串是否符合制定的校验规则；
 */
public interface Validator {

    /**
     * 校验对应的字符串
     * @param editText  文本框，方便取外部变量/条件 对校验进行定制化
     * @param text 传入的原始字符串
     * @return 校验结果
     */
    ValidationResult validate(TPCommonEditText editText, String text);

    /**
     * Result of one validation; a negative level means failure and message is the text shown on
     * failure.
     */
    class ValidationResult {
        public String message;

        /**
         * level < 0 if validation failed.
         */
        public int level;
    }
}
