import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

/**
 * Form that takes AppCommand objects and sends commands to a CommandHandler2 through an adapter.
 */
public class CommandForm extends Form implements SizeListener
{

    public CommandForm(String title)
    {
        super(title);
    }

    public void attachCommand(Command cmd)
    {
        super.addCommand(cmd);
    }

    public void setCommandHandler(CommandHandler2 handler)
    {
        super.setCommandListener(new CommandListenerAdapter(handler,this));
    }

    /**
     * Both size getters hand on to the Form's own, which the host lays the form out by.
     */
    public int getWidth() { return super.getWidth();}

    public int getHeight() { return super.getHeight();}

    public void sizeChanged (int w, int h)
    {
    }
}
