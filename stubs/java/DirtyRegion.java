/*
 * Stand-in for the UI toolkit's dirty region: the bounding box of what needs repainting, with
 * right and bottom inclusive.
 */
public class DirtyRegion
{
    private boolean dirty;
    private int left, top, right, bottom;

    public void add(int left, int top, int right, int bottom)
    {
        if (!dirty)
        {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            dirty = true;
            return;
        }
        this.left = Math.min(this.left, left);
        this.top = Math.min(this.top, top);
        this.right = Math.max(this.right, right);
        this.bottom = Math.max(this.bottom, bottom);
    }

    public boolean isDirty() { return dirty; }

    public int getLeft() { return left; }

    public int getTop() { return top; }

    public int getRight() { return right; }

    public int getBottom() { return bottom; }

    public void clear()
    {
        dirty = false;
    }
}
