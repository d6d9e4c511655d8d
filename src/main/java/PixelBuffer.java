/*
 * Fills a rectangle with one ARGB colour drawn from a cached int array. When nativeSupported, the
 * flag from AppConfig.useRgbFallback, is set, it keeps a full width-by-height array and draws
 * through ImageEffects.drawRgb. Otherwise it keeps a single row and calls Graphics.drawRGB with a
 * scan length of zero, which repeats that row on every line. If drawRGB throws, the buffer
 * switches to the first mode for good.
 */
import javax.microedition.lcdui.Graphics;

public class PixelBuffer extends CachedDrawable {

    private int color;

    private transient int[] pixels;
    private transient int cachedWidth;
    private int cachedHeight;

    private boolean nativeSupported;

    public PixelBuffer(int color)
    {
        nativeSupported = AppConfig.useRgbFallback();
        this.color = color;
    }


    public void drawBuffer(int x, int y, int width, int height, Graphics g)
    {
        if (nativeSupported)
        {

            // The full array is rebuilt only when either dimension changes.
            if ((width != cachedWidth) || (height != cachedHeight))
            {
                cachedWidth = width;
                cachedHeight = height;
                int[] rgb = new int[width * height];
                for (int idx = (rgb.length - 1); idx >= 0; --idx)
                    rgb[idx] = color;

                pixels = rgb;
            }
        }

        // The one-row array is rebuilt when the width changes; right after a full rebuild the
        // widths already match, so this step is skipped.
        if (width != cachedWidth)
        {
            cachedWidth = width;
            int[] rgb = new int[width];
            for (int idx = (rgb.length - 1); idx >= 0; --idx)
                rgb[idx] = color;

            pixels = rgb;
        }

        if (nativeSupported)
            ImageEffects.drawRgb (pixels, x, y, width, height,true,g);
        else
        {
            // Clips off the part left of or above the origin: x = -5 with width 20 becomes x = 0
            // and width 15, and nothing is drawn once the width or height reaches zero.
            if (x < 0)
            {
                width += x;
                x = 0;
            }
            if (width <= 0)
                return;
            if (y < 0)
            {
                height += y;
                y = 0;
            }
            if (height <= 0)
                return;
		try
		{
            g.drawRGB(pixels, 0, 0, x, y, width, height, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			nativeSupported = true;
                cachedWidth = width;
                cachedHeight = height;
                int[] rgb = new int[width * height];
                for (int idx = (rgb.length - 1); idx >= 0; --idx)
                    rgb[idx] = color;

                pixels = rgb;
                ImageEffects.drawRgb ( rgb,x,y,width,height,true,g);
		}
        }
    }



    public void invalidate()
    {
        // Zeroing the width makes the next draw rebuild the array.
        pixels = null;
        cachedWidth = 0;
    }

    public PixelBuffer()
    {
    }
}
