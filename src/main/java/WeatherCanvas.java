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


public class WeatherCanvas extends BaseScreen {
    MIDlet midlet;

    String str = "";
    int b = 0;
    int h;
    int m;
    Calendar c;
    private Date now;
    public static int likeIndex;

    Image finalimage;
    Image weatherimage;
    Image likeImage;
    Image finalimage1;
    Image[] degreeimage;
    int size = 0;
    Image localimage6;
    Image localimage4;
    Image localimage3;
    Image finalimage3;
    Image tempImage;
    Image localimage5;
    Image loadimage;

    Image degreeImage;

    boolean isAppStarted = false;

    /**
     * Loads every image up front and then starts a background load task; any failed image leaves
     * its field null.
     */
    public WeatherCanvas(MIDlet m) {
        initTime();
        midlet = m;

        setFullScreen(true);
        try {
            loadimage = Image.createImage("/splash.jpg");
            finalimage = Image.createImage("/loading.jpg");


            localimage6 = Image.createImage("/rain.png");
            localimage4 = Image.createImage("/cloud.png");
            localimage3 = Image.createImage("/sun.png");
            finalimage3 = Image.createImage("/smoke.png");
            tempImage = Image.createImage("/snow.png");
            degreeImage = Image.createImage("/degree.png");

            localimage5 = Image.createImage("/loading.jpg");
            degreeimage = new Image[5];


            weatherimage = Image.createImage("/weather.png");
            likeImage = Image.createImage("/like.png");
            finalimage1 = Image.createImage("/sun.png");
        } catch (Exception e) {
            System.out.println("Image Exception" + e);
        }
        new LoadTask(this).start();
    }

