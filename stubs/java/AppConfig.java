/*
 * Stand-in for the UI toolkit's device settings: whether RGB data is drawn from a full buffer.
 */
public class AppConfig
{
    public static boolean rgbFallback = false;

    public static boolean useRgbFallback()
    {
        return rgbFallback;
    }
}
