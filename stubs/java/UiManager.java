/*
 * Stand-in for the UI toolkit's manager: the current toolkit screen, the display it is shown on
 * and the editor's OK and Cancel commands.
 */
import javax.microedition.lcdui.Command;

public class UiManager
{
    public static ScreenHost currentScreen;
    public static DisplayManager displayManager;
    public static final Command okCommand = new Command("OK", Command.OK, 1);
    public static final Command cancelCommand = new Command("Cancel", Command.CANCEL, 1);

    public static void reset()
    {
        currentScreen = null;
    }
}
