/*
 * Stand-in for the UI toolkit's bitmap font: draws with the Graphics' own font.
 */
import javax.microedition.lcdui.Graphics;

public class BitmapFont
{
    public void drawChar(char c, int x, int y, int anchor, Graphics g)
    {
        g.drawChar(c, x, y, anchor);
    }
}
