package dev.lang;

/**
 * Bit mask helpers.
 */
public final class BitTools {

    private BitTools() {
    }

    /**
     * Checks if the bit (mask) is set in the value.
     * @param value - the value to check.
     * @param bit   - the bit mask.
     * @return true if any bit of the mask is set in the value.
     */
    public static boolean checkBit(int value, int bit) {
        return (value & bit) != 0;
    }
}
