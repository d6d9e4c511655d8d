import javax.microedition.lcdui.Graphics;

/**
 * Utility methods to perform graphic transformations on the RGB data of an <code>Image</code>.
 */
public final class ImageEffects
{  


    /**
     * Creates an array of integer colors, beginning with the color <code>startColor</code> and ending with the color <code>endColor</code>.
     * The other colors are evenly distributed between them
     * @param startColor  
     * @param endColor
     * @param numColors
     * @return int[] the array of gradient colors
     */
    public static final int[] interpolateColors(int startColor, int endColor, int numColors) 
    {       
        // Zero or negative counts give an empty array rather than a NegativeArraySizeException.
        if (numColors <= 0) 
            return new int[0];
            
        int colors[] = new int[numColors];
        fillGradient(startColor,endColor,colors);        

        return colors;
    }    

    /**
    * Fills <code>colors</code> with a gradient from <code>startColor</code> to <code>endColor</code>
    * @param startColor the color to start with
    * @param endColor the color to end with
    * @param colors the array to fill with the gradient colors
    * @note The first color is set immediately to <code>startColor</code>.
    * The other colors are linearly interpolated for all the other storage spaces.
    */
    public static final void fillGradient(int startColor, int endColor, int colors[])
    {
        int numColors = colors.length;
        if(numColors == 0)
            return;
            
        // A single color is handled here so that numColors - 1 below is never zero.
        if(numColors == 1)
        {
            colors[0] = startColor;
            return;
        }
                
        // The unsigned shift keeps alpha in 0..255 without a mask, even when the top bit is set.
        int initial_a = startColor >>> 24;
        int initial_r = ((startColor >>> 16) & 0xff);
        int initial_g = ((startColor >>> 8) & 0xff);
        int initial_b = startColor & 0xff;

        int final_a = endColor >>> 24;
        int final_r = ((endColor >>> 16) & 0xff);
        int final_g = ((endColor >>> 8) & 0xff);
        int final_b = endColor & 0xff;
        
        // Per-step change in 8.8 fixed point. For example, red 0 to 255 over 3 colors gives (255
        // << 8) / 2 = 32640 per step. Division truncates, so the last entry can differ from
        // endColor by one per channel (255 over 8 colors ends at 254).
        int steps_a = ((final_a - initial_a) << 8) / (numColors - 1);
        int steps_r = ((final_r - initial_r) << 8) / (numColors - 1);
        int steps_g = ((final_g - initial_g) << 8) / (numColors - 1);
        int steps_b = ((final_b - initial_b) << 8) / (numColors - 1);
        
        int a = initial_a << 8;
        int r = initial_r << 8;
        int g = initial_g << 8;
        int b = initial_b << 8;
           
        // Index 0 is set exactly; later entries come from the accumulators below.
        colors[0] = startColor;
        for (int i = 1; i < numColors; i++){
            a += steps_a;
            r += steps_r;
            g += steps_g;
            b += steps_b;
            // Each shift drops the 8 fraction bits and moves the channel into place. With r =
            // 32640 (0x7F80), (r << 8) & 0xff0000 gives red 0x7F.
            colors[i] = ((a << 16) & 0xff000000) | ((r << 8) & 0xff0000) | ((g) & 0xff00) | ((b >>> 8));
        }                        
    }    
    


