/*
 * Stand-in for the UI toolkit's size spec: a fixed number of pixels, whatever the space offered.
 */
public class ScrollInfo
{
    private final int pixels;

    public ScrollInfo(int pixels)
    {
        this.pixels = pixels;
    }

    public int resolve(int available)
    {
        return pixels;
    }

    public int getOffset(int available)
    {
        return pixels;
    }

    public int getBarWidth(int available)
    {
        return pixels;
    }
}
