package app.codec;

import java.math.BigInteger;

/**
 * A Number that may defers parsing of its String value.
 */
public final class LazyNumber extends Number {
    public final String value;

    /**
     * Creates the number using the given String.
     */
    public LazyNumber(final String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        // Tries the cheapest parse first; text outside the int range falls through to long and
        // then BigInteger, keeping only the low 32 bits, so "4294967297" yields 1.
        final String value = this.value;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException ignored) {
                // Text that is not an integer, such as "1.5", also fails here and throws
                // NumberFormatException.
                return new BigInteger(value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        final String value = this.value;
        try {
            // Values past the long range keep the low 64 bits through BigInteger.
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return new BigInteger(value).longValue();
        }
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Integer and Long compare after truncation, so "4294967297" equals Integer 1; other
        // Number types compare by text, so "1.0" differs from a BigDecimal of 1. hashCode follows
        // the text, so it matches only between LazyNumber instances.
        if (obj instanceof Number) {
            final Number number = (Number) obj;
            if (number instanceof Integer) {
                return intValue() == number.intValue();
            }
            if (number instanceof Long) {
                return longValue() == number.longValue();
            }
            if (number instanceof Float) {
                return Float.parseFloat(value) == number.floatValue();
            }
            if (number instanceof Double) {
                return Double.parseDouble(value) == number.doubleValue();
            }
            return value.equals(number.toString());
        }
        return false;
    }
}
