import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that sends commands to a CommandHandler2 through an adapter, like CommandForm. paint
 * hands on to paintScreen, which hands on to paintContent; keyPressed hands on to handleKey.
 */
public abstract class BaseScreen extends Canvas implements SizeListener
{

    /**
     * Hands MIDP an adapter, so the handler receives this screen as the command's source instead
     * of the Displayable the host passes.
     */
    public void setCommandListener(CommandHandler2 handler)
    {
        super.setCommandListener(new CommandListenerAdapter(handler, this));
    }

    /** Stays in the host's normal mode: in full-screen mode the host shows no command menu. */
    public void setFullScreen(boolean fullScreen)
    {
    }

    /**
     * A MIDP Canvas draws no scroll bar of its own, so there is nothing to hide.
     */
    public void setScrollBarHidden(boolean hidden)
    {
    }

    public int getScreenWidth()
    {
        return getWidth();
    }

    public int screenWidth()
    {
        return getWidth();
    }

    public int screenHeight()
    {
        return getHeight();
    }

    public void redraw()
    {
        repaint();
    }

    public void requestRepaint()
    {
        repaint();
    }

    public void refresh()
    {
        repaint();
    }

    /**
     * These four methods all return the MIDP game action for keyCode, or 0 when the key has none.
     */
    public int toGameAction(int keyCode)
    {
        return getGameAction(keyCode);
    }

    public int getKeyAction(int keyCode)
    {
        return getGameAction(keyCode);
    }

    public int gameActionOf(int keyCode)
    {
        return getGameAction(keyCode);
    }

    public int keyAction(int keyCode)
    {
        return getGameAction(keyCode);
    }

    /**
     * Each paint step only hands on to the next, so a subclass can override whichever level it
     * needs; the default draws nothing.
     */
    protected void paint(Graphics g)
    {
        paintScreen(g);
    }

    protected void paintScreen(Graphics g)
    {
        paintContent(g);
    }

    protected void paintContent(Graphics g)
    {
    }

    protected void keyPressed(int keyCode)
    {
        handleKey(keyCode);
    }

    protected void handleKey(int keyCode)
    {
    }

    /**
     * Size changes need no work here; subclasses may override this.
     */
    public void sizeChanged(int w, int h)
    {
    }
}
