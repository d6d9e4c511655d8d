/*
 * Checks toolkit pieces with the app running in the headless emulator: date formatting and
 * editing, scroll bar geometry and dragging, the repaint loop's ticking, and screen and command
 * hand-offs. Screen is a toolkit screen that always counts as active. It marks a fixed rectangle
 * dirty on each tick and records the last region it is asked to repaint. Tests that set the static
 * UiManager.currentScreen put it back to null at the end.
 */
import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** DateModel, ScrollBar, RepaintThread, ScreenManager and CommandActionAdapter. */
public class ToolkitRulesTest {

    static LoginMidlet midlet;

    @BeforeClass
    public static void startApp() throws Exception {
        // Kept for DisplayManager.get and ScreenManager.create.
        midlet = Phone.startAtCityForm();
    }

    static class Screen extends ScreenHost {
        final AtomicInteger ticks = new AtomicInteger();
        volatile int[] repainted;

        /**
         * Returns true so the repaint loop serves this screen though it is never shown.
         */
        public boolean isActive() {
            return true;
        }

        public void tick(long time, DirtyRegion region) {
            ticks.incrementAndGet();
            // Merged with the tickable's (0, 0, 1, 1), this gives a region from 0 to 10 across and
            // 0 to 12 down. It reaches repaintRegion as 0, 0, 11, 13.
            region.add(5, 6, 10, 12);
        }

        public void repaintRegion(int left, int top, int right, int bottom) {
            repainted = new int[]{left, top, right, bottom};
        }

        protected void paint(Graphics g) {
        }
    }

    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Zeroes seconds and milliseconds, so dates built here compare equal with what the models
        // give back.
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void dateModelFormatsDateTimeAndPlaceholders() {
        DateModel date = new DateModel("d", DateField.DATE);
        assertEquals("YYYY-MM-DD", date.displayText);
        date.setDate(date(987, Calendar.SEPTEMBER, 5, 7, 4));
        // A date shows as month-day-year with a four-digit year: September 5 of year 987 gives
        // 09-05-0987.
        assertEquals("09-05-0987", date.displayText);
        DateModel time = new DateModel("t", DateField.TIME);
        assertEquals("hh:mm", time.displayText);
        time.setDate(date(2026, Calendar.DECEMBER, 12, 7, 4));
        assertEquals("07:04", time.displayText);
        // a time keeps only the time of day
        assertEquals((7 * 60 + 4) * 60000L, time.getDate().getTime());
        DateModel both = new DateModel("b", DateField.DATE_TIME);
        assertEquals("YYYY-MM-DD hh:mm", both.displayText);
        both.setDate(date(2026, Calendar.JANUARY, 31, 23, 59));
        assertEquals("01-31-2026 23:59", both.displayText);
    }

