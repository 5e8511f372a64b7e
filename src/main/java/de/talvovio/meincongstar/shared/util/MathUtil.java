package de.talvovio.meincongstar.shared.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MathUtil
{
    private MathUtil()
    {

    }

    public static String getFractionalPart(BigDecimal original)
    {
        // Example: 12.345 has remainder 0.345, which rounds to "0.35" and yields "35". 3 yields
        // "00", and -1.5 yields "50" because the sign sits before the dot. 0.999 rounds to 1.00
        // and yields "00", and the carry goes to the integer part.
        return original.setScale(2, RoundingMode.HALF_UP)
                       .abs()
                       .remainder(BigDecimal.ONE)
                       .toString()
                       .split("\\.")[1];
    }

    public static String toIntegerString(BigDecimal original)
    {
        // The amount is rounded to two places, then truncated toward zero: 12.99 gives "12",
        // 12.999 gives "13", -1.5 gives "-1" and -0.5 gives "-0".
        BigDecimal rounded = original.setScale(2, RoundingMode.HALF_UP);
        return (rounded.signum() < 0 ? "-" : "") + rounded.abs().intValue();
    }

    public static String formatGerman(BigDecimal original)
    {
        // Example: 1234.5 becomes "1234,50". The pattern has no grouping, so no thousands
        // separator appears.
        DecimalFormat formatter = new DecimalFormat("0.00");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMANY));
        return formatter.format(original);
    }
}
