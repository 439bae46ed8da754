package net.soldara.fwc.economy.data;

/**
 * Money formatting in the Brazilian style: "M$ 1.234,56" ('.' groups thousands, ',' before cents);
 * negatives get a leading '-', as in "-M$ 0,50".
 */
public class EconomyFormatHelper {

    /**
     * Example: 123456789 becomes "M$ 1.234.567,89", and -50 becomes "-M$ 0,50".
     */
    public static String formatFull(long cents) {
        boolean negative = cents < 0;
        // Unsigned arithmetic keeps Long.MIN_VALUE correct, whose negation overflows.
        long abs = negative ? -cents : cents;
        String wholeDigits = Long.toUnsignedString(Long.divideUnsigned(abs, 100));
        long fraction = Long.remainderUnsigned(abs, 100);

        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < wholeDigits.length(); i++) {
            // A dot goes before each digit whose remaining count is a multiple of 3. For "1234567"
            // that gives 1.234.567.
            if (i > 0 && (wholeDigits.length() - i) % 3 == 0) {
                grouped.append('.');
            }
            grouped.append(wholeDigits.charAt(i));
        }

        // Cents below 10 get a leading zero, so 5 cents prints as ",05".
        return (negative ? "-" : "") + "M$ " + grouped + "," + (fraction < 10 ? "0" : "") + fraction;
    }
}
