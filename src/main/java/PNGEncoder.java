import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes ARGB pixels as an RGBA PNG file. The image data goes through ZlibWriter's stored blocks,
 * since CLDC has no java.util.zip; the chunk CRCs are computed here.
 */
class PNGEncoder {

    private static int[] crcTable;

    /**
     * argb holds width * height pixels row by row at index y * width + x; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] encode(int width, int height, int[] argb) throws IOException {
        // each row is filter byte 0 (none) followed by R, G, B, A for every pixel
        byte[] raw = new byte[height * (1 + width * 4)];
        int pos = 0;
        for (int y = 0; y < height; y++) {
            raw[pos++] = 0;
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                raw[pos++] = (byte) (p >> 16);
                raw[pos++] = (byte) (p >> 8);
                raw[pos++] = (byte) p;
                raw[pos++] = (byte) (p >>> 24);
            }
        }
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bout);
        // The fixed eight-byte PNG signature, which must come before the first chunk.
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.writeByte(8); // bit depth
        h.writeByte(6); // colour type: RGBA
        h.writeByte(0); // compression: deflate
        h.writeByte(0); // filter method
        h.writeByte(0); // no interlace
        // The chunks must stay in this order, IHDR first and IEND last, or decoders reject the
        // file.
        writeChunk(out, "IHDR", header.toByteArray());
        writeChunk(out, "IDAT", ZlibWriter.deflateStored(raw));
        writeChunk(out, "IEND", new byte[0]);
        return bout.toByteArray();
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes();
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        // The CRC covers the type and the data but not the length. It starts from all ones and is
        // inverted at the end, as PNG's CRC-32 requires.
        int crc = update(0xffffffff, typeBytes);
        out.writeInt(~update(crc, data));
    }

    private static int update(int crc, byte[] data) {
        // The table is built on first use only; it is then reused for every chunk.
        if (crcTable == null) {
            int[] table = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 0; k < 8; k++) {
                    // 0xedb88320 is the reflected CRC-32 polynomial that PNG uses.
                    c = ((c & 1) != 0) ? (0xedb88320 ^ (c >>> 1)) : (c >>> 1);
                }
                table[n] = c;
            }
            crcTable = table;
        }
        for (int i = 0; i < data.length; i++) {
            // The & 0xff turns the sign-extended byte into a table index from 0 to 255.
            crc = crcTable[(crc ^ data[i]) & 0xff] ^ (crc >>> 8);
        }
        return crc;
    }
}
