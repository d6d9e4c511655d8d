/*
 * Stand-in for the UI toolkit's screen: a MIDP Canvas that the repaint loop ticks and repaints.
 */
import javax.microedition.lcdui.Canvas;

public abstract class ScreenHost extends Canvas
{
    public long lastInputTime;

    public boolean isActive()
    {
        return isShown();
    }

    public void tick(long time, DirtyRegion region)
    {
    }

    /** Repaints from (left, top) up to, not including, (right, bottom). */
    public void repaintRegion(int left, int top, int right, int bottom)
    {
        repaint(left, top, right - left, bottom - top);
    }

    public void flushRepaints()
    {
        serviceRepaints();
    }
}
