/*
 * Form item that shows a date, a time or both as text and opens a DateField editor to change the
 * value. setDate is the single path for new values: it cuts time-only values to the time of day,
 * rebuilds displayText from a Calendar in the item's timezone, and marks the item for relayout and
 * repaint. Digit keys, action keys and taps open a form built once around the DateField.
 * commandAction then commits or discards the field's value and returns to the screen that was
 * current. While editing is true, a cursor flipped by toggleCursor is drawn after the text.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Graphics;

public class DateModel extends FormItem implements CommandHandler2
{

    private Date date;
    /**
     * One of the DateField mode constants; it picks which of the date and time parts the text
     * shows.
     */
    private int mode;
    private TimeZone timeZone;

    /**
     * Cursor phase flipped by toggleCursor; while true, paintItem draws the '|' cursor.
     */
    private boolean editing;
    /**
     * Text size taken by layoutContent before any padding, so the cursor sits right after the text
     * and not at the padded edge.
     */
    private int cachedWidth;
    private int cachedHeight;
    /**
     * Time of the last cursor flip, which keeps flips more than 500 ms apart.
     */
    private long lastToggle;

    /**
     * Created by setDate on first use and then reused, always in the item's timezone.
     */
    private Calendar calendar;

    /**
     * Editor field and form, both built by the first openEditor call and then kept.
     */
    private DateField dateField;
    private CommandForm editorForm;

    public DateModel(String label, int mode)
    {
        this(label, mode, null, null);
    }
    public DateModel(String label, int mode, TimeZone timeZone, Resources style)
    {
        super(label, null, 3, style);
        this.mode = mode;
        // A null timezone falls back to the device default.
        if (timeZone != null)
            this.timeZone = timeZone;
        else
            this.timeZone = TimeZone.getDefault(); // device's timezone

        // Runs setDate so displayText starts as the placeholder pattern for the mode.
        setDate((Date) null);
    }


    public Date getDate()
    {
        return date;
    }


    public void setDate(Date date)
    {
        if (date != null)
        {
            // a time-only value keeps just the time of day
            if ( (mode == (DateField.TIME)) && (date.getTime() > 86400000L))
            {
                if (calendar == null)
                {
                    calendar = Calendar.getInstance();
                    calendar.setTimeZone(timeZone);
                }

                calendar.setTime(date);

                // Rebuilds the value as milliseconds since midnight in the item's timezone,
                // changing the caller's Date in place: 14:30:05.250 gives 250 + 5000 + 1800000 +
                // 50400000 = 52205250.
                date.setTime(calendar.get(Calendar.MILLISECOND) +
                             (calendar.get(Calendar.SECOND) * 1000) +
                             (calendar.get(Calendar.MINUTE) * 60 * 1000) +
                             (calendar.get(Calendar.HOUR_OF_DAY)   * 60 * 60 * 1000));
            }
        }

        this.date = date;
        // Keeps an already built editor field in step with the new value.
        if (dateField != null)
            dateField.setDate(date);

        if (date == null)
        {
            if ((mode == DateField.DATE) || (mode == DateField.DATE_TIME))
            {
                displayText = "YYYY-MM-DD";
                if (mode == DateField.DATE_TIME)
                    displayText += " hh:mm";
            }
            else if (mode == DateField.TIME)
                displayText = "hh:mm";
        }
        else
        {
            if (calendar == null)
            {
                calendar = Calendar.getInstance();
                calendar.setTimeZone(timeZone);
            }

            calendar.setTime(date);
            StringBuffer sb = new StringBuffer(10);

            //MM-DD-YYYY
            if ((mode == DateField.DATE) || (mode == DateField.DATE_TIME))
            {
	            int year  = calendar.get(Calendar.YEAR);
    	        int month = calendar.get(Calendar.MONTH);
        	    int day   = calendar.get(Calendar.DAY_OF_MONTH);
                
                // MONTH is zero-based, so indexes 0 to 8 (months 1 to 9) get a leading zero before
                // the +1; index 2, day 5 and year 987 give 03-05-0987.
                if (month < 9)
                    sb.append('0');
                month += 1;
                sb.append(month).append("-");
                if (day < 10)
                    sb.append('0');
            	sb.append(day).append("-");

                if (year < 10)
                    sb.append("000");
                else if (year < 100)
                    sb.append("00");
                else if (year < 1000)
                    sb.append("0");
            
            	sb.append(year);
                // A space separates the date from the time in DATE_TIME mode.
                if (mode == DateField.DATE_TIME)
                    sb.append(' ');
            }

            if ((mode == DateField.TIME) || (mode == DateField.DATE_TIME))
            {
                // Hours come from the 24-hour field and are padded to two digits, like the
                // minutes.
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                if (hours < 10)
                    sb.append('0');
                sb.append(hours).append(':');
            
                int minutes = calendar.get(Calendar.MINUTE);
                if (minutes < 10)
                    sb.append('0');
                sb.append(minutes);          
            }
            displayText = sb.toString();
        }

        // A laid-out item is flagged so its size is worked out again for the new text.
        if (isLaidOut())
        {
            needsRelayout = true;
            setLaidOut(false);
        }

        repaintItem();
    }
    

    public void paintItem(int x, int y, int width, int height, Graphics g)
    {
        super.paintItem(x, y, width, height, g);
        if (editing)
        {
            if (displayText == null)
            {
                g.setFont(placeholderFont);
                g.setColor(placeholderColor);
            }

            if (centered)
            {  // center alignment
                // Puts the cursor 2 px past the right end of centered text: with width 100 and
                // text width 40 it lands at x + 50 + 20 + 2 = x + 72.
                int cursorX = x + width / 2 + cachedWidth / 2 + 2;
                // Moves the cursor down to the last line when the text spans more than one.
                if (cachedHeight > 0)
                    y += cachedHeight - getLineHeight();
                g.drawChar('|', cursorX, y, Graphics.TOP | Graphics.LEFT);
            }
            else // left align
            {
                int cursorX = x + cachedWidth + 2;
                if (cachedHeight > 0)
                    y += cachedHeight - getLineHeight();
                if (bitmapFont != null)
                    bitmapFont.drawChar('|', cursorX, y, Graphics.TOP | Graphics.LEFT, g);
                else
                    g.drawChar('|', cursorX, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }


    protected void layoutContent(int width, int leftWidth, int rightWidth)
    {
        // Refreshes the placeholder text before the superclass measures it.
        if (date == null)
            setDate((Date) null);

        super.layoutContent(width, leftWidth, rightWidth);

        // make sure date text fits
        cachedWidth = contentWidth;
        cachedHeight = contentHeight;
        if (widthSpec != null)
        {
            if (contentWidth < widthSpec.resolve(width))
                contentWidth = widthSpec.resolve(width);
        }

        // A height spec may raise the height; otherwise the item is at least one line tall, and
        // cachedHeight follows so the cursor offset in paintItem is zero.
        if (heightSpec != null && contentHeight < heightSpec.resolve(leftWidth))
        {
            contentHeight = heightSpec.resolve(leftWidth);
        }
        else if (contentHeight < getLineHeight())
        {
            contentHeight = getLineHeight();
            cachedHeight = contentHeight;
        }
    }



    protected String getTypeName()
    {
        return "datefield";
    }


    public void setStyle(Resources style)
    {
        super.setStyle(style);
    }


    /**
     * Flips the cursor phase and returns true only if more than 500 ms have passed since the last
     * flip, so a caller can repaint just then; calls at 1000, 1300 and 1600 ms flip, skip and
     * flip.
     */
    public boolean toggleCursor()
    {
        long time = System.currentTimeMillis();
        if ((time - lastToggle) > 500L)
        {
            lastToggle = time;
            editing = !editing;
            return true;
        }
        return false;
    }


    protected void onHide(Resources style)
    {
        super.onHide(style);
        // Clears the cursor phase so a hidden item doesn't come back with the cursor drawn.
        editing = false;
    }


    protected synchronized boolean handleInput(int key, int action)
    {
        // Digits and the action key open the editor and consume the event; any other key is left
        // unhandled.
        if (((key >= '0') && (key <= '9')) ||  (getKeyMap().isActionKey(key, action)) )
        {
            openEditor();
            return true;
        }
        return false;
    }


    protected boolean handleSpecialKey(int key, int action)
    {
        // Key code -8 is consumed here with no effect, so the superclass never handles it.
        if (key == -8)
        {
            return true;
        }
        return super.handleSpecialKey(key, action);
    }


    private void openEditor()
    {
        if (dateField == null)
        {
            dateField = new DateField(getLabelText(), mode, timeZone);
            dateField.setDate(date);
            editorForm = new CommandForm(UiManager.currentScreen.getTitle());
            editorForm.append(dateField);
            editorForm.attachCommand(UiManager.okCommand);
            editorForm.attachCommand(UiManager.cancelCommand);
            editorForm.setCommandHandler(this);
        }
        // The screen is recorded on every open, because commandAction goes back to it.
        returnScreen = UiManager.currentScreen;
        UiManager.displayManager.setCurrent(editorForm);
    }


    public void commandAction(Command cmd, SizeListener list)
    {
        // Cancel puts the stored value back into the field so the next open shows it; any other
        // command commits the field's value through setDate and notifies listeners.
        if (cmd == UiManager.cancelCommand)
            dateField.setDate(date);
        else
        {
            setDate(dateField.getDate());
            fireStateChanged();
        }
        UiManager.displayManager.setCurrent(returnScreen);
    }


    protected boolean handlePress(int x, int y)
    {
        // A press inside the item opens the editor; other presses go to the superclass.
        if (containsPoint(x, y))
        {
            openEditor();
            return true;
        }
        return super.handlePress(x, y);
    }

}
