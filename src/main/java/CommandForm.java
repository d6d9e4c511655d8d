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

    public void attachCommand(AppCommand cmd)
    {
        super.addCommand(cmd);
    }

    public void setCommandHandler(CommandHandler2 handler)
    {
        super.setCommandListener(new CommandListenerAdapter(handler,this));
    }

    /**
     * Both size getters always return 0.
     */
    public int getWidth() { return 0;}

    public int getHeight() { return 0;}

    public void sizeChanged (int w, int h)
    {
    }
}
