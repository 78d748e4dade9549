// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * A QR code (ISO/IEC 18004, byte mode, error correction level L, versions 1 to 10, mask 0) drawn
 * as a PNG: the business card of user/getUserCode that another phone scans to add the person.
 */
final class MineQrCode {
    private MineQrCode() {
    }

    /** Level L: error correction codewords per block and number of blocks, index = version. */
    private static final int[] ECC_PER_BLOCK = {0, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18};
    private static final int[] BLOCKS = {0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4};
    static final int MAX_VERSION = 10;

    /** The modules (true = dark) of the smallest version that holds the text. */
    static boolean[][] encode(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (int version = 1; version <= MAX_VERSION; version++) {
            int capacityBits = dataCodewords(version) * 8;
            int countBits = version <= 9 ? 8 : 16;
            if (4 + countBits + data.length * 8 <= capacityBits) {
                return new MineQrCode.Builder(version).build(data, countBits);
            }
        }
        throw new IllegalArgumentException("text too long for a QR code of version " + MAX_VERSION);
    }

    /** PNG of the code, scale pixels per module, with the 4-module quiet zone. */
    static byte[] png(String text, int scale) throws IOException {
        boolean[][] m = encode(text);
        int size = m.length;
        int border = 4;
        int px = (size + 2 * border) * scale;
        BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < px; y++) {
            for (int x = 0; x < px; x++) {
                int mx = x / scale - border;
                int my = y / scale - border;
                boolean dark = mx >= 0 && my >= 0 && mx < size && my < size && m[my][mx];
                img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static int rawModules(int version) {
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int numAlign = version / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    static int dataCodewords(int version) {
        return rawModules(version) / 8 - ECC_PER_BLOCK[version] * BLOCKS[version];
    }

    private static final class Builder {
        private final int version;
        private final int size;
        private final boolean[][] modules;
        private final boolean[][] function;

        Builder(int version) {
            this.version = version;
            this.size = version * 4 + 17;
            this.modules = new boolean[size][size];
            this.function = new boolean[size][size];
        }

        boolean[][] build(byte[] data, int countBits) {
            drawFunctionPatterns();
            byte[] codewords = addEcc(dataBytes(data, countBits));
            placeData(codewords);
            applyMask();
            drawFormatBits(0);
            return modules;
        }

        private void set(int x, int y, boolean dark) {
            modules[y][x] = dark;
            function[y][x] = true;
        }

        private void drawFunctionPatterns() {
            for (int i = 0; i < size; i++) {
                set(6, i, i % 2 == 0);
                set(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);
            int[] align = alignmentPositions();
            int n = align.length;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if ((i == 0 && j == 0) || (i == 0 && j == n - 1) || (i == n - 1 && j == 0)) {
                        continue;
                    }
                    drawAlignment(align[i], align[j]);
                }
            }
            drawFormatBits(0);
            drawVersion();
        }

        private void drawFinder(int cx, int cy) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int x = cx + dx;
                    int y = cy + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        set(x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }

        private void drawAlignment(int cx, int cy) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    set(cx + dx, cy + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
            }
        }

        private int[] alignmentPositions() {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            int step = (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = numAlign - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        /** The 15 format bits: level L (01) and the mask, BCH-protected, at both places. */
        private void drawFormatBits(int mask) {
            int data = (1 << 3) | mask;
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = ((data << 10) | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(8, i, bit(bits, i));
            }
            set(8, 7, bit(bits, 6));
            set(8, 8, bit(bits, 7));
            set(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                set(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(8, size - 15 + i, bit(bits, i));
            }
            set(8, size - 8, true);
        }

        private void drawVersion() {
            if (version < 7) {
                return;
            }
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = (version << 12) | rem;
            for (int i = 0; i < 18; i++) {
                boolean b = bit(bits, i);
                int a = size - 11 + i % 3;
                int c = i / 3;
                set(a, c, b);
                set(c, a, b);
            }
        }

        /** Mode, count, bytes, terminator and pad codewords up to the version's data capacity. */
        private byte[] dataBytes(byte[] data, int countBits) {
            int capacity = dataCodewords(version);
            BitBuffer bb = new BitBuffer();
            bb.append(0x4, 4);
            bb.append(data.length, countBits);
            for (byte b : data) {
                bb.append(b & 0xFF, 8);
            }
            bb.append(0, Math.min(4, capacity * 8 - bb.length));
            bb.append(0, (8 - bb.length % 8) % 8);
            for (int pad = 0xEC; bb.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
                bb.append(pad, 8);
            }
            return bb.toBytes();
        }

        /** Splits into blocks, adds Reed-Solomon codewords to each and interleaves. */
        private byte[] addEcc(byte[] data) {
            int numBlocks = BLOCKS[version];
            int eccLen = ECC_PER_BLOCK[version];
            int raw = rawModules(version) / 8;
            int numShort = numBlocks - raw % numBlocks;
            int shortLen = raw / numBlocks;
            byte[] divisor = rsDivisor(eccLen);
            byte[][] blocks = new byte[numBlocks][];
            for (int i = 0, k = 0; i < numBlocks; i++) {
                int dataLen = shortLen - eccLen + (i < numShort ? 0 : 1);
                byte[] dat = new byte[dataLen];
                System.arraycopy(data, k, dat, 0, dataLen);
                k += dataLen;
                byte[] ecc = rsRemainder(dat, divisor);
                byte[] block = new byte[shortLen + 1];
                // A short block leaves one slot empty after its data, skipped when interleaving.
                System.arraycopy(dat, 0, block, 0, dataLen);
                System.arraycopy(ecc, 0, block, block.length - eccLen, eccLen);
                blocks[i] = block;
            }
            byte[] result = new byte[raw];
            int n = 0;
            for (int i = 0; i < shortLen + 1; i++) {
                for (int j = 0; j < numBlocks; j++) {
                    if (i != shortLen - eccLen || j >= numShort) {
                        result[n++] = blocks[j][i];
                    }
                }
            }
            return result;
        }

        private void placeData(byte[] data) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!function[y][x] && i < data.length * 8) {
                            modules[y][x] = bit(data[i >>> 3], 7 - (i & 7));
                            i++;
                        }
                    }
                }
            }
        }

        /** Mask 0: modules where (x + y) is even are inverted. */
        private void applyMask() {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (!function[y][x] && (x + y) % 2 == 0) {
                        modules[y][x] = !modules[y][x];
                    }
                }
            }
        }
    }

    static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    /** The generator polynomial of degree n over GF(256), highest coefficient (1) left out. */
    static byte[] rsDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    static byte[] rsRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /** Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xFF;
    }

    private static final class BitBuffer {
        private byte[] bytes = new byte[64];
        int length;

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                if (length / 8 >= bytes.length) {
                    bytes = java.util.Arrays.copyOf(bytes, bytes.length * 2);
                }
                if (((value >>> i) & 1) != 0) {
                    bytes[length / 8] |= (byte) (0x80 >>> (length % 8));
                }
                length++;
            }
        }

        byte[] toBytes() {
            return java.util.Arrays.copyOf(bytes, length / 8);
        }
    }
}
