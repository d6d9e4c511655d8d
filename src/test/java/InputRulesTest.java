import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The forecast screen's multi-tap entry and the More Image grid's highlight. */
public class InputRulesTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.startAtCityForm();
    }

    @Test
    public void multiTapCyclesWrapsCommitsAndEdits() {
        WeatherScreen screen = new WeatherScreen();
        screen.keyPressed(Canvas.KEY_NUM2);
        screen.keyPressed(Canvas.KEY_NUM2);
        // Two presses of 2 give its second letter.
        assertEquals("b", screen.text);
        screen.keyPressed(Canvas.KEY_NUM2);
        screen.keyPressed(Canvas.KEY_NUM2);
        // Four presses wrap past the key's letters back to a.
        assertEquals("a", screen.text);
        // another key starts a new letter
        screen.keyPressed(Canvas.KEY_NUM3);
        assertEquals("ad", screen.text);
        // a pause commits the pending letter, so the same key adds a new one
        screen.lastInputTime -= 1000;
        screen.updateBlink();
        screen.keyPressed(Canvas.KEY_NUM3);
        assertEquals("add", screen.text);
        // LEFT moves back and a digit inserts there; RIGHT on a pending letter commits it in place
        screen.keyPressed(screen.getKeyCode(Canvas.LEFT));
        screen.keyPressed(Canvas.KEY_NUM4);
        assertEquals("adgd", screen.text);
        screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
        // The first RIGHT commits the pending g without moving; the second moves to the end.
        assertEquals(3, screen.cursorPos);
        screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
        assertEquals(4, screen.cursorPos);
        // the clear key deletes before the cursor
        screen.keyPressed(-8);
        assertEquals("adg", screen.text);
    }

    @Test
    public void gridHighlightMovesAndWrapsBothWays() throws Exception {
        ModelOfTheDayCanvas grid = new ModelOfTheDayCanvas();
        // selectedIndex is static, so the test sets it to start from the last cell.
        ModelOfTheDayCanvas.selectedIndex = 4;
        grid.handleKey(grid.getKeyCode(Canvas.RIGHT));
        assertEquals(0, ModelOfTheDayCanvas.selectedIndex);
        // DOWN moves forward like RIGHT, and UP moves back like LEFT.
        grid.handleKey(grid.getKeyCode(Canvas.DOWN));
        assertEquals(1, ModelOfTheDayCanvas.selectedIndex);
        grid.handleKey(grid.getKeyCode(Canvas.UP));
        grid.handleKey(grid.getKeyCode(Canvas.UP));
        assertEquals(4, ModelOfTheDayCanvas.selectedIndex);
        // FIRE leaves the selection as it was.
        grid.handleKey(grid.getKeyCode(Canvas.FIRE));
        assertEquals(4, ModelOfTheDayCanvas.selectedIndex);
    }
}
