/*
 * Draws with ImageEffects, PixelBuffer and ImageSprite into white or fresh images and reads single
 * pixels back, checking which pixels change and which stay as they were.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** ImageEffects, PixelBuffer and ImageSprite, drawn into an image. */
public class DrawingRulesTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.startAtCityForm();
    }

    /**
     * Reads one pixel and forces its alpha to 0xff, so comparisons look at colour only.
     */
    private static int pixel(Image image, int x, int y) {
        int[] p = new int[1];
        image.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0] | 0xff000000;
    }

    private static Image blank() {
        Image image = Image.createImage(20, 20);
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 20, 20);
        return image;
    }

    @Test
    public void gradientAndInvertedColours() {
        // Three steps from black to white give 0x7f per channel in the middle; one step gives just
        // the start colour and zero steps an empty array.
        assertArrayEquals(new int[]{0xff000000, 0xff7f7f7f, 0xffffffff}, ImageEffects.interpolateColors(0xff000000, 0xffffffff, 3));
        assertArrayEquals(new int[]{0x12345678}, ImageEffects.interpolateColors(0x12345678, 0, 1));
        assertEquals(0, ImageEffects.interpolateColors(0, 0, 0).length);
        // Inverting flips each colour channel, 0x12 to 0xed, and keeps the alpha 0x80.
        assertEquals(0x80edcba9, ImageEffects.invertColor(0x80123456));
    }

    @Test
    public void straightLinesDrawEitherWay() {
        Image image = blank();
        // Both lines run backwards, right to left and bottom to top, and must still set their
        // pixels while the row below stays white.
        ImageEffects.drawLine(0xff0000ff, 15, 5, 5, 5, image.getGraphics());
        ImageEffects.drawLine(0xff0000ff, 2, 18, 2, 8, image.getGraphics());
        assertEquals(0xff0000ff, pixel(image, 5, 5));
        assertEquals(0xff0000ff, pixel(image, 14, 5));
        assertEquals(0xff0000ff, pixel(image, 2, 12));
        assertEquals(0xffffffff, pixel(image, 5, 6));
    }

    @Test
    public void clippedRgbDrawsOnlyTheRowsAndColumnsInsideTheClip() {
        int[] rgb = new int[16];
        for (int i = 0; i < 16; i++) {
            rgb[i] = 0xff000000 | (i * 0x0f0f0f);
        }
        Image image = blank();
        // The source sits at (-2, -1), so image pixel (0, 0) takes source row 1, column 2, index 4
        // + 2; pixel (2, 0) would need column 4, past the 4-wide source, and row 2 lies below the
        // 2-high clip.
        ImageEffects.drawRgbClipped(rgb, -2, -1, 4, 4, false, 0, 0, 3, 2, image.getGraphics());
        assertEquals(rgb[4 + 2], pixel(image, 0, 0));
        assertEquals(rgb[8 + 3], pixel(image, 1, 1));
        assertEquals(0xffffffff, pixel(image, 2, 0));
        assertEquals(0xffffffff, pixel(image, 0, 2));
        Image untouched = blank();
        ImageEffects.drawRgbClipped(rgb, 10, 10, 4, 4, false, 0, 0, 3, 2, untouched.getGraphics());
        assertEquals(0xffffffff, pixel(untouched, 10, 10));
    }

    @Test
    public void pixelBufferFillsTheSameOnBothPaths() {
        for (boolean fullBuffer : new boolean[]{false, true}) {
            // rgbFallback is a static switch between the two fill paths; it is set back to false
            // after the loop for the other tests.
            AppConfig.rgbFallback = fullBuffer;
            Image image = blank();
            // A 12 by 3 fill from (-5, 2) covers columns -5 to 6 and rows 2 to 4, so (7, 2) and
            // (0, 5) stay white.
            new PixelBuffer(0xff00ff00).drawBuffer(-5, 2, 12, 3, image.getGraphics());
            assertEquals(0xff00ff00, pixel(image, 0, 2));
            assertEquals(0xff00ff00, pixel(image, 6, 4));
            assertEquals(0xffffffff, pixel(image, 7, 2));
            assertEquals(0xffffffff, pixel(image, 0, 5));
        }
        AppConfig.rgbFallback = false;
    }

    @Test
    public void imageSpriteFillsItsCellAndAnchorsTheImage() {
        Image image = Image.createImage(100, 100);
        // like.png is 40x30
        new ImageSprite(0x0000ff, "/like.png", Graphics.BOTTOM | Graphics.RIGHT, 0, 0).paint(0, 0, 100, 100, image.getGraphics());
        assertEquals(0xff0000ff, pixel(image, 59, 69));
        assertNotEquals(0xff0000ff, pixel(image, 60, 70));
        assertNotEquals(0xff0000ff, pixel(image, 99, 99));
        Image centred = Image.createImage(100, 100);
        // Centred with an x offset of 5, the image spans columns 35 to 74 and rows 35 to 64.
        new ImageSprite(0x0000ff, "/like.png", Graphics.HCENTER | Graphics.VCENTER, 5, 0).paint(0, 0, 100, 100, centred.getGraphics());
        assertEquals(0xff0000ff, pixel(centred, 34, 50));
        assertNotEquals(0xff0000ff, pixel(centred, 35, 35));
        assertNotEquals(0xff0000ff, pixel(centred, 74, 64));
    }
}
