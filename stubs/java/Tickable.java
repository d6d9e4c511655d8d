/*
 * Stand-in for the UI toolkit's tickable: something the repaint loop advances on every pass.
 */
public interface Tickable
{
    public void tick(long time, DirtyRegion region);
}
