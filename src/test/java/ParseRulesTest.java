/*
 * Feeds hand-built XML answers straight to the parse methods of LoginMidlet, WeatherCanvas,
 * WeatherCanvas2 and the two celebrity canvases, then reads the static and instance fields they
 * fill. The app is started once at the city form and its state is shared, so several tests reset
 * fields or wait on loads first.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The parse walks of the weather, like, profile and model answers, and the saved records. */
public class ParseRulesTest {

    static LoginMidlet midlet;

    @BeforeClass
    public static void startApp() throws Exception {
        midlet = Phone.startAtCityForm();
    }

    /**
     * Wraps the given elements in the reply and weather elements that the walk expects.
     */
    private static String weather(String inside) {
        return "<?xml version=\"1.0\"?><xml_api_reply><weather>" + inside + "</weather></xml_api_reply>";
    }

    @Test
    public void weatherWalkConvertsHighsAndLowsAndCapsEachArrayAt100() throws Exception {
        StringBuilder days = new StringBuilder();
        // 105 forecasts, five more than the 100 slots; the first high is 68 F and the rest 212 F,
        // and every low is 50 F.
        for (int i = 0; i < 105; i++) {
            days.append("<forecast_conditions><day_of_week data=\"D").append(i).append("\"/><low data=\"50\"/>")
                    .append("<high data=\"").append(i == 0 ? 68 : 212).append("\"/><condition data=\"Rain\"/></forecast_conditions>");
        }
        midlet.parseWeatherData(weather("<current_conditions><condition data=\"Clear\"/><temp_c data=\"20\"/>"
                + "<humidity data=\"H\"/><wind_condition data=\"W\"/></current_conditions>" + days
                + "<forecast_information><postal_code data=\"Later\"/></forecast_information>"));
        // Slot 0 of conditions holds the current condition, while highs and lows start with the
        // first forecast; (68 - 32) × 5 / 9 = 20, 212 gives 100 and 50 gives 10.
        assertEquals("Clear", LoginMidlet.conditionarr[0]);
        assertEquals("Rain", LoginMidlet.conditionarr[99]);
        assertEquals("10", LoginMidlet.lowarr[0]);
        assertEquals("20", LoginMidlet.higharr[0]);
        assertEquals("100", LoginMidlet.higharr[99]);
        // Days D100 to D104 are dropped.
        assertEquals("D99", LoginMidlet.dayarr[99]);
        // the walk goes on past the caps
        assertEquals("Later", LoginMidlet.namecity);
        assertEquals("20", LoginMidlet.temperature);
        assertEquals("W", LoginMidlet.wind);
    }

    @Test
    public void problemCauseMarksAnErrorAndNeitherSaveStoresAnything() throws Exception {
        // Starts from an emptied store holding three records, so the later read shows whether
        // either save wrote over them.
        midlet.deleteRecord();
        midlet.openRecord();
        midlet.writeRecord("Oslo", 1);
        midlet.writeRecord("-4", 2);
        midlet.writeRecord("Snow", 3);
        midlet.textcity = "Atlantis";
        midlet.maincity = "Atlantis";
        // An empty problem_cause marks the lookup as an error; each save then clears the status,
        // stores nothing and leaves the main canvas unshown.
        midlet.parseWeatherData(weather("<problem_cause data=\"\"/>"));
        assertEquals("error", LoginMidlet.lookupStatus);
        midlet.setdatadb();
        assertEquals("", LoginMidlet.lookupStatus);
        midlet.parseWeatherData(weather("<problem_cause data=\"\"/>"));
        midlet.setdatadbmain();
        assertEquals("", LoginMidlet.lookupStatus);
        assertFalse(Phone.current() instanceof WeatherCanvas);
        // records 1 to 3 come back as written
        midlet.readRecord();
        midlet.closeRecord();
        assertEquals("Oslo", LoginMidlet.citystr);
        assertEquals("-4", LoginMidlet.currentstr);
        assertEquals("Snow", LoginMidlet.conditionstr);
    }

