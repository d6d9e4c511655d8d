/*
 * Drives the running app through the Phone harness in one test that walks the four celebrity
 * screens in turn, so each step starts from the screen the step before left shown. Names on screen
 * are checked against the server's own answers, fetched directly with the same query, and each
 * Back must return to the screen that opened it.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

/** The celebrity screens: Celeb Profile, Celeb Of The Day, More Image and Previous Celeb. */
public class CelebrityJobsTest {

    /**
     * Presses and releases the key mapped to the game action, then sleeps 300 ms before the caller
     * checks state.
     */
    private static void key(Canvas canvas, int gameAction) throws Exception {
        Phone.display().keyPressed(canvas.getKeyCode(gameAction));
        Phone.display().keyReleased(canvas.getKeyCode(gameAction));
        Thread.sleep(300);
    }

    /**
     * Returns the text between the first name tags; 6 is the length of the opening tag, so for
     * "<a><name>Ann</name>" the start is 3 + 6 = 9 and the result is Ann.
     */
    private static String nameFrom(String xml) {
        return xml.substring(xml.indexOf("<name>") + 6, xml.indexOf("</name>"));
    }

    @Test
    public void celebScreensShowTheirCelebritiesAndPictures() throws Exception {
        Phone.start();
        MainScreenJobsTest.enterCity("Mumbai");

        // Celeb Profile: the profile for this hour and minute, scrolling text, Facebook, Twitter, Back
        Phone.command("Celeb Profile");
        CelebProfileCanvas profile = Phone.screen(CelebProfileCanvas.class);
        // Waits for the background load to set loaded before the profile's fields are read.
        Phone.until(() -> profile.loaded);
        assertEquals(nameFrom(Phone.fetch("http://203.0.113.10:8080/WeatherBeauty/getBeautyDetails?hour="
                + profile.hour + "&minute=" + WeatherCanvas.likeIndex)), profile.name);
        assertNotNull(profile.photo);
        key(profile, Canvas.DOWN);
        key(profile, Canvas.DOWN);
        assertEquals(2, profile.animation.firstLine);
        key(profile, Canvas.UP);
        assertEquals(1, profile.animation.firstLine);
        Phone.command("Facebook");
        Phone.command("Twitter");
        assertTrue(Phone.platformRequests.contains(profile.facebookId));
        assertTrue(Phone.platformRequests.contains(profile.twitterId));
        Phone.command("Back");
        Phone.screen(WeatherCanvas.class);

        // Celeb Of The Day: the day's celebrity
        Phone.command("Celeb Of The Day");
        ModelOfDayCanvas today = Phone.screen(ModelOfDayCanvas.class);
        Phone.until(() -> today.loaded);
        assertEquals(nameFrom(Phone.fetch("http://203.0.113.10:8080/WeatherBeauty/getBeautyOfDayDetails1?day="
                + LoginMidlet.currentdate)), today.name);
        assertNotNull(today.modelPhoto);

        // More Image: the grid of five, the highlight wraps both ways, Ok shows the big picture
        Phone.command("More Image");
        ModelOfTheDayCanvas grid = Phone.screen(ModelOfTheDayCanvas.class);
        Phone.until(() -> grid.imagesLoaded);
        // selectedIndex is static, so it is reset before the moves: left from 0 wraps to 4, then
        // right goes from 4 to 0 to 1.
        ModelOfTheDayCanvas.selectedIndex = 0;
        key(grid, Canvas.LEFT);
        assertEquals(4, ModelOfTheDayCanvas.selectedIndex);
        key(grid, Canvas.RIGHT);
        key(grid, Canvas.RIGHT);
        assertEquals(1, ModelOfTheDayCanvas.selectedIndex);
        Phone.command("Ok");
        CommandForm big = Phone.screen(CommandForm.class);
        // The big-picture form fills only after its load, so the test waits for its single item.
        Phone.until(() -> big.size() == 1);
        assertEquals(320, ((ImageItem) big.get(0)).getImage().getHeight());
        int saved = MainScreenJobsTest.savedPngs().size();
        Phone.command("Save");
        assertEquals(saved + 1, MainScreenJobsTest.savedPngs().size());
        Phone.command("Back");
        // Back returns to the same grid object, not a new one.
        assertSame(grid, Phone.screen(ModelOfTheDayCanvas.class));
        Phone.command("Back");
        Phone.screen(ModelOfDayCanvas.class);

        // Previous Celeb: seven previous celebrities; Show on the third opens that day's celebrity
        Phone.command("Previous Celeb");
        ChoiceList list = Phone.screen(ChoiceList.class);
        assertEquals(7, list.size());
        assertNotNull(list.getImage(2));
        list.setSelectedIndex(2, true);
        Phone.command("Show");
        // until hands back the current screen once it is a day canvas other than today's.
        ModelOfDayCanvas older = (ModelOfDayCanvas) Phone.until(() -> Phone.current() != today
                && Phone.current() instanceof ModelOfDayCanvas ? Phone.current() : null);
        Phone.until(() -> older.loaded);
        // The list entry's first line, before the line break, is the name that Show opens.
        assertEquals(list.getString(2).split("\n")[0], older.name);
        assertNotEquals(today.name, older.name);
        Phone.command("Previous Celeb");
        Phone.screen(ChoiceList.class);
        Phone.command("Back");
        Phone.screen(WeatherCanvas.class);
    }
}
