/*
 * Stand-in for the UI toolkit's image loader: loads the resource through MIDP's Image.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader
{
    public static Image loadImage(String path, Object owner, boolean cache) throws IOException
    {
        return Image.createImage(path);
    }
}
