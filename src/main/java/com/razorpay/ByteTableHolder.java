/*
 * Holds two static byte tables and a cached receiver object, and forwards three calls to a class
 * and methods found by reflection. initEncodedBytes fills data, which decodeString turns into
 * class and method names; each invoke method looks the method up, calls it on cachedInstance and
 * returns its result. Most methods also step the shared counters counterA and counterB. The invoke
 * methods index data directly, so initEncodedBytes must have run before any of them.
 */
package com.razorpay;

public class ByteTableHolder {

    /**
     * Table read by decodeString; every class and method name the invoke methods look up is built
     * from a run of its bytes, so changing its contents changes those names.
     */
    private static byte[] data;
    public static byte[] payload;

    private static int tableSeed;

    /**
     * Shared step counters; each update reduces a non-negative sum modulo 128, so starting from
     * zero they stay between 0 and 127.
     */
    private static int counterA;
    private static int counterB;

    /**
     * Receiver passed to every reflective invoke call in this class.
     */
    private static Object cachedInstance;

    // Fills the payload table; both branches copy the same bytes
    static void initTable() {
        try {
            int current = counterB;
            // The mask-and-or sum equals current + 0x23; for current 10, (10 & 35) + (10 | 35) is
            // 2 + 43 = 45, so counterA becomes 45 and the odd sum picks the first branch.
            int mixed = (current & 0x23) + (current | 0x23);
            counterA = mixed % 128;
            if ((mixed % 2 == 0 ? 0 : 1) != 0) {
                byte[] result = new byte[6196];
                // Exactly 6196 bytes are copied, so payload has that length whichever branch runs.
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
            // Equals updated + 0x71 by the identity ((a | b) << 1) - (a ^ b) = a + b.
            int next = ((updated | 0x71) << 1) - (updated ^ 0x71);
            counterB = next % 128;
            int parity = next % 2;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @SuppressWarnings("CharsetObjectCanBeUsed")
    private static void initEncodedBytes() {
        try {
            // By the same sum identity this is counterB + 0x75, reduced modulo 128 into counterA.
            int seedA = (counterB & 0x75) + (counterB | 0x75);
            counterA = seedA % 128;
            int mod = seedA % 2;

            String encoded = "";
            byte[] bytes = new byte[548];
            // Only 548 bytes are kept, which fixes the length of the table that decodeString and
            // the invoke methods index into.
            System.arraycopy(encoded.getBytes("ISO-8859-1"), 0, bytes, 0, 548);
            data = bytes;

            tableSeed = 153;
            int seedB = (counterA ^ 0x71) + ((counterA & 0x71) << 1);
            counterB = seedB % 128;
            mod = seedB % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a string from the byte table by adding up consecutive table bytes.
    private static String decodeString(int offset, int length, int key) {
        int seedA = (counterA | 0x67) << 1;
        // seedB is counterA + 0x67 by the sum identity.
        int seedB = seedA - (counterA ^ 0x67);
        counterB = seedB % 128;
        int mod = seedB % 2;

        byte[] bytes = data;

        // This is offset + 4; the loop adds one before each read, so the first table byte read is
        // data[offset + 5].
        int hashInt = (offset & 4) + (offset | 4);
        // This is length + 1, the number of bytes written to the output.
        int hashLen = ((length | 1) << 1) - (length ^ 1);
        int hashValue = 119 - key;
        boolean condition = bytes == null;

        byte[] outBytes = new byte[hashLen];
        int index = 0;
        if (condition) {
            int valueIntCounter1 = (counterA & 21) + (counterA | 21);
            counterB = valueIntCounter1 % 128;
            int valueMod1 = valueIntCounter1 % 2;

            int valueIntCounter2 = (counterB + 33);
            counterA = valueIntCounter2 % 128;
            int valueMod2 = valueIntCounter2 % 2;

            // With no table, the start value becomes hashLen + hashInt instead of 119 - key.
            int valueFromLen = (hashLen | hashInt) << 1;
            int valueFromHash = hashLen ^ hashInt;
            hashValue = valueFromLen - valueFromHash;
        }

        while (true) {
            hashInt = ((hashInt & 1) << 1) + (hashInt ^ 1);
            // 0xffffffaa is ~0x55, so shifted is index - 86, and the next line adds 87, making
            // nextIndex equal to index + 1.
            int shifted = (index & ~0x55) + (index | 0xffffffaa);
            int nextIndex = ((shifted & 87) << 1) + (shifted ^ 87);
            // Each output byte is the running sum so far, cut to a byte; for offset 0, length 2
            // and key 119 the bytes are 0, data[5], then data[5] + data[6].
            outBytes[index] = (byte) hashValue;

            // The exit test follows the write, so exactly hashLen bytes are stored and the table
            // is read hashLen - 1 times.
            if (nextIndex == hashLen) {
                // The hibyte constructor with 0 maps each byte to the char with the same low eight
                // bits, so bytes 0x80 to 0xFF become chars U+0080 to U+00FF.
                String out = new String(outBytes, 0);
                int valueIntCounter3 = (counterB + 109);
                counterA = valueIntCounter3 % 128;
                if (valueIntCounter3 % 2 == 0) {
                    int trap = 89 / 0;
                }
                return out;
            }

            int currentByte = bytes[hashInt];
            int sum = ((hashValue | currentByte) << 1) - (hashValue ^ currentByte);
            hashValue = sum;
            index = nextIndex;
        }
    }

    public static Object invokeWithCharIntInt(char ch, int first, int second) {
        try {
            int seedA = (counterA ^ 125) + ((counterA & 125) << 1);
            counterB = seedA % 128;
            int mod = seedA % 2;

            // A null receiver only works if the resolved method is static, since reflection
            // rejects a null target for an instance method.
            Object instance = cachedInstance;

            seedA = (counterA & 13) + (counterA | 13);
            counterB = seedA % 128;
            mod = seedA % 2;

            seedA = (counterA | 9) << 1;
            counterB = (seedA - (counterA ^ 9)) % 128;
            mod = (seedA - (counterA ^ 9)) % 2;

            Object result;
            try {
                // All three invoke methods decode the class name from the same arguments, so they
                // target one class; here the method takes a char and two ints (Integer.TYPE is
                // int.class), and reflection unboxes the boxed arguments.
                result = Class.forName(decodeString((short) 166, (byte) data[236], (byte) data[64]))
                        .getMethod(decodeString((short) (-data[73]), (byte) data[136], (byte) (-data[73])), new Class[]{char.class, Integer.TYPE, int.class})
                        .invoke(instance, new Object[]{ch, Integer.valueOf(first), Integer.valueOf(second)});
            } catch (Throwable e) {
                // unwrap the reflective wrapper and rethrow the real failure
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                // An exception without a cause is rethrown unchanged.
                throw e;
            }

            int valueCounterA = (counterA + 9);
            counterB = valueCounterA % 128;
            if (valueCounterA % 2 != 0) {
                ((ByteTableHolder) null).superHashCode();
            }

            return result;
        } catch (Throwable undeclared) {
            // Checked exceptions from the reflective call leave through rethrow without being
            // declared.
            throw rethrow(undeclared);
        }
    }

    public static int invokeIntMethod(int value) {
        try {
            int seedA = (counterA | 53) << 1;
            int seedB = seedA - (counterA ^ 53);
            counterB = seedB % 128;
            int mod = seedB % 2;

            Object instance;
            if (mod != 0) {
                instance = cachedInstance;
                int trap = (65 / 0);
            } else {
                instance = cachedInstance;
            }

            // This is counterA + 109.
            int valueCounterA = counterA + 110 - 1;
            counterB = valueCounterA % 128;
            valueCounterA = valueCounterA % 2;

            int result;
            try {
                // The cast unboxes the returned Integer; a null or non-Integer return throws
                // inside the inner try and then leaves through rethrow.
                result = (int) Class.forName(decodeString((short) 166, (byte) data[236], (byte) data[64]))
                        .getMethod(decodeString((short) 301, (byte) data[136], (byte) data[33]), new Class[]{int.class})
                        .invoke(instance, new Object[]{value});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            int valueCounterB = counterB + 93;
            counterA = valueCounterB % 128;
            int modAfter = valueCounterB % 2;
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static int invokeObjectMethod(Object target) {
        try {
            int seedA = ((counterA | 9) << 1) - (counterA ^ 9);
            counterB = seedA % 128;
            int mod = seedA % 2;

            Object instance = cachedInstance;

            seedA = (counterB & 29) + (counterB | 29);
            counterA = seedA % 128;
            mod = seedA % 2;

            seedA = (counterA & 51) + (counterA | 51);
            counterB = seedA % 128;
            mod = seedA % 2;

            int result;
            try {
                // Same class lookup as the other invoke methods; the method takes one Object
                // parameter, so target may be any reference.
                result = (int) Class.forName(decodeString((short) 166, (byte) data[236], (byte) data[64]))
                        .getMethod(decodeString((short) 461, (byte) data[136], (byte) data[32]), new Class[]{Object.class})
                        .invoke(instance, new Object[]{target});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            seedA = ((counterB | 0x6d) << 1) - (counterB ^ 0x6d);
            counterA = seedA % 128;
            mod = seedA % 2;
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so any Throwable, checked or not, is thrown as it
        // is; the RuntimeException return type only lets callers write throw rethrow(x) so the
        // compiler treats the call as ending the path.
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns Object's own hashCode for this instance, bypassing any override.
        return super.hashCode();
    }
}
