import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * MIDP CommandListener that forwards each command to a CommandHandler2, naming the screen it was
 * built for as the source.
 */
public class CommandListenerAdapter implements CommandListener
{
    private final CommandHandler2 handler;
    private final SizeListener source;

    public CommandListenerAdapter(CommandHandler2 handler, SizeListener source)
    {
        this.handler = handler;
        this.source = source;
    }

    public void commandAction(Command c, Displayable d)
    {
        // The Displayable d is dropped, so the handler always sees the SizeListener this adapter
        // was built with.
        handler.commandAction(c, source);
    }
}
