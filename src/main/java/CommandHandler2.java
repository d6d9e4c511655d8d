/*
 * Callback taking a command and a SizeListener; DateModel handles its editor's commands through
 * it.
 */
import javax.microedition.lcdui.Command;

public interface CommandHandler2
{
    public void commandAction(Command c, SizeListener l);
}
