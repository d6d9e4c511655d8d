/*
 * Checks the encoders by decoding their output with desktop libraries: ImageIO reads the PNG back
 * pixel by pixel, CRC32 rechecks every chunk, and Inflater unpacks the zlib streams.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

import org.junit.Test;

/** PNGEncoder and ZlibWriter: what they write decodes to what went in. */
public class EncoderRulesTest {

    @Test
    public void pngOfMoreThanOneStoredBlockDecodesToTheSamePixelsWithGoodCrcs() throws Exception {
        // Each row is 389 bytes, so the image data comes to 35399 bytes.
        int w = 97, h = 91; // 91 rows of 1 + 97 * 4 bytes: two stored blocks
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            // Mixes opaque pixels with pixels of alpha 0x80, so the alpha byte is checked as well
            // as the colour.
            argb[i] = (i * 2654435761L % 0xffffffffL) > 0x7fffffff ? 0xff000000 | i * 7919 : 0x80000000 | i;
        }
        byte[] png = PNGEncoder.encode(w, h, argb);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(w, image.getWidth());
        for (int i = 0; i < argb.length; i++) {
            assertEquals(argb[i], image.getRGB(i % w, i / w));
        }
        // Skips the 8-byte signature, then reads each chunk's length, its type and data, and its
        // CRC in turn; the CRC covers type and data.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8));
        int chunks = 0;
        while (in.available() > 0) {
            byte[] typeAndData = new byte[4 + in.readInt()];
            in.readFully(typeAndData);
            CRC32 crc = new CRC32();
            crc.update(typeAndData);
            assertEquals((int) crc.getValue(), in.readInt());
            chunks++;
        }
        assertEquals(3, chunks);
    }

    @Test
    public void zlibStreamsInflateAndPassTheirAdler32Check() throws Exception {
        for (int size : new int[]{0, 32000, 32001, 70000}) {
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++) {
                data[i] = (byte) (i * 31 + i / 7);
            }
            Inflater inflater = new Inflater();
            inflater.setInput(ZlibWriter.deflateStored(data));
            // One spare byte past the size lets any extra output show in the count; finished means
            // the stream's end, with its Adler-32 check, was reached.
            byte[] out = new byte[size + 1];
            assertEquals(size, inflater.inflate(out));
            assertTrue(inflater.finished());
            assertArrayEquals(data, Arrays.copyOf(out, size));
        }
    }
}
