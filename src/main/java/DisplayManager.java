/*
 * Hands screens to a MIDlet's Display and reads back the one shown; get builds a new wrapper on
 * each call around that MIDlet's single Display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Shows screens on a MIDlet's Display.
 */
public class DisplayManager
{
    private final Display display;

    private DisplayManager(Display display)
    {
        this.display = display;
    }

    /**
     * The constructor is private, so get is the only way to obtain one.
     */
    public static DisplayManager get(MIDlet midlet)
    {
        return new DisplayManager(Display.getDisplay(midlet));
    }

    public void setCurrent(Displayable displayable)
    {
        display.setCurrent(displayable);
    }

    public Displayable getCurrent()
    {
        return display.getCurrent();
    }
}
