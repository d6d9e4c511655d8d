/*
 * Stand-in for the UI toolkit's form item: a label and a line of text that it lays out and paints
 * with MIDP's Font, plus the input hooks a subclass overrides.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class FormItem
{
    protected String label;
    protected String displayText;
    protected Resources style;
    protected boolean needsRelayout;
    protected boolean centered;
    protected int contentWidth, contentHeight;
    protected ScrollInfo widthSpec, heightSpec;
    protected Font font = Font.getDefaultFont();
    protected Font placeholderFont = font;
    protected int placeholderColor = 0x808080;
    protected BitmapFont bitmapFont;
    protected ScreenHost returnScreen;
    private boolean laidOut;
    private final KeyMap keyMap = new KeyMap();

    public FormItem(String label, Image image, int layout, Resources style)
    {
        this.label = label;
        this.style = style;
    }

    public String getLabelText()
    {
        return label;
    }

    public boolean isLaidOut()
    {
        return laidOut;
    }

    public void setLaidOut(boolean laidOut)
    {
        this.laidOut = laidOut;
    }

    public int getLineHeight()
    {
        return font.getHeight();
    }

    public KeyMap getKeyMap()
    {
        return keyMap;
    }

    public void setStyle(Resources style)
    {
        this.style = style;
    }

    public void repaintItem()
    {
        if (UiManager.currentScreen != null)
            UiManager.currentScreen.repaint();
    }

    protected void fireStateChanged()
    {
    }

    protected void layoutContent(int width, int leftWidth, int rightWidth)
    {
        contentWidth = font.stringWidth(displayText);
        contentHeight = font.getHeight();
        laidOut = true;
    }

    public void paintItem(int x, int y, int width, int height, Graphics g)
    {
        g.setFont(font);
        g.drawString(displayText, x, y, Graphics.TOP | Graphics.LEFT);
    }

    protected boolean containsPoint(int x, int y)
    {
        return x >= 0 && y >= 0 && x < contentWidth && y < contentHeight;
    }

    protected void onHide(Resources style)
    {
    }

    protected boolean handleInput(int key, int action)
    {
        return false;
    }

    protected boolean handleSpecialKey(int key, int action)
    {
        return false;
    }

    protected boolean handlePress(int x, int y)
    {
        return false;
    }

    protected abstract String getTypeName();
}
