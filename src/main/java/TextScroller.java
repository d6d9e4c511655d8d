import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text box of a fixed size that wraps its text into lines and shows as many as fit, from a first
 * line that scrollUp and scrollDown move.
 */
public class TextScroller
{
    private final int width;
    private final int height;
    private final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private String[] lines = new String[0];
    int firstLine = 0;

    public TextScroller(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public void setText(String text)
    {
        // New text always starts again from its first line.
        lines = TextWrap.wrapText(text, font, width, width, Integer.MAX_VALUE, null, 0);
        firstLine = 0;
    }

    private int visibleLines()
    {
        // Counts whole lines only: a height of 100 with a 17-pixel font gives 5 lines.
        return height / font.getHeight();
    }

    public void scrollUp()
    {
        if (firstLine > 0)
            firstLine--;
    }

    public void scrollDown()
    {
        // Stops once the last line is in view, so the box never scrolls past the end. When all
        // lines already fit, it never moves.
        if (firstLine + visibleLines() < lines.length)
            firstLine++;
    }

    public void paint(Graphics g)
    {
        g.setFont(font);
        g.setColor(0xffffff);
        int y = 0;
        for (int i = firstLine; i < lines.length && i < firstLine + visibleLines(); i++)
        {
            // Each line is drawn 2 pixels in from the left edge.
            g.drawString(lines[i], 2, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
        }
    }
}
