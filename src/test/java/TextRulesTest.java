/*
 * Tests text splitting, line wrapping and a scrolling text box. The app is first brought up in the
 * headless emulator so that MIDP fonts can be measured. Each wrap width here is taken from the
 * default font, not fixed in pixels, so the checks hold on any device font.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** TextWrap's splitting and wrapping, and the text box that scrolls the wrapped lines. */
public class TextRulesTest {

    static Font font;

    @BeforeClass
    public static void startApp() throws Exception {
        // The app is started in the emulator before any Font is asked for.
        Phone.startAtCityForm();
        font = Font.getDefaultFont();
    }

    @Test
    public void splitKeepsEmptyPieces() {
        assertArrayEquals(new String[]{"a", "", "b"}, TextWrap.split("a,,b", ','));
        assertArrayEquals(new String[]{"a", ""}, TextWrap.split("a,", ','));
        assertArrayEquals(new String[]{"abc"}, TextWrap.split("abc", ','));
    }

    @Test
    public void newlinesAndCrlfBreakLines() {
        assertArrayEquals(new String[]{"one", "two"}, TextWrap.wrapText("one\ntwo", font, 1000, 1000, 10, null, 0));
        assertArrayEquals(new String[]{"one", "two"}, TextWrap.wrapText("one\r\ntwo", font, 1000, 1000, 10, null, 0));
        // A trailing newline yields a final empty line, and CRLF counts as a single break, not
        // two.
        assertArrayEquals(new String[]{"one", "two", ""}, TextWrap.wrapText("one\ntwo\n", font, 1000, 1000, 10, null, 0));
    }

    @Test
    public void longTextWrapsAtSpacesAndTheLastKeptLineGetsTheEllipsis() {
        // The width fits exactly two words and a space, so each line takes two words. The space at
        // a break is dropped from the kept line.
        int width = font.stringWidth("aaaa bbbb ");
        String[] all = TextWrap.wrapText("aaaa bbbb cccc dddd eeee", font, width, width, 100, null, 0);
        assertArrayEquals(new String[]{"aaaa bbbb", "cccc dddd", "eeee"}, all);
        // With only two lines allowed, the second is cut short so that it and the "~" still fit
        // the width.
        String[] two = TextWrap.wrapText("aaaa bbbb cccc dddd eeee", font, width, width, 2, "~", 0);
        assertEquals(2, two.length);
        assertEquals("aaaa bbbb", two[0]);
        assertTrue(two[1].endsWith("~"));
        assertTrue(font.stringWidth(two[1]) <= width);
        // no width: no wrapping
        assertArrayEquals(new String[]{"a b"}, TextWrap.wrapText("a b", font, 0, 0, 1, null, 0));
    }

    @Test
    public void textBoxScrollsWithinItsLines() {
        // The box is three bold lines tall. Five lines plus the final empty one make six, so
        // scrolling stops at 6 - 3 = 3.
        TextScroller box = new TextScroller(100, 3 * Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            text.append("line").append(i).append('\n');
        }
        box.setText(text.toString());
        box.scrollUp();
        assertEquals(0, box.firstLine);
        for (int i = 0; i < 10; i++) {
            box.scrollDown();
        }
        // six lines (the last one empty), three showing
        assertEquals(3, box.firstLine);
        box.scrollUp();
        assertEquals(2, box.firstLine);
    }
}
