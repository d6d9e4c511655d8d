/**
 * Receives a new width and height through one sizeChanged call.
 */
public  interface SizeListener
{
    public void sizeChanged(int width, int height);
    
}