    /**
     * Gets the inverted version of the given color (also maintaining the same alpha).
     * @param argb the color in argb form
     * @return the inverted version
     */
    public static int invertColor(int argb)
    {        
        // Each color channel becomes 255 - c and alpha is kept. For example, 0x80102030 becomes
        // 0x80EFDFCF.
        return
          (argb & 0xff000000) |  //Alpha
          ((255 - ((argb & 0x00ff0000) >> 16)) << 16) |  //red 
          ((255 - ((argb & 0x0000ff00) >> 8)) << 8) |  //green
          (255 - (argb & 0x000000ff)); //blue
    }
    
    
    public static void drawLine(int argb, int x1,int y1, int x2, int y2, Graphics g)
    {
        // Both axes are sorted separately, so x1 <= x2 and y1 <= y2 from here on.
        if(y2 < y1)
        {
            //swap the y's
            int temp = y2;
            y2 = y1;
            y1 = temp;
        }

        if(x2 < x1)
        {
            //swap the x's
            int temp = x2;
            x2 = x1;
            x1 = temp;
        }

        // Axis-aligned lines use drawRGB, which can honor the alpha in argb. Graphics.setColor
        // ignores the top byte.
        if(x1 == x2 || y1 == y2)
        {
                int width = (x2-x1);
                // A zero span becomes 1, so a point or a one-pixel-thick line still draws.
                if(width == 0)
                    width = 1;

                int height = (y2-y1);
                if(height == 0)
                    height = 1;
                
                // The array holds exactly one row (horizontal) or one column (vertical, scanlength
                // 1), so drawRGB reads only in-range entries.
                int[] rgb = new int[Math.max(width,height)];
                for(int i=0;i<rgb.length;i++)
                    rgb[i] = argb;

                //use drawRgb to draw the line
                g.drawRGB(rgb, 0, width,x1,y1,width,height,true);
        }
       
        else
        {
            g.setColor(argb);
            g.drawLine(x1,y1,x2,y2);
        }
    }

    static int MAX_CHANNEL = 255;

	/**
	 * Draws an RGB image to a <code>Graphics</code> object, clipped to the current clip of <code>g</code>.
	 *
	 * @param g the graphics object to draw to
	 * @param rgbData an array of pixels in the image
	 * @param x the x position of the upper left corner of the image
	 * @param y the y position of the upper left corner of the image
	 * @param width the width of the image
	 * @param height the height of the image
	 * @param processAlpha <code>true</code> if the alpha component should be drawn, <code>false</code> if it should be ignored.
	 */
	public static void drawRgb(int[] rgbData, int x, int y, int width, int height,
			boolean processAlpha, Graphics g) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		drawRgbClipped(rgbData, x, y, width, height, processAlpha, clipX,
				clipY, clipW, clipH, g);

	}

	// Draws only the part of the RGB data that lies inside the given clip rectangle
	public static void drawRgbClipped(int[] rgbData, int x, int y, int width,
			int height, boolean processAlpha, int clipX, int clipY, int clipW,
			int clipH, Graphics g) {
		// Data that lies wholly outside the clip is skipped before any offset math.
		if (x + width < clipX || x > clipX + clipW || y + height < clipY
				|| y > clipY + clipH) {
			return;
		}

		int offset = 0;
		// The scanlength stays at the full source width, so rows stay aligned after a horizontal
		// crop.
		int scanlength = width;

		if (x < clipX) {
			// The left crop skips source columns. For x = -3 and clipX = 0, the offset is 3 and
			// the width shrinks by 3.
			offset = clipX - x;
			x = clipX;
		}
		width -= offset;

		if (x + width > clipX + clipW) {
			width = clipX + clipW - x;
		}

		if (width <= 0) {
			return;
		}

		if (y < clipY) {
			// The top crop skips whole source rows, each scanlength entries long.
			offset += (clipY - y) * scanlength;
			height -= clipY - y;
			y = clipY;
		}

		if (y + height > clipY + clipH) {
			height = clipY + clipH - y;
		}

		if (height <= 0) {
			return;
		}

		g.drawRGB(rgbData, offset, scanlength, x, y, width, height,
				processAlpha);
	}	
	
	
	
	//a gaussian blur is created from a 3x3 convolution kernel (a matrix with which pixels around
	//the given pixel contribute to the values of that pixel)
	public static byte[][] GAUSS_3X3 = {{1,2,1},{2,4,2},{1,2,1}};
	/**
	 * These weights sum to 57; the 3x3 kernel sums to 16.
	 */
	public static byte[][] GAUSS_5X5 = {{0,1,2,1,0},{1,3,5,3,1},{2,5,9,5,2},{1,3,5,3,1},{0,1,2,1,0}};
}