    public void paintScreen(Graphics g) {

        // The splash image is shown until isAppStarted is set.
        if (isAppStarted == false) {
            g.drawImage(loadimage, 0, 0, 20);

        } else {

            // The like count shown is indexed by the current minute, which initTime sets once at
            // construction.
            likeIndex = m;
            g.drawImage(finalimage, 0, 0, 20);
            g.drawImage(weatherimage, 18, 205, 20);
            g.drawImage(likeImage, 180, 15, 20);
            g.setFont(Font.getFont(64, 1, 8));
            g.drawString("Like" + LoginMidlet.likedata[m], 180, 48, 20);

            g.setFont(Font.getFont(64, 1, 8));
            g.drawString(LoginMidlet.citystr, 45, 210, 20);
            g.drawString(LoginMidlet.figure, 155, 210, 20);
            g.drawImage(degreeImage, 165, 214, 20);




            // 根据当前天气状况绘制对应图标
            if ((LoginMidlet.headingarr[0].equals("Smoke")) || (LoginMidlet.headingarr[0].equals("Haze")) || (LoginMidlet.headingarr[0].equals("Fog"))) {
                g.drawImage(finalimage3, 190, 220, 20);
            } else if ((LoginMidlet.headingarr[0].equals("Rain")) || (LoginMidlet.headingarr[0].equals("Light rain")) || (LoginMidlet.headingarr[0].equals("Chance of Rain")) || (LoginMidlet.headingarr[0].equals("Thunderstorm")) || (LoginMidlet.headingarr[0].equals("Mist")) || (LoginMidlet.headingarr[0].equals("Rain Showers"))) {
                g.drawImage(localimage6, 190, 220, 20);
            } else if ((LoginMidlet.headingarr[0].equals("Snow")) || (LoginMidlet.headingarr[0].equals("Light snow")) || (LoginMidlet.headingarr[0].equals("Chance of Snow")) || (LoginMidlet.headingarr[0].equals("Chance of Storm"))) {
                g.drawImage(tempImage, 190, 220, 20);
            } else if ((LoginMidlet.headingarr[0].equals("Cloudy")) || (LoginMidlet.headingarr[0].equals("Partly Cloudy")) || (LoginMidlet.headingarr[0].equals("Mostly Cloudy")) || (LoginMidlet.headingarr[0].equals("Overcast"))) {
                g.drawImage(localimage4, 190, 220, 20);
            } else if ((LoginMidlet.headingarr[0].equals("Clear")) || (LoginMidlet.headingarr[0].equals("Mostly Sunny")) || (LoginMidlet.headingarr[0].equals("Partly Sunny"))) {
                g.drawImage(localimage3, 190, 220, 20);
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
            hc = (HttpConnection) Connector.open(url);
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }

        DataInputStream dis = null;
        try {
            dis = hc.openDataInputStream();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ByteArrayOutputStream baos = null;
        try {
            // no stream: finally closes the connection
            if (dis == null) return;
            System.out.println("Image created now");
            int length = (int) hc.getLength();
            byte[] imgData;
            // A known length reads exactly that many bytes in 1 KB chunks; if the stream ends
            // early, the result is truncated.
            if (length != -1) {
                baos = new ByteArrayOutputStream();
                try {
                    byte[] buf = new byte[1024];
                    int remaining = length;
                    int n;
                    while (remaining > 0 && (n = dis.read(buf, 0, Math.min(buf.length, remaining))) != -1) {
                        baos.write(buf, 0, n);
                        remaining -= n;
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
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
                // If the bytes cannot be decoded, finalimage keeps its previous image.
                finalimage = Image.createImage(imgData, 0, imgData.length);
                System.out.println("imageeeeee" + finalimage);
                System.out.println("image crete.....");
            } catch (Exception e) {
                System.out.println("Exception image crete....." + e);
            }
        } finally {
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

        // HOUR gives 0 to 11, so 0 is shown as 12 in 12-hour style.
        h = c.get(Calendar.HOUR);
        if (h == 0) {
            h = 12;
        }
        m = c.get(Calendar.MINUTE);
        System.out.print("--profilecanvas----Hour----" + h + "-profilecanvas---Minute---" + m);
    }

    public void fetchWeather() {

        try {
            // The city string is appended to the query URL-encoded.
            String url = "http://www.google.com/ig/api?weather="+LoginMidlet.urlEncode(LoginMidlet.citystr);
            String model = httpGet(url);
            System.out.println("My data is--" + model);
            parseWeather(model);
            System.out.println("My day");
        } catch (Exception e) {
            System.out.println("Exception in url----" + e);
        }
    }

    /**
     * Returns null if the stream cannot be opened, and throws on any status other than 200. Each
     * byte becomes one char, so only single-byte text is read correctly.
     */
    public String httpGet(String url) throws IOException {
        StringBuffer b = new StringBuffer();
        InputStream is = null;
        HttpConnection hc = null;
        int rc;
        long len = 0;
        System.out.println("making http conn =" + hc);
        System.out.println("url is=" + url);
        try {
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
        if (rc != HttpConnection.HTTP_OK) {
            is.close();
            hc.close();
            throw new IOException("HTTP response code: " + rc);
        }
        // With a known length the loop runs len times, and reads that return -1 are skipped
        // instead of ending the loop.
        if (len != -1) {

            for (int i = 0; i < len; i++) {
                int chr;
                if ((chr = is.read()) != -1) {
                    b.append((char) chr);
                }
            }
        } else {
            int ch;

            while ((ch = is.read()) != -1) {
                long size = is.available();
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
            // Every '&' is replaced with '$' before parsing.
            model = model.replace('&', '$');

            System.out.print("modellllllllllllllllll3333" + model);
            byte[] data = model.getBytes();
            int indexTemp = 0;
            int fm = 0;
            int dayCount = 0;
            int low = 0;
            int high = 0;


            ByteArrayInputStream bStrm = new ByteArrayInputStream(data);

            InputStreamReader iStrm = new InputStreamReader(bStrm);

            KXmlParser xmlparseobj = new KXmlParser();
            xmlparseobj.setInput(iStrm);

            xmlparseobj.nextTag();
            System.out.print("modellllllllllllllllll3333");

            // Event type 2 is a start tag and 1 is the end of the document, so parsing ends at the
            // end of input.
            xmlparseobj.require(2, null, null);
            while (xmlparseobj.next() != 1) {
                if (xmlparseobj.getEventType() == 2) {
                    String token = xmlparseobj.getName();
                    // Only elements inside the weather element are read, each taking the value of
                    // its first attribute.
                    if (token.equals("weather")) {
                        while (xmlparseobj.next() != 1) {


                            token = xmlparseobj.getName();

                            if (xmlparseobj.getEventType() == 2) {

                                if (token.equals("postal_code")) {
                                    String name = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    LoginMidlet.name = name;
                                    System.out.print("name is - " + name);

                                } else if (token.equals("condition")) {
                                    String aboutme = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    // Array-filling tags store values in document order, and only
                                    // until the LoginMidlet arrays are full; later values still
                                    // update the single-value fields.
                                    if(!aboutme.equals(null) && fm < LoginMidlet.headingarr.length){
                                        LoginMidlet.headingarr[fm] = aboutme;
                                        fm++;
                                    }
                                    LoginMidlet.aboutme = aboutme;
                                    // Logging reads indices 0 to 4, so an array shorter than 5
                                    // throws here, and the outer catch stops parsing.
                                    System.out.print("aboutme is 1 - " + LoginMidlet.headingarr[0]);
                                    System.out.print("aboutme is 2- " + LoginMidlet.headingarr[1]);
                                    System.out.print("aboutme is 3- " + LoginMidlet.headingarr[2]);
                                    System.out.print("aboutme is 4- " + LoginMidlet.headingarr[3]);
                                    System.out.print("aboutme is 5- " + LoginMidlet.headingarr[4]);
                                    System.out.print("aboutme is - " + aboutme);

                                }  else if (token.equals("temp_c")) {
                                    String figure = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    System.out.print("figure is - " + figure);
                                    LoginMidlet.figure = figure;

                                }  else if (token.equals("humidity")) {
                                    String height = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    LoginMidlet.height = height;
                                    System.out.print("height is - " + height);

                                } else if (token.equals("wind_condition")) {
                                    String look = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    LoginMidlet.look = look;
                                    System.out.print("look is - " + look);

                                } else if (token.equals("day_of_week")) {
                                    String day = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    if(!day.equals(null) && dayCount < LoginMidlet.detailsarr.length){
                                        LoginMidlet.detailsarr[dayCount] = day;
                                        dayCount++;
                                    }
                                    LoginMidlet.message = day;
                                    System.out.print("day is 1 - " + LoginMidlet.detailsarr[0]);
                                    System.out.print("day is 2- " + LoginMidlet.detailsarr[1]);
                                    System.out.print("day is 3- " + LoginMidlet.detailsarr[2]);
                                    System.out.print("day is 4- " + LoginMidlet.detailsarr[3]);
                                    System.out.print("day is 5- " + LoginMidlet.detailsarr[4]);
                                }    else if (token.equals("low")) {
                                    String blog = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    if(!blog.equals(null) && low < LoginMidlet.imagepatharr.length){
                                        LoginMidlet.imagepatharr[low] = blog;
                                        low++;
                                    }
                                    LoginMidlet.blog = blog;
                                    System.out.print("low is 1 - " + LoginMidlet.imagepatharr[0]);
                                    System.out.print("low is 2- " + LoginMidlet.imagepatharr[1]);
                                    System.out.print("low is 3- " + LoginMidlet.imagepatharr[2]);
                                    System.out.print("low is 4- " + LoginMidlet.imagepatharr[3]);
                                    System.out.print("low is 5- " + LoginMidlet.imagepatharr[4]);

                                }  else if (token.equals("high")) {
                                    String date = (String) xmlparseobj.getAttributeValue(indexTemp);
                                    str = xmlparseobj.nextText();
                                    if(!date.equals(null) && high < LoginMidlet.datearr.length){
                                        LoginMidlet.datearr[high] = date;
                                        high++;
                                    }
                                    LoginMidlet.iconpatharr = date;
                                    System.out.print("high is 1 -" + LoginMidlet.datearr[0]);
                                    System.out.print("high is 2- " + LoginMidlet.datearr[1]);
                                    System.out.print("high is 3- " + LoginMidlet.datearr[2]);
                                    System.out.print("high is 4- " + LoginMidlet.datearr[3]);
                                    System.out.print("high is 5- " + LoginMidlet.datearr[4]);

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.out.print("Exr is - " + ex);
        }
    }
}
