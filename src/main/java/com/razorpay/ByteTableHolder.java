package com.razorpay;

public class ByteTableHolder {

    private static final byte[] data;
    public static byte[] payload;

    private static int counterA;
    private static int counterB;

    // Fills the payload table; both branches copy the same bytes
    static void initTable() {
        try {
            int current = counterB;
            int mixed = (current & 0x23) + (current | 0x23);
            counterA = mixed % 128;
            if ((mixed % 2 == 0 ? 0 : 1) != 0) {
                byte[] result = new byte[6196];
                System.arraycopy(""
                        .getBytes("ISO-8859-1"), 0, result, 0, 6196);
                payload = result;
            } else {
                byte[] result = new byte[6196];
                System.arraycopy(""
                        .getBytes("ISO-8859-1"), 0, result, 0, 6196);
                payload = result;
                int length = ((Object[]) null).length;
            }
            int updated = counterA;
            int next = ((updated | 0x71) << 1) - (updated ^ 0x71);
            counterB = next % 128;
            int parity = next % 2;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
