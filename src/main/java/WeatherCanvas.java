/*
 * Full-screen weather display. The constructor records the hour and minute, loads the bundled
 * images and starts a LoadTask with this canvas. paintScreen shows the splash image until
 * isAppStarted is true, then draws the background, city, temperature, like count and an icon
 * chosen from the first weather condition. fetchWeather downloads the report with httpGet and
 * passes it to parseWeather, which copies element attributes into LoginMidlet's static fields and
 * arrays. paintScreen reads those same static fields afterwards. fetchImage replaces the
 * background image with a downloaded one.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;


public class WeatherCanvas extends BaseScreen {
    MIDlet midlet;

    String str = "";
    int b = 0;
    /**
     * Hour on a 12-hour clock, with 0 shown as 12, set by initTime.
     */
    int h;
    /**
     * Minute of the hour (0..59), set by initTime and used by paintScreen as the index into
     * LoginMidlet.likedata.
     */
    int m;
    Calendar c;
    private Date now;
    /**
     * Static copy of the minute, reassigned on every paint of the started screen.
     */
    public static int likeIndex;

    Image finalimage;
    Image weatherimage;
    Image likeImage;
    Image sunImage;
    Image[] degreeimage;
    int size = 0;
    Image iconRain;
    Image iconCloud;
    Image iconSun;
    Image iconSmoke;
    Image iconSnow;
    Image loadingImage;
    Image splashImage;

    Image degreeImage;

    boolean isAppStarted = false;

    public WeatherCanvas(MIDlet m) {
        // Runs first so that h and m are set before any paint can read them.
        initTime();
        midlet = m;

        setFullScreen(true);
        // All images load in one try block, so the first failure skips every later load and is
        // only logged.
        try {
            splashImage = Image.createImage("/splash.jpg");
            finalimage = Image.createImage("/loading.jpg");


            iconRain = Image.createImage("/rain.png");
            iconCloud = Image.createImage("/cloud.png");
            iconSun = Image.createImage("/sun.png");
            iconSmoke = Image.createImage("/smoke.png");
            iconSnow = Image.createImage("/snow.png");
            degreeImage = Image.createImage("/degree.png");

            loadingImage = Image.createImage("/loading.jpg");
            degreeimage = new Image[5];


            weatherimage = Image.createImage("/weather.png");
            likeImage = Image.createImage("/like.png");
            sunImage = Image.createImage("/sun.png");
        } catch (Exception e) {
            System.out.println("Image Exception" + e);
        }
        // Started last, after every image load has been attempted.
        new LoadTask(this).start();
    }

    public void paintScreen(Graphics g) {

        if (isAppStarted == false) {
            g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        } else {

            // m is a minute of 0..59, so likedata is indexed by the minute at which initTime ran.
            likeIndex = m;
            g.drawImage(finalimage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(weatherimage, 18, 205, Graphics.TOP | Graphics.LEFT);
            g.drawImage(likeImage, 180, 15, Graphics.TOP | Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Like" + LoginMidlet.likedata[m], 180, 48, Graphics.TOP | Graphics.LEFT);

            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString(LoginMidlet.citystr, 45, 210, Graphics.TOP | Graphics.LEFT);
            g.drawString(LoginMidlet.temperature, 155, 210, Graphics.TOP | Graphics.LEFT);
            g.drawImage(degreeImage, 165, 214, Graphics.TOP | Graphics.LEFT);




            // 根据当前天气状况绘制对应图标
            if ((LoginMidlet.conditionarr[0].equals("Smoke")) || (LoginMidlet.conditionarr[0].equals("Haze")) || (LoginMidlet.conditionarr[0].equals("Fog"))) {
                g.drawImage(iconSmoke, 190, 220, Graphics.TOP | Graphics.LEFT);
            } else if ((LoginMidlet.conditionarr[0].equals("Rain")) || (LoginMidlet.conditionarr[0].equals("Light rain")) || (LoginMidlet.conditionarr[0].equals("Chance of Rain")) || (LoginMidlet.conditionarr[0].equals("Thunderstorm")) || (LoginMidlet.conditionarr[0].equals("Mist")) || (LoginMidlet.conditionarr[0].equals("Rain Showers"))) {
                g.drawImage(iconRain, 190, 220, Graphics.TOP | Graphics.LEFT);
            } else if ((LoginMidlet.conditionarr[0].equals("Snow")) || (LoginMidlet.conditionarr[0].equals("Light snow")) || (LoginMidlet.conditionarr[0].equals("Chance of Snow")) || (LoginMidlet.conditionarr[0].equals("Chance of Storm"))) {
                g.drawImage(iconSnow, 190, 220, Graphics.TOP | Graphics.LEFT);
            } else if ((LoginMidlet.conditionarr[0].equals("Cloudy")) || (LoginMidlet.conditionarr[0].equals("Partly Cloudy")) || (LoginMidlet.conditionarr[0].equals("Mostly Cloudy")) || (LoginMidlet.conditionarr[0].equals("Overcast"))) {
                g.drawImage(iconCloud, 190, 220, Graphics.TOP | Graphics.LEFT);
            } else if ((LoginMidlet.conditionarr[0].equals("Clear")) || (LoginMidlet.conditionarr[0].equals("Mostly Sunny")) || (LoginMidlet.conditionarr[0].equals("Partly Sunny"))) {
                g.drawImage(iconSun, 190, 220, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Downloads an image into finalimage. If opening the connection or its stream, or reading it,
     * fails, finalimage keeps its image.
     */
    public void fetchImage(String url) {

        System.out.println("iiiiiiiii" + url);

        System.out.println("Image created");
        System.out.println("zzzzzzzzzzzzzzzzz");
        System.out.println("running");
        HttpConnection hc = null;
        try {
            // If the connection cannot be opened, the method returns before anything else happens
            // and finalimage keeps its image.
            hc = (HttpConnection) Connector.open(url);
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }

        DataInputStream dis = null;
        try {
            // A failure leaves dis null, which the check inside the try below turns into an early
            // return that still closes the connection.
            dis = hc.openDataInputStream();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ByteArrayOutputStream baos = null;
        try {
            // no stream: finally closes the connection
            if (dis == null) return;
            System.out.println("Image created now");
            // getLength is -1 when the server sends no length, which selects the byte-by-byte
            // branch.
            int length = (int) hc.getLength();
            byte[] imgData;
            if (length != -1) {
                baos = new ByteArrayOutputStream();
                try {
                    byte[] buf = new byte[1024];
                    int remaining = length;
                    int n;
                    // Reads at most length bytes in chunks of up to 1024 and stops early at end of
                    // stream. For example, length 2500 reads 1024, 1024 and then 452.
                    while (remaining > 0 && (n = dis.read(buf, 0, Math.min(buf.length, remaining))) != -1) {
                        baos.write(buf, 0, n);
                        remaining -= n;
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // Returning here still runs the finally block, which closes the stream,
                    // connection and buffer.
                    return;
                }
                imgData = baos.toByteArray();
            } else {
                // 长度未知时逐字节读取
                baos = new ByteArrayOutputStream();
                try {
                    int ch;
                    while ((ch = dis.read()) != -1) {
                        baos.write(ch);
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    return;
                }
                imgData = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {

                System.out.println("image creattion........" + imgData);
                // finalimage is replaced only if the bytes decode; a decode failure is logged and
                // the previous image stays.
                finalimage = Image.createImage(imgData, 0, imgData.length);
                System.out.println("imageeeeee" + finalimage);
                System.out.println("image crete.....");
            } catch (Exception e) {
                System.out.println("Exception image crete....." + e);
            }
        } finally {
            // Closes whatever was opened: the stream, then the connection, then the buffer.
            try {
                if (dis != null) {
                    dis.close();
                }
                if (hc != null) {
                    hc.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("connection closed.........");
        }
    }


    public void initTime() {
        now = new Date();
        c = Calendar.getInstance();
        c.setTime(now);
        String time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
        System.out.print("----profilecanvas--Time----" + time);

        // Calendar.HOUR runs 0..11, so both midnight and noon hours read 0 and are shown as 12.
        h = c.get(Calendar.HOUR);
        if (h == 0) {
            h = 12;
        }
        m = c.get(Calendar.MINUTE);
        System.out.print("--profilecanvas----Hour----" + h + "-profilecanvas---Minute---" + m);
    }

    public void fetchWeather() {

        // Any exception from building the URL, fetching or parsing is logged here and leaves the
        // LoginMidlet fields unchanged from that point on.
        try {
            // The city string is appended to the query URL-encoded.
            String url = "http://www.google.com/ig/api?weather="+LoginMidlet.urlEncode(LoginMidlet.citystr);
            // httpGet may return null. In that case parseWeather's model.replace throws, and
            // parseWeather's own catch logs it.
            String model = httpGet(url);
            System.out.println("My data is--" + model);
            parseWeather(model);
            System.out.println("My day");
        } catch (Exception e) {
            System.out.println("Exception in url----" + e);
        }
    }

    public String httpGet(String url) throws IOException {
        StringBuffer b = new StringBuffer();
        InputStream is = null;
        HttpConnection hc = null;
        int rc;
        long len = 0;
        System.out.println("making http conn =" + hc);
        System.out.println("url is=" + url);
        try {
            // If opening fails, hc stays null. The openInputStream call below then throws, and
            // that catch returns null.
            hc = (HttpConnection) Connector.open(url);
        } catch (Exception e) {
            System.out.println("exception thrown 1=" + e);
        }
        try {

            is = hc.openInputStream();
        } catch (Exception e) {
            System.out.println("exception thrown 2=" + e);
            return null;
        }
        len = hc.getLength();
        rc = hc.getResponseCode();
        // Any status other than 200 closes the stream and connection, then throws an IOException
        // to the caller.
        if (rc != HttpConnection.HTTP_OK) {
            is.close();
            hc.close();
            throw new IOException("HTTP response code: " + rc);
        }
        // With a known length, exactly len reads are made. A -1 in the middle skips the append,
        // but the loop still runs to len.
        if (len != -1) {

            for (int i = 0; i < len; i++) {
                int chr;
                if ((chr = is.read()) != -1) {
                    // Each byte becomes one char, so bytes map to characters 0..255 and multi-byte
                    // encodings are not decoded.
                    b.append((char) chr);
                }
            }
        } else {
            int ch;

            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
        }
        is.close();
        hc.close();
        System.out.println("response is=" + b.toString());
        return (b.toString());
    }

    public void parseWeather(String model) {

        try {
            // Every '&' becomes '$', so no entity reference reaches the XML parser.
            model = model.replace('&', '$');

            System.out.print("modellllllllllllllllll3333" + model);
            // The string is turned into bytes and read back with the platform default encoding on
            // both sides.
            byte[] data = model.getBytes();
            int indexTemp = 0;
            int conditionCount = 0;
            int dayCount = 0;
            int lowCount = 0;
            int highCount = 0;


            ByteArrayInputStream bStrm = new ByteArrayInputStream(data);

            InputStreamReader iStrm = new InputStreamReader(bStrm);

            KXmlParser xmlparseobj = new KXmlParser();
            xmlparseobj.setInput(iStrm);

            // Moves to the root element, and require then checks that the parser is on a start
            // tag.
            xmlparseobj.nextTag();
            System.out.print("modellllllllllllllllll3333");

            xmlparseobj.require(XmlPullParser.START_TAG, null, null);
            while (xmlparseobj.next() != XmlPullParser.END_DOCUMENT) {
                if (xmlparseobj.getEventType() == XmlPullParser.START_TAG) {
                    String token = xmlparseobj.getName();
                    if (token.equals("weather")) {
                        // Once a weather element is found, this inner loop scans to the end of the
                        // document, covering all of its nested elements.
                        while (xmlparseobj.next() != XmlPullParser.END_DOCUMENT) {


                            // getName returns null for text and end-of-document events, but the
                            // token is compared only when the event is a start tag.
                            token = xmlparseobj.getName();

                            if (xmlparseobj.getEventType() == XmlPullParser.START_TAG) {

                                if (token.equals("postal_code")) {
                                    // indexTemp stays 0 throughout, so each element's first
                                    // attribute is the value taken.
                                    String name = xmlparseobj.getAttributeValue(indexTemp);
                                    // nextText moves past the element's content. Its result is
                                    // overwritten in str on each match and is not used for the
                                    // stored values.
                                    str = xmlparseobj.nextText();
                                    LoginMidlet.name = name;
                                    System.out.print("name is - " + name);

                                } else if (token.equals("condition")) {
                                    String condition = xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    // Repeated elements fill the array in document order until it
                                    // is full; for example, the first condition becomes
                                    // conditionarr[0], which paintScreen uses for the icon. The
                                    // single field below always ends with the last value seen.
                                    if(!condition.equals(null) && conditionCount < LoginMidlet.conditionarr.length){
                                        LoginMidlet.conditionarr[conditionCount] = condition;
                                        conditionCount++;
                                    }
                                    LoginMidlet.condition = condition;
                                    System.out.print("condition is 1 - " + LoginMidlet.conditionarr[0]);
                                    System.out.print("condition is 2- " + LoginMidlet.conditionarr[1]);
                                    System.out.print("condition is 3- " + LoginMidlet.conditionarr[2]);
                                    System.out.print("condition is 4- " + LoginMidlet.conditionarr[3]);
                                    System.out.print("condition is 5- " + LoginMidlet.conditionarr[4]);
                                    System.out.print("condition is - " + condition);

                                }  else if (token.equals("temp_c")) {
                                    String temperature = xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    System.out.print("temperature is - " + temperature);
                                    LoginMidlet.temperature = temperature;

                                }  else if (token.equals("humidity")) {
                                    String humidity = xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    LoginMidlet.humidity = humidity;
                                    System.out.print("humidity is - " + humidity);

                                } else if (token.equals("wind_condition")) {
                                    String wind = xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    LoginMidlet.wind = wind;
                                    System.out.print("wind is - " + wind);

                                } else if (token.equals("day_of_week")) {
                                    String day = xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    // Same filling rule as conditions: days go into dayarr in
                                    // order until the array is full, and day keeps the last one.
                                    if(!day.equals(null) && dayCount < LoginMidlet.dayarr.length){
                                        LoginMidlet.dayarr[dayCount] = day;
                                        dayCount++;
                                    }
                                    LoginMidlet.day = day;
                                    System.out.print("day is 1 - " + LoginMidlet.dayarr[0]);
                                    System.out.print("day is 2- " + LoginMidlet.dayarr[1]);
                                    System.out.print("day is 3- " + LoginMidlet.dayarr[2]);
                                    System.out.print("day is 4- " + LoginMidlet.dayarr[3]);
                                    System.out.print("day is 5- " + LoginMidlet.dayarr[4]);
                                }    else if (token.equals("low")) {
                                    String low = xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    // Low values go into lowarr in order until it is full, and low
                                    // keeps the last one.
                                    if(!low.equals(null) && lowCount < LoginMidlet.lowarr.length){
                                        LoginMidlet.lowarr[lowCount] = low;
                                        lowCount++;
                                    }
                                    LoginMidlet.low = low;
                                    System.out.print("low is 1 - " + LoginMidlet.lowarr[0]);
                                    System.out.print("low is 2- " + LoginMidlet.lowarr[1]);
                                    System.out.print("low is 3- " + LoginMidlet.lowarr[2]);
                                    System.out.print("low is 4- " + LoginMidlet.lowarr[3]);
                                    System.out.print("low is 5- " + LoginMidlet.lowarr[4]);

                                }  else if (token.equals("high")) {
                                    String high = xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    // High values go into higharr in order until it is full, and
                                    // high keeps the last one.
                                    if(!high.equals(null) && highCount < LoginMidlet.higharr.length){
                                        LoginMidlet.higharr[highCount] = high;
                                        highCount++;
                                    }
                                    LoginMidlet.high = high;
                                    System.out.print("high is 1 -" + LoginMidlet.higharr[0]);
                                    System.out.print("high is 2- " + LoginMidlet.higharr[1]);
                                    System.out.print("high is 3- " + LoginMidlet.higharr[2]);
                                    System.out.print("high is 4- " + LoginMidlet.higharr[3]);
                                    System.out.print("high is 5- " + LoginMidlet.higharr[4]);

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception stops the parse here. Fields and array slots filled before the failure
            // keep their new values.
            System.out.print("Exr is - " + ex);
        }
    }
}
