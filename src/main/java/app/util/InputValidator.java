/*
 * Static checks for form fields: length ranges for username (3–7), password (6–16) and phone
 * (7–11, must start with 0), plus check-digit tests for national ID and card numbers. The
 * check-digit tests throw NumberFormatException on non-digit chars.
 */
package app.util;

import android.text.TextUtils;

public class InputValidator {
    public static boolean isValidUsername(String text) {
        return !(text.length() > 7 || text.length() < 3);
    }

    /**
     * Weights the first nine digits from 10 down to 2. With r the sum mod 11, the last digit must
     * equal r when r < 2, otherwise 11 - r. Example: "0000000019" sums to 2, so the check is 9 and
     * the ID is valid. Any length other than 10 is invalid.
     */
    public static boolean isValidNationalId(String nationalIdText) {
        boolean valid = false;

        if (nationalIdText.length() == 10) {
            int controlCode = Integer.parseInt(String.valueOf(nationalIdText.charAt(9)));

            int sum = 0;
            for (int i = 0; i < 10; i++) {
                if (i == 9)
                    continue;

                sum += Integer.parseInt(String.valueOf(nationalIdText.charAt(i))) * (10 - i);
            }

            int remain = sum % 11;
            int calculatedControlCode = 0;

            if (remain >= 2)
                calculatedControlCode = 11 - remain;
            else
                calculatedControlCode = remain;

            valid = controlCode == calculatedControlCode;
        }

        return valid;
    }

    public static boolean isValidPassword(String passwordText) {
        return !(passwordText.length() > 16 || passwordText.length() < 6);
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return !(TextUtils.isEmpty(phoneNumber) || !phoneNumber.startsWith("0") || phoneNumber.length() < 7 || phoneNumber.length() > 11);
    }

    /**
     * Rejects text whose zero-based positions 1–9, or 6–9, are all zero. It then runs a Luhn check
     * over the first 16 chars, ignoring any others: even indexes are doubled, and 9 is subtracted
     * above 9, so 7 becomes 14 and then 5.
     */
    public static boolean isValidCardNumber(String cardNumber) {
        if (cardNumber.length() < 16) {
            return false;
        }

        if (Integer.parseInt(cardNumber.substring(1, 10), 10) == 0) {
            return false;
        }

        if (Integer.parseInt(cardNumber.substring(6, 10), 10) == 0) {
            return false;
        }
        long checkSum = 0;
        for (int c = 0; c < 16; c++) {
            long i = Integer.parseInt(cardNumber.substring(c, c + 1), 10);
            i *= (c % 2 == 0) ? 2 : 1;

            if (i > 9) {
                i = i - 9;
            }
            checkSum += i;

        }

        return checkSum % 10 == 0;
    }

}