    @Test
    public void likeWalkFillsSlotsFromZero() {
        // Counts fill slots from 0 in order, a zero count included; slots past the last count stay
        // null.
        midlet.parselikedata("<?xml version=\"1.0\"?><likes><likedetails><likecount>7</likecount>"
                + "<likecount>0</likecount><likecount>3</likecount></likedetails></likes>");
        assertEquals("7", LoginMidlet.likedata[0]);
        assertEquals("3", LoginMidlet.likedata[2]);
        assertNull(LoginMidlet.likedata[3]);
    }

    @Test
    public void canvasWeatherWalkReadsOnlyInsideWeatherAndKeepsFahrenheit() {
        // A fresh array, so slot 0 can only come from this walk.
        LoginMidlet.conditionarr = new String[100];
        // the canvas's own load then asks for no city, and the answer changes nothing
        LoginMidlet.citystr = null;
        WeatherCanvas canvas = new WeatherCanvas(midlet);
        // The Snow condition sits outside weather and is skipped; the low of 50 stays as given,
        // where parseWeatherData would store 10.
        canvas.parseWeather("<?xml version=\"1.0\"?><reply><condition data=\"Snow\"/><weather>"
                + "<postal_code data=\"Delhi\"/><condition data=\"Fog\"/><low data=\"50\"/></weather></reply>");
        assertEquals("Delhi", LoginMidlet.name);
        assertEquals("Fog", LoginMidlet.conditionarr[0]);
        assertEquals("50", LoginMidlet.lowarr[0]);
    }

    @Test
    public void modelListWalkKeepsParallelArraysAndCountsOnAcrossCalls() {
        WeatherCanvas2 list = new WeatherCanvas2(midlet);
        String xml = "<?xml version=\"1.0\"?><root><models><name>A</name><date>d1</date><likeCount>4</likeCount>"
                + "<city>C1</city><iconpath>p1</iconpath><name>B</name><city>C2</city></models></root>";
        // B has no date, so details[1] stays null; the arrays stay parallel by model index, not by
        // tag count.
        list.parseModels(xml);
        assertArrayEquals(new String[]{"A", "B"}, new String[]{list.names[0], list.names[1]});
        assertEquals("d1", list.details[0]);
        assertEquals("4", list.likeCounts[0]);
        assertEquals("C2", list.cities[1]);
        assertEquals("p1", list.iconPaths[0]);
        assertNull(list.details[1]);
        list.parseModels(xml);
        // A second parse of the same two models counts on to 4 instead of starting again at 2.
        assertEquals(4, list.modelCount);
    }

    @Test
    public void profileWalkReadsTheModelAndTurnsAmpersandsToDollars() throws Exception {
        CelebProfileCanvas profile = new CelebProfileCanvas(midlet);
        // Waits for the canvas's own load, so its result is in before the parse below.
        Phone.until(() -> profile.loaded);
        // The name outside model is ignored, and &amp; becomes $amp;.
        profile.parseProfile("<?xml version=\"1.0\"?><root><name>Outside</name><model><name>Ann</name>"
                + "<award>Gold &amp; Silver</award><facebook-id>fb</facebook-id><twitter-id>tw</twitter-id></model></root>");
        assertEquals("Ann", profile.name);
        assertEquals("Gold $amp; Silver", profile.award);
        assertEquals("fb", profile.facebookId);
        assertEquals("tw", profile.twitterId);
    }

    @Test
    public void dayModelWalkKeepsFieldsTheAnswerLacks() throws Exception {
        ModelOfDayCanvas day = new ModelOfDayCanvas(midlet, 0);
        Phone.until(() -> day.loaded);
        // city is set by hand; an answer without a city tag leaves it unchanged.
        day.city = "Kept";
        day.parseModel("<?xml version=\"1.0\"?><root><model><name>Bea</name><eyecolor>Grey</eyecolor></model></root>");
        assertEquals("Bea", day.name);
        assertEquals("Grey", day.eyecolor);
        assertEquals("Kept", day.city);
    }
}
