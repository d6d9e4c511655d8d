import javax.microedition.lcdui.TextBox;

/**
 * TextBox that takes AppCommand objects and sends commands to a CommandHandler2 through an
 * adapter. Both size getters always return 0.
 */
public class CommandTextBox extends TextBox implements SizeListener
{

    public CommandTextBox(String title, String text, int maxSize, int constraints)
    {
        super(title, text, maxSize, constraints);
    }

    public void attachCommand(AppCommand cmd)
    {
        super.addCommand(cmd);
    }

    public void setCommandHandler(CommandHandler2 handler)
    {
        super.setCommandListener(new CommandListenerAdapter(handler,this));
    }
 
    public int getWidth() { return 0;}

    public int getHeight() { return 0;}

    public void sizeChanged (int w, int h)
    {
    }
 

}
