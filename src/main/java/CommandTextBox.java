import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

/**
 * TextBox that takes AppCommand objects and sends commands to a CommandHandler2 through an
 * adapter. Both size getters hand on to the TextBox's own.
 */
public class CommandTextBox extends TextBox implements SizeListener
{

    public CommandTextBox(String title, String text, int maxSize, int constraints)
    {
        super(title, text, maxSize, constraints);
    }

    public void attachCommand(Command cmd)
    {
        super.addCommand(cmd);
    }

    public void setCommandHandler(CommandHandler2 handler)
    {
        super.setCommandListener(new CommandListenerAdapter(handler,this));
    }
 
    public int getWidth() { return super.getWidth();}

    public int getHeight() { return super.getHeight();}

    public void sizeChanged (int w, int h)
    {
    }
 

}
