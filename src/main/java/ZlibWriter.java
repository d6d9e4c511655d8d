/*
 * Wraps bytes in a zlib stream without compressing them. It writes a two-byte header, then the
 * data in stored deflate blocks of at most 32000 bytes, then an Adler-32 checksum of all input.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class ZlibWriter {

    public static byte[] deflateStored(byte[] buf) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream(buf.length + 6 + ((buf.length / 32000) * 5));
        DataOutputStream out = new DataOutputStream(bout);

        // zlib header
        int cm = 8; // deflate
        int cinfo = 0; // 256
        out.writeByte((cinfo << 4) | cm);
        int flg = 0; // fcheck[4..0], fdict[5], flevel[7..6]
        // Makes (CMF*256 + FLG) a multiple of 31: with CMF 8, 2048 % 31 is 2, so FLG is 29, and
        // 2077 is 31 * 67.
        flg = (31 - ((((cinfo << 4) | cm) << 8) % 31)) % 31;
        out.writeByte(flg);

        // deflate image data
        int pos = 0;
        // A 64000-byte input gives one non-final 32000-byte block and a final 32000-byte one; an
        // empty input gives one empty final block.
        while ((buf.length - pos) > 32000) {
            writeBlock(out, false, buf, pos, (char) 32000);
            pos += 32000;
        }
        writeBlock(out, true, buf, pos, (char) (buf.length - pos));

        // zlib tailer
        out.writeInt(adler32(buf));

        return bout.toByteArray();
    }

    private static void writeBlock(DataOutputStream out, boolean last, byte[] buf, int pos, char len) throws IOException {
        // block header
        out.writeByte(last ? 1 : 0);
        // length
        out.writeByte(len & 0xff);
        out.writeByte((len & 0xff00) >> 8);
        // one's complement of length
        out.writeByte(~len & 0xff);
        out.writeByte((~len & 0xff00) >> 8);
        out.write(buf, pos, len);
    }

    private static int adler32(byte[] buf) {
        int a = 1;
        int b = 0;
        for (int i = 0; i < buf.length; i++) {
            int n = buf[i];
            if (n < 0) {
                n = 256 + n;
            }
            a = (a + n) % 65521;
            b = (b + a) % 65521;
        }
        return (b << 16) + a;
    }
}