    @Test
    public void centredDateCursorStandsAfterItsText() {
        DateModel date = new DateModel("d", DateField.DATE);
        date.centered = true;
        date.layoutContent(200, 200, 200);
        assertTrue(date.toggleCursor());
        Image image = Image.createImage(300, 40);
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 300, 40);
        g.setColor(0);
        date.paintItem(50, 0, 200, 40, g);
        // Centred in 200 pixels from x 50, the text ends at 150 plus half its width. The cursor is
        // expected 2 pixels past that.
        int cursorX = 50 + 100 + date.font.stringWidth(date.displayText) / 2 + 2;
        int[] column = new int[300 * 40];
        image.getRGB(column, 0, 300, 0, 0, 300, 40);
        // Any non-white pixel in the cursor's column span shows that the cursor was drawn.
        boolean inked = false;
        for (int x = cursorX; x < cursorX + date.font.charWidth('|'); x++) {
            for (int y = 0; y < 40; y++) {
                inked |= (column[y * 300 + x] & 0xffffff) != 0xffffff;
            }
        }
        assertTrue(inked);
    }

    @Test
    public void dateEditorOkStoresAndCancelRestores() throws Exception {
        Screen screen = new Screen();
        // The date editor is opened over the current toolkit screen and through this display
        // manager.
        UiManager.currentScreen = screen;
        UiManager.displayManager = DisplayManager.get(midlet);
        DateModel model = new DateModel("When", DateField.DATE);
        Date first = date(2020, Calendar.MARCH, 1, 0, 0);
        model.setDate(first);
        // A letter is refused, while the digit opens the editor form.
        assertFalse(model.handleInput('a', 0));
        assertTrue(model.handleInput('5', 0));
        Form editor = (Form) Phone.until(() -> Phone.current() instanceof CommandForm
                && ((Form) Phone.current()).get(0) instanceof DateField ? Phone.current() : null);
        ((DateField) editor.get(0)).setDate(date(2021, Calendar.APRIL, 2, 0, 0));
        Phone.command("Cancel");
        Phone.until(() -> Phone.current() == screen);
        assertEquals(first, model.getDate());
        // Cancel puts the stored date back in the editor's field as well as keeping it in the
        // model.
        assertEquals(first, ((DateField) editor.get(0)).getDate());
        assertTrue(model.handleInput('0', 0));
        // The same editor form is shown again.
        Phone.until(() -> Phone.current() == editor);
        ((DateField) editor.get(0)).setDate(date(2021, Calendar.APRIL, 2, 0, 0));
        Phone.command("OK");
        Phone.until(() -> Phone.current() == screen);
        // OK copies April 2, 2021 into the model, shown as 04-02-2021.
        assertEquals("04-02-2021", model.displayText);
        UiManager.currentScreen = null;
    }

    @Test
    public void scrollBarThumbFollowsTheViewport() {
        ScrollBar bar = new ScrollBar();
        // When all 100 of 100 are in view, there is nothing to scroll.
        assertEquals(0, bar.computeThumb(0, 100, 100, 0, 0, 0, 0, 0));
        assertFalse(bar.scrollable);
        // With 100 of 400 in view at offset -200, the thumb is 100 * 100 / 400 = 25 long and
        // starts at 200 * 100 / 400 = 50.
        assertEquals(2, bar.computeThumb(0, 100, 400, -200, 0, 0, 0, 0));
        assertEquals(50, bar.thumbTop);
        assertEquals(25, bar.thumbLength);
        assertEquals(100, bar.trackLength);
        // overshooting the top shortens the thumb
        bar.computeThumb(0, 100, 400, 40, 0, 0, 0, 0);
        assertEquals(0, bar.thumbTop);
        assertEquals(15, bar.thumbLength);
        // never shorter than the minimum
        bar.computeThumb(0, 10, 1000, 0, 0, 0, 0, 0);
        assertEquals(1, bar.thumbLength);
    }

    @Test
    public void scrollBarPressDragAndAutoScroll() {
        ScrollBar bar = new ScrollBar();
        bar.scrollView.pageSize = 80;
        bar.computeThumb(0, 100, 400, -200, 0, 0, 0, 0);
        // A press at x -3 or below the track is refused, and a drag without a press is refused
        // too.
        assertFalse(bar.handlePress(-3, 50));
        assertFalse(bar.handlePress(5, 101));
        assertFalse(bar.handleDrag(5, 30));
        assertTrue(bar.handlePress(-1, 10));
        assertTrue(bar.autoScroll(0, 10));
        assertEquals(40, bar.scrollView.offset);
        // Below the thumb the offset moves back to 0, and on the thumb (50 to 75) nothing moves.
        assertTrue(bar.autoScroll(0, 90));
        assertEquals(0, bar.scrollView.offset);
        assertFalse(bar.autoScroll(0, 60));
        assertTrue(bar.handleDrag(5, 30));
        assertEquals(-120, bar.scrollView.offset);
        assertTrue(bar.handleDrag(5, 100));
        // -300 is the 400 of content less the 100 in view.
        assertEquals(-300, bar.scrollView.offset);
        // while dragging there is no auto scroll
        assertTrue(bar.autoScroll(0, 10));
        assertEquals(-300, bar.scrollView.offset);
    }

    @Test
    public void repaintThreadTicksAndRepaintsTheDirtyRegion() throws Exception {
        Screen screen = new Screen();
        screen.lastInputTime = System.currentTimeMillis();
        AtomicInteger ticks = new AtomicInteger();
        Tickable tickable = (time, region) -> {
            ticks.incrementAndGet();
            region.add(0, 0, 1, 1);
        };
        // The tickable is added twice but removed once. It must then stop, ticking at most once
        // more.
        RepaintThread.addTickable(tickable);
        RepaintThread.addTickable(tickable);
        UiManager.currentScreen = screen;
        Thread loop = new RepaintThread();
        // A daemon thread, so the loop does not keep the JVM alive after the tests.
        loop.setDaemon(true);
        loop.start();
        Phone.until(() -> screen.repainted != null && screen.ticks.get() > 3);
        assertArrayEquals(new int[]{0, 0, 11, 13}, screen.repainted);
        RepaintThread.removeTickable(tickable);
        int passes = screen.ticks.get();
        int ticked = ticks.get();
        // The tickable ticks at most once per screen pass, plus one pass already under way.
        assertTrue(ticked <= passes + 1);
        Phone.until(() -> screen.ticks.get() > passes + 3);
        assertTrue(ticks.get() <= ticked + 1);
        UiManager.currentScreen = null;
    }

    @Test
    public void screenManagerAndCommandAdaptersHandOn() throws Exception {
        ScreenManager manager = ScreenManager.create(midlet);
        Form form = new Form("shown");
        manager.setScreen(form);
        Phone.until(() -> Phone.current() == form);
        // Given the DisplayManager, setScreen leaves the form showing.
        manager.setScreen(DisplayManager.get(midlet));
        assertSame(form, Phone.current());
        AtomicInteger ran = new AtomicInteger();
        manager.runLater(ran::incrementAndGet);
        Phone.until(() -> ran.get() == 1);

        Command[] got = new Command[1];
        Command c = new Command("Go", Command.OK, 1);
        // A null displayable is accepted; only the command is passed on.
        new CommandActionAdapter(cmd -> got[0] = cmd).commandAction(c, null);
        assertSame(c, got[0]);

        // a text box hands its commands on with itself as the source
        CommandTextBox box = new CommandTextBox("Note", "", 10, 0);
        Object[] from = new Object[2];
        box.attachCommand(c);
        box.setCommandHandler((cmd, source) -> {
            from[0] = cmd;
            from[1] = source;
        });
        // The cast picks the setScreen overload that takes a SizeListener.
        manager.setScreen((SizeListener) box);
        Phone.until(() -> Phone.current() == box);
        // Finds "Go" through Displayable's private command list and fires it through the display.
        Phone.command("Go");
        assertArrayEquals(new Object[]{c, box}, from);
    }
}
