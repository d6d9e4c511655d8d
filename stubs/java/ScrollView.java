/*
 * Stand-in for the UI toolkit's scroll view that a scroll bar moves: a page size and an offset.
 */
public class ScrollView
{
    public int pageSize;
    public int offset;

    public void scrollBy(int delta)
    {
        offset += delta;
    }

    public void scrollTo(int offset, boolean animate)
    {
        this.offset = offset;
    }
}
