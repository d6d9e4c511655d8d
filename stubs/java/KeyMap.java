/*
 * Stand-in for the UI toolkit's key map: FIRE is the action key.
 */
import javax.microedition.lcdui.Canvas;

public class KeyMap
{
    public boolean isActionKey(int key, int action)
    {
        return action == Canvas.FIRE;
    }
}
