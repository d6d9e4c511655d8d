import javax.microedition.lcdui.Command;

/**
 * Receives the commands that a CommandActionAdapter forwards.
 */
public interface CommandDispatcher
{
    /**
     * cmd is the MIDP Command the user chose.
     */
    public void dispatch(Command cmd);
}
