import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** The city form, the main screen and its commands. */
public class MainScreenJobsTest {

    /** Enters the city on the city form and waits for the main screen to end its splash. */
    static WeatherCanvas enterCity(String city) throws Exception {
        CommandForm form = Phone.screen(CommandForm.class);
        ((TextField) form.get(0)).setString(city);
        Phone.command("OK");
        WeatherCanvas canvas = Phone.screen(WeatherCanvas.class);
        Phone.until(() -> canvas.isAppStarted);
        return canvas;
    }

    /** The PNG files in the emulator's file system roots, oldest first. */
    static List<File> savedPngs() {
        List<File> pngs = new ArrayList<>();
        // The emulator keeps its file roots under this folder; when it is missing, the list is
        // empty.
        File[] roots = new File(System.getProperty("user.home"), ".microemulator/filesystem").listFiles();
        for (int i = 0; roots != null && i < roots.length; i++) {
            for (File f : roots[i].listFiles((dir, name) -> name.endsWith(".png"))) {
                pngs.add(f);
            }
        }
        // Oldest first, so the file at the old count is the newest save.
        pngs.sort(Comparator.comparingLong(File::lastModified));
        return pngs;
    }

    @Test
    public void firstStartAsksForTheCityAndShowsItsWeather() throws Exception {
        Phone.start();
        CommandForm form = Phone.screen(CommandForm.class);
        assertEquals("Enter city", form.getTitle());
        // OK with an empty field must stay on the form.
        Phone.command("OK");
        Thread.sleep(500);
        assertSame(form, Phone.current());
        WeatherCanvas canvas = enterCity("Mumbai");
        // normal mode, where the host's soft keys and menu carry the commands (320 in full screen)
        assertEquals(266, canvas.getHeight());
        assertEquals("Mumbai", LoginMidlet.citystr);
        assertEquals("31", LoginMidlet.temperature);
        assertEquals("Haze", LoginMidlet.conditionarr[0]);
        // the day of month the app reads comes from DateModel
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), LoginMidlet.currentdate);
    }

    @Test
    public void laterStartShowsTheSavedCityAndLikeAddsOne() throws Exception {
        Phone.start();
        enterCity("London");
        // After the restart, the city is read back from the record store.
        LoginMidlet midlet = Phone.restart();
        WeatherCanvas canvas = Phone.screen(WeatherCanvas.class);
        Phone.until(() -> canvas.isAppStarted);
        assertEquals("London", LoginMidlet.citystr);
        assertEquals("Rain", LoginMidlet.conditionarr[0]);

        int minute = WeatherCanvas.likeIndex;
        int before = Integer.parseInt(LoginMidlet.likedata[minute]);
        Phone.command("Like");
        Phone.command("Like");
        // Each Like adds one to the local count.
        Phone.until(() -> String.valueOf(before + 2).equals(LoginMidlet.likedata[minute]));
        String url = "http://203.0.113.10:8080/WeatherBeauty/getLikeJavaCountDetails?minute=All";
        // Takes element minute + 1, because the split's first piece is the text before the first
        // <likecount>.
        Phone.until(() -> Phone.fetch(url).split("<likecount>")[minute + 1].startsWith((before + 2) + "<"));
        // a count that has not arrived yet counts as 0, and the like is still posted
        LoginMidlet.likedata = null;
        Phone.command("Like");
        Phone.until(() -> "1".equals(LoginMidlet.likedata[minute]));
        Phone.until(() -> Phone.fetch(url).split("<likecount>")[minute + 1].startsWith((before + 3) + "<"));
        // the host's startApp after a pause resumes the running app as it was
        midlet.startApp();
        assertSame(canvas, midlet.objweathercanvas);
    }

    @Test
    public void weatherShowsTheForecastAndCityChangesIt() throws Exception {
        LoginMidlet midlet = Phone.start();
        enterCity("Mumbai");
        LoginMidlet.citystr = "Oslo"; // the Weather screen reads the saved city again
        Phone.command("Weather");
        WeatherScreen forecast = Phone.screen(WeatherScreen.class);
        // highs and lows come in Fahrenheit and are shown in Celsius
        Phone.until(() -> "Mumbai".equals(LoginMidlet.name) && "32".equals(LoginMidlet.higharr[0])
                && "25".equals(LoginMidlet.lowarr[0]));
        assertNotNull(LoginMidlet.dayarr[3]);
        assertEquals("Humidity: 70%", LoginMidlet.humidity);

        // an empty city changes nothing, an unknown one saves nothing, a known one is saved
        String[][] steps = {{"", "Mumbai"}, {"Atlantis", "Mumbai"}, {"London", "London"}, {"New York", "New York"}};
        for (String[] step : steps) {
            Phone.command("City");
            CommandForm form = Phone.screen(CommandForm.class);
            ((TextField) form.get(0)).setString(step[0]);
            Phone.command("OK");
            if (step[0].isEmpty()) {
                Thread.sleep(300);
                assertSame(form, Phone.current());
                // The form stays up after an empty city, so the forecast is put back by hand.
                Phone.display().setCurrent(forecast);
            }
            Phone.screen(WeatherScreen.class);
            // Gives the lookup and the save time to finish before the record is read.
            Thread.sleep(1500);
            midlet.readRecord();
            assertEquals(step[1], LoginMidlet.citystr);
        }
        assertEquals("New York", LoginMidlet.name);
        // the main canvas asks for the saved city too
        LoginMidlet.name = null;
        // The constructor starts the canvas's own weather load for the saved city.
        new WeatherCanvas(midlet);
        Phone.until(() -> "New York".equals(LoginMidlet.name));
        Phone.command("Back");
        Phone.screen(WeatherCanvas.class);
    }

    @Test
    public void saveWritesThePhotoAsPngAndFacebookAndExitReachTheEmulator() throws Exception {
        Phone.start();
        WeatherCanvas canvas = enterCity("Mumbai");
        int[] argb = new int[240 * 320];
        int[] loading = new int[1];
        Image.createImage("/loading.jpg").getRGB(loading, 0, 1, 0, 0, 1, 1);
        // the photo for this hour and minute replaces the loading image
        Phone.until(() -> {
            // Reads only the top-left pixel, to compare it with the loading image.
            canvas.finalimage.getRGB(argb, 0, 1, 0, 0, 1, 1);
            return argb[0] != loading[0];
        });
        int before = savedPngs().size();
        Phone.command("Save");
        File png = (File) Phone.until(() -> savedPngs().size() > before ? savedPngs().get(before) : null);
        // Lets the file finish writing before it is decoded.
        Thread.sleep(300);
        BufferedImage saved = ImageIO.read(png);
        canvas.finalimage.getRGB(argb, 0, 240, 0, 0, 240, 320);
        assertEquals(240, saved.getWidth());
        // The first and last pixels must match the canvas's photo.
        assertEquals(argb[0], saved.getRGB(0, 0));
        assertEquals(argb[argb.length - 1], saved.getRGB(239, 319));

        Phone.command("Facebook");
        assertTrue(Phone.platformRequests.contains("http://203.0.113.10:8080/test/beauty_weather/"));
        Phone.command("Exit");
        assertTrue(Phone.ended);
    }
}
