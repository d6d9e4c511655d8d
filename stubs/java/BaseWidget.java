/*
 * Stand-in for the UI toolkit's widget base: box sizes, layout state and the scroll view it
 * moves. relayout hands on to layoutThumb and paint to drawThumb.
 */
import javax.microedition.lcdui.Graphics;

public abstract class BaseWidget
{
    protected boolean laidOut;
    protected int laidOutLength;
    protected int thickness = 2;
    protected int marginTop, marginBottom, paddingTop, paddingBottom;
    protected int borderWidth;
    protected int thumbWidth, trackLength;
    public ScrollView scrollView = new ScrollView();

    public BaseWidget()
    {
    }

    public BaseWidget(Resources bundle)
    {
        loadAttributes(bundle);
    }

    public void loadAttributes(Resources bundle)
    {
    }

    protected int borderTop()
    {
        return borderWidth;
    }

    protected int borderBottom()
    {
        return borderWidth;
    }

    public void relayout(int frameStartX, int frameStartY, int frameLength)
    {
        layoutThumb(frameStartX, frameStartY, frameLength);
        laidOut = true;
    }

    protected void layoutThumb(int frameStartX, int frameStartY, int frameLength)
    {
    }

    public void paint(int xOffset, int yOffset, int width, int height, Graphics g)
    {
        drawThumb(xOffset, yOffset, height, height, g);
    }

    protected void drawThumb(int xOffset, int yOffset, int length, int virtualFrameLength, Graphics g)
    {
    }

    protected String getTypeName()
    {
        return "widget";
    }

    protected boolean handlePress(int x, int y)
    {
        return false;
    }

    protected boolean handleDrag(int x, int y)
    {
        return false;
    }

    protected boolean autoScroll(int x, int y)
    {
        return false;
    }
}
