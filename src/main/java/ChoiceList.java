import javax.microedition.lcdui.List;

/**
 * List that sends commands to a CommandHandler2 through an adapter, like CommandForm.
 */
public class ChoiceList extends List implements SizeListener
{

    public ChoiceList(String title, int listType)
    {
        super(title, listType);
    }

    public void setCommandListener(CommandHandler2 handler)
    {
        // Wraps the handler so that commands reach it with this list as the source, not the
        // Displayable.
        super.setCommandListener(new CommandListenerAdapter(handler, this));
    }

    public void sizeChanged(int w, int h)
    {
    }
}
