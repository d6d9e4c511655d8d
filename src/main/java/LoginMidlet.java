/*
 * Runs a MIDP weather and celebrity app: startup reads a saved city from the record store, fetches
 * a weather XML body over HTTP, parses it into static fields and arrays that the canvases read,
 * and shows the main WeatherCanvas. commandAction routes every menu command by first matching the
 * source screen, then the Command, both by reference, and builds the next screen with new Commands
 * each time. The record store keeps the city, temperature and first condition at ids 1 to 3.
 * Worker thread classes are given this instance, and the public fetch, parse, list and save
 * methods are not called from inside this class. startApp defers to VservManager.showAtStart until
 * VservManager.startMainApp is true, then runs startMainApp once.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class LoginMidlet extends MIDlet implements CommandHandler2{

  boolean isdata;  
  DateModel dateField;
  /**
   * Day of the month, 1 to 31, set by check_date; static, so it is read as
   * LoginMidlet.currentdate.
   */
  public static int currentdate;

  MIDlet midlet;
  boolean isfirstform;
  CommandForm form2;
  CommandForm form3;
  private Command menu;
  private Command gridback;
  private Command gridok;
  private Command back1;
  private Command save;
  private Command cityformok;
  /**
   * Grid screen opened by "More Image"; its Ok builds bigimageform and its Back returns to
   * objmodelofthedaycanvas.
   */
  ModelOfTheDayCanvas objgridcanvas;
  CommandForm bigimageform;
  Image[] image1;
  Image image;
  Image gridicon;
  int counterValue;
  int Imagecount;
  private Command cityok;
  private Command cityexit;
  /**
   * Folder used by the last save; after a failed save it also carries " ### " and the exception
   * text.
   */
  String finalRoot;

  String fileName;
  Image image_download;
  /**
   * Previous-celebrity list built by calllist; row i matches index i of the WeatherCanvas2 arrays,
   * and "show" passes it to ModelOfDayCanvas.
   */
  private ChoiceList list;
  
  private Command show;
  String mystr;
  /**
   * City typed into form3; queried by urldata and written to record 1 by setdatadb.
   */
  String textcity;
  /**
   * City typed into form2 on first run; queried by urldatamain and written to record 1 by
   * setdatadbmain.
   */
  String maincity;
  /**
   * City read from record 1 by readRecord and queried by urldata1; setdatadb and setdatadbmain
   * also set it.
   */
  static String citystr;
  /**
   * Records 2 and 3 as read by readRecord: saved temperature and saved first condition.
   */
  static String currentstr;
  static String conditionstr;
  private CommandForm form;
  /**
   * Text of the last element read by nextText in either parser; both parsers overwrite it.
   */
  String Desc;
  private DisplayManager display;
  /**
   * The four forecast arrays are null until startMainApp creates them with 100 slots;
   * parseWeatherData fills them from index 0.
   */
  public static String conditionarr[] ;
  public static String dayarr[] ;
  public static String lowarr[] ;
  public static String higharr[] ;
  /**
   * Like counts as decimal strings, one per index; each parselikedata call replaces the array with
   * a new 100-slot one.
   */
  public static String likedata [];
  /**
   * Store handle set by openRecord and shared by writeRecord, readRecord and startMainApp; a
   * failed open leaves it as it was.
   */
  private RecordStore record;
  static final String REC_STORE = "SORT";
  /**
   * Counts every likecount tag seen over all parselikedata calls, including those past slot 99;
   * nothing here resets it.
   */
  int _counter;
  /**
   * Weather values set by parseWeatherData from the first attribute of matching tags, each holding
   * the value of the last such tag; haircolor, eyecolor and bodyart are not assigned in this
   * class.
   */
  public static String name;
  public static String namecity;
  public static String condition ;
  public static String temperature ;
  public static String haircolor ;
  public static String eyecolor ;
  public static String humidity ;
  public static String wind;
  public static String bodyart;
   public static String day;
   public static String low ;
   /**
    * Status of the last weather parse: "m" at load, "error" after a problem_cause tag, "" after a
    * save method clears an error.
    */
   public static String lookupStatus  ="m";
    public static String high;
    public static String cityname;
 
  WeatherCanvas objweathercanvas;
  private CelebProfileCanvas objprofilecanvas;
  private ModelOfDayCanvas objmodelofthedaycanvas;
  WeatherCanvas2 objpreviousmodelcanvas;
  private WeatherScreen objCustomInputCanvas;
  private Command objmodelofday;
  private Command objsave ;
  private Command objmodelprofile;
  private Command objpreviousmodel;
  private Command objweather;
  private Command objfacebook;
  private Command objlike ;
  private Command objbecomemodel ;
  private Command objexit;
  private Command objback;
  Command objback1;
 Command objok1;
 Command objfb;
 Command objtwitter;
 Command objmoreimage;
 Command objoldmodel;
  private TextField cityField;
  private TextField cityformfield;
  int likecount;
  /**
   * Hour on a 12-hour clock, 1 to 12, and minute 0 to 59, both set by check_time.
   */
  int currnthour;
  int currentminute;
  Calendar calendar;
  private Date currentTime;
  /**
   * Last image decoded by loadBigImage; a later failed load leaves it unchanged.
   */
  Image bigimg;
  Image loading;

  /**
   * Startup after the start screen: fixes the time and date, then resumes with the saved city if
   * records exist, or asks for a city with form2.
   */
  public void startMainApp(){
      // Set before any step that can fail, so a later startApp never reruns this method even if
      // startup threw.
      isMainAppStarted = true;
      // Each array holds at most 100 entries, one per matching element in a weather response. They
      // must exist before parseWeatherData runs.
      conditionarr = new String[100];
      dayarr = new String[100];
      lowarr = new String[100];
      higharr = new String[100];
        // Sets currnthour and currentminute, the time now.
        check_time();
        check_date();

    System.out.println("------------kk------------------");        
    // readRecord opens and closes its own handle, so this outer open keeps the store open until
    // closeRecord below.
    openRecord();
    try{
        // Any record means a city was saved earlier, so the city prompt is skipped.
        if (record.getNumRecords() > 0 ) { 
        System.out.println("------------open-----------------");
        System.out.println("------------close------------------");
        readRecord();
        System.out.println("-----------open close------------------");
        // Fetches and parses weather for citystr before any canvas is built, so the canvases find
        // the fields filled.
        urldata1();

        // This canvas is shown, and setcommand then builds a second WeatherCanvas with the menu
        // and shows that one in its place.
        objweathercanvas = new WeatherCanvas(this);

        DisplayManager.get(this).setCurrent(objweathercanvas);
        setcommand();
        }
        else 
        {
        System.out.println("not greater than zero");
        // First run: form2 asks for a city; its OK starts DataLoadThread with a non-empty city,
        // and its Exit goes to VservManager.showAtEnd.
        form2 = new CommandForm("Enter city");
        cityField = new TextField("        Enter city ", "", 20, TextField.ANY);
        cityok = new Command( "OK", Command.OK, 1) ;
        cityexit = new Command( "Exit", Command.CANCEL, 1) ;

        form2.append(cityField);
        System.out.println("---------form 2 error-----------");
        form2.addCommand(cityok);
        form2.addCommand(cityexit);
        form2.setCommandHandler(this);   
        System.out.println("---------form 2 display error-----------");
        DisplayManager.get(this).setCurrent(form2);
        System.out.println("---------form 2 display error----display-------");
        
        }
    }
        catch (Exception e)
        {
        System.out.println("----------Exception   form 2--------------------" + e);
        e.printStackTrace();
        }
    // Balances the open above, whichever branch ran and also after an exception.
    closeRecord();
    (new LikeDataThread(this,"")).start();
    (new StartupThread(this)).start();

  }

  public void pauseMainApp()
  {
  }


  /**
   * Builds the eight end-screen settings and hands them to VservManager.showAtEnd; the two Exit
   * branches in commandAction build the same table.
   */
  public void destroyMainApp(boolean unconditional)
  {
    configHashTable = new Hashtable();
    configHashTable.put("staticAdOnlyOnFailure", "false");
    configHashTable.put("zoneId", "YOUR_ZONE_ID");
    configHashTable.put("viewMandatory", "true");
    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
    // Screen sizes as width x height pairs separated by '|'.
    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
    configHashTable.put("staticAdPosition", "0");
    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
    configHashTable.put("showAds", "true");
    new VservManager(this, configHashTable).showAtEnd();
  }

    /**
     * Fills and shows the previous-celebrity list from objpreviousmodelcanvas, which must already
     * hold names, details and dayOfMonths for indexes 0 to 6.
     */
    public void calllist()
    {
            list = new ChoiceList("Previous Celeb", Choice.IMPLICIT);
            show = new Command( "Show", Command.OK, 1) ;
            objback1 = new Command( "Back", Command.BACK, 1) ;

            // Seven rows, one per index; each row is appended after loadImage for that day's icon,
            // with the photo field as it stands after that call.
            for(int i=0; i<7; i++)
            {
                 objpreviousmodelcanvas.loadImage("http://203.0.113.10:8080/WeatherBeauty/photo_images/modeloftheday/small/icon/"+ objpreviousmodelcanvas.dayOfMonths[i] + "/6.jpg");
                 list.append(""+objpreviousmodelcanvas.names[i]+"\n"+objpreviousmodelcanvas.details[i], objpreviousmodelcanvas.photo);
                 
            }
            
            list.addCommand(show);
            list.addCommand(objback1);
            display = DisplayManager.get(this);
            // "show" and Back from the list come back through commandAction, which matches them
            // under screen == list.
            list.setCommandListener(this);
            display.setCurrent(list); 
        }

  /**
   * Screens and their Commands are mostly recreated each time they open, so every comparison below
   * is against the most recently created object; a Command from an older screen matches nothing.
   */
  public void commandAction(Command cr, SizeListener screen)
  {
    if (screen == objweathercanvas)
    {
        // Exit builds the same eight end-screen settings as destroyMainApp and hands them to
        // VservManager.showAtEnd.
        if (cr == objexit) 
        {
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdTemplate", "staticAd_end.txt");
            configHashTable.put("showAds", "true");
            new VservManager(this, configHashTable).showAtEnd();

        }
        else if ( cr == objmodelprofile)
        {
            // A new profile canvas each time, with new Back and link commands that the
            // objprofilecanvas branch below compares against.
            objprofilecanvas = new CelebProfileCanvas(this);
            objback1 = new Command( "Back", Command.BACK, 1) ;
            objfb = new Command( "Facebook", Command.ITEM, 2) ;
            objtwitter = new Command( "Twitter", Command.ITEM, 3) ;

            objprofilecanvas.addCommand(objback1);
            objprofilecanvas.addCommand(objfb);
            objprofilecanvas.addCommand(objtwitter);

            objprofilecanvas.setCommandListener(this); 
            DisplayManager.get(this).setCurrent(objprofilecanvas);

        }
        else if ( cr == objmodelofday)
        {
            // Index 0 opens the current celebrity; the list's "show" branch passes the selected
            // row instead.
            objmodelofthedaycanvas = new ModelOfDayCanvas(this,0);
            objback1 = new Command( "Back", Command.BACK, 1) ;
            objfb = new Command( "Facebook", Command.ITEM, 2) ;
            objtwitter = new Command( "Twitter", Command.ITEM, 3) ;
            objmoreimage = new Command("More Image", Command.ITEM, 4);
            objoldmodel = new Command("Previous Celeb", Command.ITEM, 5);

            objmodelofthedaycanvas.addCommand(objfb);
            objmodelofthedaycanvas.addCommand(objtwitter);
            objmodelofthedaycanvas.addCommand(objback1);
            objmodelofthedaycanvas.addCommand(objmoreimage);
            objmodelofthedaycanvas.addCommand(objoldmodel);

            objmodelofthedaycanvas.setCommandListener(this); 
            DisplayManager.get(this).setCurrent(objmodelofthedaycanvas);
        }
        else if (cr == objpreviousmodel)
        {

            // The canvas is created before CallListFetcher starts, so it exists for any later
            // calllist call.
            objpreviousmodelcanvas = new WeatherCanvas2(this);                        
            (new CallListFetcher(this)).start();

        }
        else if (cr == objweather)
        {
            // Weather screen with Back and City; City opens form3 for another city.
            objCustomInputCanvas = new WeatherScreen();

            objback1 = new Command( "Back", Command.BACK, 1) ;
            objok1 = new Command( "City", Command.OK, 2) ;
            objCustomInputCanvas.addCommand(objback1);
            objCustomInputCanvas.addCommand(objok1);
         
            objCustomInputCanvas.setCommandListener(this); 
                        
            (new CityLoader(this)).start();

           // Shown at once, while CityLoader runs on its own thread.
           DisplayManager.get(this).setCurrent(objCustomInputCanvas);


        }

        else if ( cr== objfacebook)
        {
            try
            {
                // Opens the address through the platform; any failure is ignored and the main
                // canvas stays.
                this.platformRequest("http://203.0.113.10:8080/test/beauty_weather/");
            }
            catch (Exception e) { }
        }
        else if ( cr == objsave)
        {
            try
            {
                // Copies the canvas's downloaded image before saving. A null finalimage
                // throws, which is caught and printed.
                image_download=Image.createImage(objweathercanvas.finalimage);
                // The result is discarded; with no file system root, nextElement throws and the
                // catch ends the save before any file is written.
                FileSystemRegistry.listRoots().nextElement().toString();


                // Standard file-connection property for the photo folder URL; saveimagedata falls
                // back to the first root when it is null or empty.
                String ImageLoation	=	System.getProperty("fileconn.dir.photos");
                Random r = new Random();
                finalRoot = ImageLoation;
                // Name is the absolute value of a random int, e.g. 123456 gives 123456.png; a
                // repeated name makes file creation fail inside saveimagedata.
                fileName = ""+Math.abs(r.nextInt());
                saveimagedata(ImageLoation,fileName);
                System.out.println("saveImage"+image_download);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }            
        }
 
        else if ( cr == objlike) {
            // Reads, increments and writes back the count for the minute the main canvas shows and
            // LikeDataThread posts (WeatherCanvas.likeIndex). A count that has not arrived yet
            // counts as 0. The updated value is sent by LikeDataThread with "sendlikedata".
            likecount=0;
                // Created here when no like data has arrived yet, so indexing below never meets a
                // null array.
                if (likedata == null) likedata = new String[100];
                // WeatherCanvas.likeIndex must be 0 to 99; a stored "4" is read, incremented and
                // written back as "5".
                if (likedata[WeatherCanvas.likeIndex] != null)
                likecount = Integer.parseInt(likedata[WeatherCanvas.likeIndex]);
                likecount+=1;

                likedata[WeatherCanvas.likeIndex]=Integer.toString(likecount);
                // Refreshed before it is shown again, so the new count is drawn.
                objweathercanvas.refresh();
                DisplayManager.get(this).setCurrent(objweathercanvas);
                (new LikeDataThread(this,"sendlikedata")).start();

        }



    }
    else if (screen == objprofilecanvas)
    {
        if ( cr == objback1)     // Back
        {
            DisplayManager.get(this).setCurrent(objweathercanvas);         

        }

        else if ( cr == objfb)     // facebook
        {
            try
            {
                // The canvas's facebookId string is passed as the address; any failure is ignored.
                this.platformRequest(objprofilecanvas.facebookId);
            }
            catch (Exception e) { }
        }

        else if ( cr == objtwitter)     // twitter
        {
            try
            {
                this.platformRequest(objprofilecanvas.twitterId);
            }
            catch (Exception e) { }
        }
    }
    else if (screen == objmodelofthedaycanvas)
    {

        if ( cr == objback1)     // Back
        {
            DisplayManager.get(this).setCurrent(objweathercanvas);         
        }
        else if ( cr == objfb)     // facebook
        {
            try
            {
                this.platformRequest(objmodelofthedaycanvas.facebookId);
            }
            catch (Exception e) { }
        }
        else if ( cr == objtwitter)     // twitter
        {
            try
            {
                this.platformRequest(objmodelofthedaycanvas.twitterId);
            }
            catch (Exception e) { }
        }
        else if ( cr == objoldmodel)     // previous celeb list
        {

            // Same as the main canvas's previous-list command, but started with CallListLoader.
            objpreviousmodelcanvas = new WeatherCanvas2(this);
            (new CallListLoader(this)).start();

        }
        else if (cr == objmoreimage) {
            // isfirstform is true while the grid is the current view; callbigimage sets it false.
            isfirstform=true;
            objgridcanvas = new ModelOfTheDayCanvas();

            gridback = new Command( "Back", Command.CANCEL, 0) ;
            gridok = new Command( "Ok", Command.OK, 1) ;


            objgridcanvas.addCommand(gridok);
            objgridcanvas.addCommand(gridback);

            objgridcanvas.setCommandListener(this);
            DisplayManager.get(this).setCurrent(objgridcanvas);
        }
    }
    else if (screen == objgridcanvas)
    {


        if ( cr == gridback) {
          DisplayManager.get(this).setCurrent(objmodelofthedaycanvas);
                }

        else if ( cr == gridok) {
            // The form and its Back and Save commands are made here but added only in
            // callbigimage.
            bigimageform = new CommandForm(" ");

           back1 = new Command( "Back", Command.BACK, 1) ;
           save = new Command( "Save", Command.OK, 0) ;
            try{
            (new BigImageLoader(this)).start();
            }
            catch(Exception e)
            {
            e.printStackTrace();
            }


        }
    }
    else if (screen== bigimageform)
    {

        if ( cr == back1)
        {
            // deleteAll removes the appended image, so the form is empty if it is shown again.
            isfirstform=true;
            bigimageform.deleteAll();
            bigimageform.setCommandHandler(this);
            DisplayManager.get(this).setCurrent(objgridcanvas);
        }
        else if(cr==save)
        {


            try
            {

            // Same save path as the main canvas's Save, using bigimg; a null bigimg throws into
            // the catch and nothing is written.
            image_download=Image.createImage(bigimg);

            System.out.println("DOWNLOAD_IMAGE"+image_download);
           FileSystemRegistry.listRoots().nextElement().toString();
           String ImageLoation	=	System.getProperty("fileconn.dir.photos");
           Random r = new Random();
           finalRoot = ImageLoation;
           fileName = ""+Math.abs(r.nextInt());
            saveimagedata(ImageLoation,fileName);
            System.out.println("saveImage"+image_download);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    else if (screen == list)
    {
        // Removes the rows before returning to the main canvas.
        if( cr == objback1) {
            list.deleteAll();
            DisplayManager.get(this).setCurrent(objweathercanvas);

        }
        
        else if(cr == show) {
            // The selected row index is the same index calllist used when appending, so it picks
            // the matching celebrity.
            int i = list.getSelectedIndex();
            objmodelofthedaycanvas = new ModelOfDayCanvas(this,i);
            objback1 = new Command( "Back", Command.BACK, 1) ;
            objfb = new Command( "Facebook", Command.ITEM, 2) ;
            objtwitter = new Command( "Twitter", Command.ITEM, 3) ;
            objmoreimage = new Command("More Image", Command.ITEM, 4);
            objoldmodel = new Command("Previous Celeb", Command.ITEM, 5);

            objmodelofthedaycanvas.addCommand(objfb);
            objmodelofthedaycanvas.addCommand(objtwitter);
            objmodelofthedaycanvas.addCommand(objback1);
            objmodelofthedaycanvas.addCommand(objmoreimage);
            objmodelofthedaycanvas.addCommand(objoldmodel);

            objmodelofthedaycanvas.setCommandListener(this);
            DisplayManager.get(this).setCurrent(objmodelofthedaycanvas);

        }
    }
    else if(screen == objpreviousmodelcanvas) {
        if ( cr == objback1) {

            DisplayManager.get(this).setCurrent(objweathercanvas);
        }
    }
    else if(screen == objCustomInputCanvas)
    {
        if ( cr == objback1)     // Back
        {
            DisplayManager.get(this).setCurrent(objweathercanvas);         
        }
        else if ( cr == objok1)     // City
        {
            // Form for another city; OK is handled in the form3 branch below.
            form3 = new CommandForm("City");
            cityformfield = new TextField("        Enter City", "", 30, TextField.ANY);
            cityformok = new Command( "OK", Command.OK, 1) ;

            form3.append(cityformfield);
            System.out.println("---------form 2 error-----------");
            form3.addCommand(cityformok);
            form3.setCommandHandler(this);
            System.out.println("---------form 2 display error-----------");
            DisplayManager.get(this).setCurrent(form3);

            System.out.println("---------form 2 display error----display-------");

 
        }
    }
    else if(screen  == form3)
    {
        if(cityformok == cr ){

            // Empty input is ignored and form3 stays on screen.
            if(!cityformfield.getString().equals(null)&&!cityformfield.getString().equals(""))
            {
          
                textcity=cityformfield.getString();
           

                // The weather screen is refreshed, InitDataThread is started, and the screen is
                // shown again while that thread works.
                objCustomInputCanvas.refresh();
                (new InitDataThread(this)).start();
                DisplayManager.get(this).setCurrent(objCustomInputCanvas);
            }

 
        }
        
    }
    else if (screen  == form2)
    {

        if (cityok == cr)
        {
                maincity=cityField.getString();
              
                 // Empty input only prints a message; form2 stays on screen.
                 if(!maincity.equals(null)&&!maincity.equals(""))
            {
                System.out.println("---------form 2 ok error-----------");
                (new DataLoadThread(this)).start();
            }
          else
          {
                System.out.println("---------if error-----------") ;
          }
        }
        else if (cityexit == cr)
        {
            // Exit from the first-run form builds the same end-screen settings as destroyMainApp.
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdTemplate", "staticAd_end.txt");
            configHashTable.put("showAds", "true");
            new VservManager(this, configHashTable).showAtEnd();

        }
    }



  }


  /**
   * Builds the main WeatherCanvas with its seven menu commands and shows it. Each call replaces
   * objweathercanvas and all seven Command fields, which the weather-canvas branch of
   * commandAction then matches.
   */
  public void setcommand() {
           objmodelprofile = new Command( "Celeb Profile", Command.ITEM, 1) ;
           objmodelofday= new Command( "Celeb Of The Day", Command.ITEM, 2) ;
           objlike= new Command( "Like", Command.ITEM, 3) ;
           objweather = new Command( "Weather", Command.ITEM, 4) ;
           objsave = new Command( "Save", Command.ITEM, 5) ;
           objfacebook= new Command( "Facebook", Command.ITEM, 6) ;
           objexit = new Command( "Exit", Command.CANCEL, 7) ;

              objweathercanvas = new WeatherCanvas(this);
              objweathercanvas.addCommand(objmodelprofile);
              objweathercanvas.addCommand(objmodelofday);
              objweathercanvas.addCommand(objlike);
              objweathercanvas.addCommand(objweather);
              objweathercanvas.addCommand(objsave);
              objweathercanvas.addCommand(objfacebook);
              objweathercanvas.addCommand(objexit);
              objweathercanvas.setCommandListener(this);

              DisplayManager.get(this).setCurrent(objweathercanvas);



    }

  /**
   * Encodes image_download as PNG and writes it to loc + fname + ".png"; no separator is added, so
   * loc must end with '/'. Returns false in every case, and success or failure shows only in
   * finalRoot.
   */
  private boolean saveimagedata(String loc, final String fname) {

	boolean exit = false;

      System.out.println("Imagedownload"+image_download);
            try {
                // One ARGB int per pixel, read row by row with a scan length equal to the width; a
                // 100 x 50 image fills 5000 ints.
                int image[] = new int[image_download.getHeight() * image_download
                                     .getWidth()];
                image_download.getRGB(image, 0, image_download.getWidth(), 0, 0, image_download.getWidth(), image_download
                                       .getHeight());
                // The pixel array is handed to PNGEncoder.encode with the same width and height,
                // and its bytes are written unchanged.
                byte[] imgdata  = PNGEncoder.encode(image_download
                        .getWidth(), image_download.getHeight(), image);
                System.out.println("LOCATION:" + loc + "NAME:" + fname + ".png");
                System.out.println("H = "+image_download.getHeight()+"  W=  "+image_download.getWidth());

        // fall back to the first file system root when no photo folder is known
        if ((loc==null)||(loc.equals("null"))||(loc.equals(""))) {
          System.out.println("FILE:" + loc);
          String rec = (String)FileSystemRegistry.listRoots().nextElement();
          loc = "file:///" + rec;
        }
        finalRoot = loc;
         System.out.println("FINALROOT:"+ finalRoot+"image"+fname+"LOCATION:" + loc);

        OutputStream os = null;
        FileConnection fc = (FileConnection)Connector.open(loc + fname +
            ".png", Connector.READ_WRITE);
        fc.create();
        os = fc.openOutputStream();
        os.write(imgdata);
        os.close();
        fc.close();
      }

      catch (Exception e) {
        finalRoot = finalRoot + " ### " + e.toString();
      }

	return exit;
  }

  /**
   * Shows bigimg on bigimageform with the Back and Save commands from the grid's Ok branch; that
   * branch must have run first, since it creates bigimageform, back1 and save.
   */
  public void callbigimage()
  {
            isfirstform=false;

                           bigimageform.addCommand(back1);
                           bigimageform.addCommand(save);
                           bigimageform.setCommandHandler(this);
                           bigimageform.append(bigimg);
                           DisplayManager.get(this).setCurrent(bigimageform);
    }

    /**
     * Saves the form3 city, temperature and first condition as records 1 to 3. Nothing is saved
     * when the last parse marked lookupStatus "error", and lookupStatus is reset for the next try.
     */
    public void setdatadb()
    {
        try
            {
            if(lookupStatus.equals("error")) {
                lookupStatus= "";
                System.out.println("---------error-----------");
            }
            else

            {
                // citystr takes namecity, the postal_code value from the last parse, while record
                // 1 gets textcity as typed.
                citystr=namecity;
                System.out.println("---------111111--111---------"+citystr);
        openRecord();
        System.out.println("---------22222-----------"+textcity);
        writeRecord(textcity, 1);
        System.out.println("---------33333-----------"+temperature);
        writeRecord(temperature, 2);
        System.out.println("---------44444-----------"+conditionarr[0]);
        writeRecord(conditionarr[0], 3);
        closeRecord();
                }
        }
        catch(Exception e)
            {
            System.out.println("---------setdatadb-------"+e);
            }
    }
   /**
    * Same as setdatadb for the first-run city from form2; after a successful save it also builds
    * and shows the main canvas through setcommand, and after a lookup error no canvas is built.
    */
   public void setdatadbmain()
    {
        try
            {
            if(lookupStatus.equals("error")) {
                lookupStatus= "";
                System.out.println("---------error-----------");
            }
            else

            {
                citystr=maincity;
                System.out.println("---------111111--111---------"+citystr);
        openRecord();
        System.out.println("---------22222-----------"+maincity);
        writeRecord(maincity, 1);
        System.out.println("---------33333-----------"+temperature);
        writeRecord(temperature, 2);
        System.out.println("---------44444-----------"+conditionarr[0]);
        writeRecord(conditionarr[0], 3);
        closeRecord();
        setcommand();
                }
        }
        catch(Exception e)
            {
            System.out.println("---------setdatadb-------"+e);
            }
    }
    /**
     * Reads the device clock into calendar and sets currnthour and currentminute.
     */
    public void check_time()
    {
            currentTime= new Date();

        calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        String time=calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND);
        System.out.print("------Time----"+time);
        // HOUR runs 0 to 11, so 0 becomes 12: 00:30 and 12:30 both give 12, and 13:05 gives 1.
        currnthour=calendar.get(Calendar.HOUR);
        if(currnthour==0)
            currnthour=12;
        // currentminute is the minute now, 0 to 59.
        currentminute=calendar.get(Calendar.MINUTE);

        System.out.print("------Hour----"+currnthour+"----Minute---"+currentminute);
    }//time

        /**
         * Fetches and parses weather for maincity; a failed fetch is printed and leaves the fields
         * as they were.
         */
        public void urldatamain()
        {
                try
                {
                    // maincity is appended to the query as typed, URL-encoded.
                    String data = getDataFromUrl("http://www.google.com/ig/api?weather=" + urlEncode(maincity));
                    System.out.println("My data is--" + data);

                        // Parsing fills the static fields and arrays that setdatadbmain and the
                        // canvases read. A null body makes parsing throw, and the error is printed
                        // inside parseWeatherData.
                        parseWeatherData(data);
                        System.out.println("My day");

                }
                catch (Exception e) {
                System.out.println("Exception in url----" + e);

                }
        }

    /**
     * Same fetch and parse for citystr, the city read from record 1.
     */
    public void urldata1()
            {

            try
                {
                    String data = getDataFromUrl("http://www.google.com/ig/api?weather=" + urlEncode(citystr));
                    System.out.println("My data is--" + data);

                        parseWeatherData(data);
                        System.out.println("My day");

                }
                catch (Exception e) {
                System.out.println("Exception in url----" + e);

                }
        }

    /**
     * Same fetch and parse for textcity, the city typed into form3.
     */
    public void urldata()
    {
        
            try
                {
                    String data = getDataFromUrl("http://www.google.com/ig/api?weather=" + urlEncode(textcity));
                    System.out.println("My data is--" + data);

                        parseWeatherData(data); 
                        System.out.println("My day");

                }
                catch (Exception e) {
                System.out.println("Exception in url----" + e);

                }
    }//urldata

    /**
     * Percent-encodes a query value: letters and digits stay, every other UTF-8 byte becomes %XX.
     */
    static String urlEncode(String s) throws IOException
    {
        StringBuffer b = new StringBuffer();
        // Encoding bytes, not chars, turns a non-ASCII letter into its UTF-8 sequence: "New York"
        // gives New%20York and 'é' gives %C3%A9. A null city throws here, and the caller's catch
        // prints it.
        byte[] bytes = s.getBytes("UTF-8");
        for (int k = 0; k < bytes.length; k++) {
            // & 0xff turns the signed byte into 0 to 255, so 0xC3 reads as 195 and not -61.
            int c = bytes[k] & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                b.append((char) c);
            } else {
                // c >> 4 picks the high hex digit and c & 15 the low one; for 195 these are 12 and
                // 3, giving %C3.
                b.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return b.toString();
    }

    /**
     * Reads a weather XML body into the static fields and arrays. Each tag's value is its first
     * attribute; conditions, days, lows and highs are also kept in order in their arrays, with
     * lows and highs turned into Celsius. Any error is printed and ends parsing, keeping whatever
     * was already set.
     */
    public void parseWeatherData(String s)
    {

        try
            {
                // Every '&' becomes '$' before parsing, so no entity reference reaches the parser;
                // values that held '&' carry '$' instead.
                String parseData=s.replace('&','$');
                System.out.print("modellllllllllllllllll3333"+parseData);
                // h, d, i and j count stored conditions, days, lows and highs and start at 0 on
                // each call, so each array is rewritten from index 0; slots past this response's
                // count keep values from an earlier call.
                int h=0;
                int d=0;
                int i=0;
                int j=0;
                byte[] xmlData = parseData.getBytes();
                ByteArrayInputStream bais = new ByteArrayInputStream(xmlData);
                InputStreamReader isr = new InputStreamReader(bais);
                KXmlParser parser = new KXmlParser();
                parser.setInput(isr);
                // nextTag moves to the first start tag and require throws if there is none, so
                // non-XML input goes straight to the catch.
                parser.nextTag();
                System.out.print("modellllllllllllllllll3333");
                parser.require(XmlPullParser.START_TAG, null, null);
                // Index 0 reads each tag's first attribute, whatever its name.
                int x=0;
                
                // Only tags found inside the "weather" element are read.
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                   && parser.getName().equals("weather")) {

                       // After the first weather start tag, this loop reads every following tag
                       // until the document ends, so the outer loop finishes with it.
                       while (parser.next() != XmlPullParser.END_DOCUMENT) {
                       // getName is null on text events, so temp is compared only after the
                       // START_TAG check.
                       String temp = parser.getName();
                       if (parser.getEventType() == XmlPullParser.START_TAG) {
                       if (temp.equals("postal_code")) {
                       String tempCode = parser.getAttributeValue(x);
                       // nextText puts the element's text in Desc and moves to its end tag; the
                       // stored value is the attribute read before it.
                       Desc=parser.nextText();
                           name=tempCode;
                           // name and namecity both take this tag's first attribute.
                           namecity=name;
                       System.out.println("name version is - " + tempCode);
                       System.out.println("name nameis - " + name);
                       System.out.println("namecity   namecity is - " + namecity);
            }//postal
        else if (temp.equals("condition")) {
        String tempcondition = parser.getAttributeValue(x);
        Desc=parser.nextText();
            // At most conditionarr.length (100) conditions are kept. h counts the kept ones, so
            // conditionarr[0] is the first condition in the response.
            if(!tempcondition.equals(null) && h < conditionarr.length){
                    conditionarr[h]=tempcondition;
                h++;
                }
    // condition holds the last condition seen, while conditionarr keeps them all in order.
    condition=tempcondition;
    System.out.print("condition is 1 - " + conditionarr[0]);
    System.out.print("condition is 2- " + conditionarr[1]);
    System.out.print("condition is 3- " + conditionarr[2]);
    System.out.print("condition is 4- " + conditionarr[3]);
    System.out.print("condition is 5- " + conditionarr[4]);
    System.out.print("condition is - " + tempcondition);
            }//condition
        else if (temp.equals("temp_c")) {
        // temp_c is stored as given, with no conversion, unlike low and high.
        String temptemperature = parser.getAttributeValue(x);
        Desc=parser.nextText();
    System.out.print("temperature is - " + temptemperature);
    temperature=temptemperature;
        }//temperature
        else if (temp.equals("humidity")) {
        String temphumidity = parser.getAttributeValue(x);
        Desc=parser.nextText();
    humidity=temphumidity;
    System.out.print("humidity is - " + temphumidity);
        }//humidity
        else if (temp.equals("wind_condition")) {
        String tempwind = parser.getAttributeValue(x);
        Desc=parser.nextText();
    wind=tempwind;
    System.out.print("wind is - " + tempwind);
        }//wind

        // These are separate ifs, not else-ifs, but a tag matches at most one name, so at most one
        // branch runs per tag.
        if (temp.equals("day_of_week")) {
        String tempday = parser.getAttributeValue(x);
        Desc=parser.nextText();
            // d is kept below dayarr.length, so a response with more than 100 days cannot
            // index past the array.
            if(!tempday.equals(null) && d < dayarr.length){
                        dayarr[d] = tempday;
                d++;
                }
    day=tempday;
    System.out.print("day is 1 - " + dayarr[0]);
    System.out.print("day is 2- " + dayarr[1]);
    System.out.print("day is 3- " + dayarr[2]);
    System.out.print("day is 4- " + dayarr[3]);
    System.out.print("day is 5- " + dayarr[4]);
            }
        // Example: low="50" gives (50-32)*5/9 = 10, and low="20" gives -60/9 = -6, since int
        // division truncates toward zero; a non-number throws NumberFormatException and ends the
        // whole parse.
        if (temp.equals("low")) {
        String templow = parser.getAttributeValue(x);
        Desc=parser.nextText();
            if(!templow.equals(null)){
                    // Fahrenheit to Celsius
                    templow=Integer.toString(((Integer.parseInt(templow))-32)*5/9);
                    // lowarr holds daily lows in Celsius as strings. i is
                    // kept below 100.
                    if (i < lowarr.length) {
                    lowarr[i] = templow;
                i++;
                    }
                }
                low=templow;
    System.out.print("low is 1 - " + lowarr[0]);
    System.out.print("low is 2- " + lowarr[1]);
    System.out.print("low is 3- " + lowarr[2]);
    System.out.print("low is 4- " + lowarr[3]);
    System.out.print("low is 5- " + lowarr[4]);
            }//low
        if (temp.equals("high")) {
        String temphigh = parser.getAttributeValue(x);
        Desc=parser.nextText();
            if(!temphigh.equals(null))
                {
                 // Fahrenheit to Celsius
                 temphigh=Integer.toString(((Integer.parseInt(temphigh))-32)*5/9);
                 if (j < higharr.length) {
                 higharr[j] = temphigh;
                 j++;
                 }
                }
                high=temphigh;
    System.out.print("high is 1 -" + higharr[0]);
                     System.out.print("high is 2- " + higharr[1]);
                     System.out.print("high is 3- " + higharr[2]);
                     System.out.print("high is 4- " + higharr[3]);
                     System.out.print("high is 5- " + higharr[4]);

            }
        // A problem_cause tag marks the lookup failed; parsing goes on, so other fields can still
        // change in the same call.
        if (temp.equals("problem_cause")) {
        String tempproblem_cause = parser.getAttributeValue(x);
        Desc=parser.nextText();
            if(!tempproblem_cause.equals(null)){
            // lookupStatus starts as "m", so only this line makes it "error". The save methods reset it
            // to "".
            lookupStatus = "error";

            }
            System.out.println("lookupStatus- "+lookupStatus);
            System.out.println("Desc- "+Desc);

            System.out.println("version- "+tempproblem_cause);
            }//problem_cause

         }
      }//weather
     }
    }
    }
    catch (Exception e)
    {
    // Errors end the parse here; fields and arrays set before the error keep their new values.
    System.out.print("Exr is - " +e);
    }

  }//parse

    /**
     * Returns the whole HTTP response body, one char per byte with no charset decoding. Returns
     * null when the connection or its stream cannot be opened, and throws RuntimeException on a
     * non-200 code or a read error.
     */
    public String getDataFromUrl(String url){


        StringBuffer strBuff = new StringBuffer();
        int ch;
       HttpConnection c = null;
       InputStream is = null;
       DataInputStream ds = null;

      System.out.println("making http conn ="+c);

      System.out.println("url is="+url);

      try {
         // If open fails, c stays null and openInputStream below throws, so the method returns
         // null.
         c = (HttpConnection) Connector.open(url);
       } catch(Exception e){

      System.out.println("exception thrown 1="+e);
       }

       try {
          is = c.openInputStream();
       }
       catch (Exception e){
      System.out.println("exception thrown 2="+e);
           return null;
       }

       try {

               // getLength is -1 when the server sends no length; then the loop reads to end of
               // stream.
               long len = c.getLength() ;
               int rc = c.getResponseCode();
               if (rc != HttpConnection.HTTP_OK) {
                   throw new IOException("HTTP response code: " + rc);
               }
               if (len != -1) {
                   // With a known length, reading stops at len bytes or at an earlier end of
                   // stream; len 500 with 480 bytes sent yields 480 chars.
                   for (int n = 0; n < len; n++) {
                       if ((ch = is.read()) != -1) {
                           strBuff.append((char) ch);
                       }
                       else {
                           break;
                       }
                   }
               }
               else {
                   while ((ch = is.read()) != -1) {
                       strBuff.append((char) ch);
                   }
               }
            // Stream and connection are closed here on success; the catch below closes them on
            // failure.
            is.close();
            c.close();


        }
        catch (IOException e) {
            // Both are closed before rethrowing; an error while closing is ignored, so the first
            // error is the one reported.
            try { is.close(); c.close(); } catch (IOException x) { }
            // no checked exceptions are declared, so I/O failures go to the caller unchecked
            throw new RuntimeException(e.toString());
        }
      System.out.println("response is="+strBuff.toString());
      return strBuff.toString();
   }//getDataFromUrl


/**
 * Downloads url into bigimg. On any failure the error is printed and bigimg keeps its earlier
 * image; once the connection has opened, the finally block closes stream, connection and buffer on
 * every path.
 */
public void loadBigImage(String url)
    {
    HttpConnection hc = null;
    DataInputStream dis = null;
    ByteArrayOutputStream baos = null;
    byte[] arr = null;
    System.out.println("iiiiiiiii"+url);

       System.out.println("Image created");
       System.out.println("zzzzzzzzzzzzzzzzz");
       System.out.println("running");
    try
        {
      // With no connection there is nothing to close, so the method returns before the try that
      // owns the finally block.
      hc = (HttpConnection) Connector.open(url);
        }
    catch (IOException ex) {

     ex.printStackTrace();
     return;
    }
    try {
      // A failed stream open leaves dis null, which the check below turns into a return.
      dis = hc.openDataInputStream();
    }
    catch (IOException ex) {

      ex.printStackTrace();
    }

    try
        {
        System.out.println("Image created now");
        // no stream: bigimg stays, and finally closes the connection
        if (dis == null) return;
        {
            baos = new ByteArrayOutputStream();
            try {
                int ch;
                // Reads one byte at a time to end of stream, so the whole image is held in memory
                // before decoding.
                while ((ch = dis.read()) != -1) {
                    baos.write(ch);
                }
            } catch (IOException e) {

                e.printStackTrace();
                return;
            }
            arr = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        try
            {
            System.out.println("image creattion........"+ arr);
            // createImage throws on data it cannot decode, and the catch leaves bigimg as it was.
            bigimg = Image.createImage(arr, 0, arr.length);
            System.out.println("imageeeeee"+bigimg);

                 System.out.println("image crete.....");
                            }
    catch(Exception e)
            {
                System.out.println("Exception image crete....."+e);
              }
        }

    finally {

      try {
        if (dis != null) {
          dis.close();
        }
        if (hc != null) {
          hc.close();
        }
        // Closing a ByteArrayOutputStream has no effect, so closing baos again here is harmless.
        if (baos != null) {
          baos.close();
        }
      } catch (IOException e) {

        e.printStackTrace();
      }
      System.out.println("connection closed.........");
    }
}

  /**
   * Sets currentdate to today's day of month, 1 to 31, going through a DateModel set to now.
   */
  public void check_date()
        {
        dateField =new DateModel("dateField",1);
        Date aDate = new Date( System.currentTimeMillis());

        dateField.setDate(aDate);
        Calendar caldarfirst = Calendar.getInstance();
        // Assigns calendar to given date
        caldarfirst.setTime(dateField.getDate());
         // Calendar months count from 0, hence the +1 in the printed date.
         String time=""+caldarfirst.get(Calendar.YEAR)+"-"+(caldarfirst.get(Calendar.MONTH)+1)+"-"+caldarfirst.get(Calendar.DAY_OF_MONTH);
        System.out.print("--modelofthedaycanvas--full--date----"+time);
        currentdate=caldarfirst.get(Calendar.DAY_OF_MONTH);
        System.out.print("--modelofthedaycanvas----date--only--"+currentdate);
    }//date


    /**
     * Parses a like-count XML body into likedata. Each call starts a new 100-slot array, so counts
     * missing from this response read as null; each likecount tag's text fills the next slot in
     * order. A parse error is printed and leaves the slots filled so far.
     */
    public void parselikedata(String responseData)
    {


    try
        {

        likedata = new String[100];
       System.out.println("parselikedata-------in---->>>>>>>>>>");
        System.out.println("Data is "+responseData);

        byte[] xmlData = responseData.getBytes();
        ByteArrayInputStream bais = new ByteArrayInputStream(xmlData);
        InputStreamReader isr = new InputStreamReader(bais);
        KXmlParser parser = new KXmlParser();
        parser.setInput(isr);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, null);
        int xcount=0;
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        if (parser.getEventType() == XmlPullParser.START_TAG
           && parser.getName().equals("likedetails")) {
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                String temp = parser.getName();

                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (temp.equals("likecount")) {
                    _counter++;
                    Desc=parser.nextText();
                    // Past 100 tags, values are dropped but _counter still grows, and the print
                    // shows slot 99 again.
                    if (xcount < likedata.length) {
                    xcount++;
                    likedata[xcount-1] = Desc ;
                    }
                    System.out.print("like is -.........>>>>>> " + likedata[xcount-1]+"------>>>>>>>>>"+Desc);
        }
       }
      }
       }
      }
      }
    catch (Exception e)
        {

        System.out.println("error 2  2" +e);
        }

   }

  /**
   * Opens REC_STORE into record, creating it if missing. Opens nest, so each call needs its own
   * closeRecord before the store really closes.
   */
  public void openRecord()
    {
    try
        {
      record = RecordStore.openRecordStore(REC_STORE, true);
    } catch (Exception e)
        {
      logError(e.toString());
        }
     }

  /**
   * Closes one level of open; a null or already closed handle only logs the error.
   */
  public void closeRecord()
    {
    try
        {
      record.closeRecordStore();
        }
    catch (Exception e)
        {
      logError(e.toString());
        }

  }

  /**
   * Deletes the whole store, records 1 to 3 included. listRecordStores returns null when this
   * suite has no stores, so nothing is tried then, and deletion fails while the store is still
   * open.
   */
  public void deleteRecord() {
    if (RecordStore.listRecordStores() != null) {
      try {
        RecordStore.deleteRecordStore(REC_STORE);
      } catch (Exception e) {
        logError(e.toString());
      }
    }
  }

  /**
   * Stores a string at record id a. addRecord runs only while id a does not exist yet, so on an
   * empty store three calls with a = 1, 2, 3 create ids 1, 2 and 3 in order, and later calls
   * add nothing. setRecord then puts the same bytes at id a.
   * readRecord reads back exactly ids 1, 2 and 3.
   */
  public void writeRecord(final String vSecond, int a) {
    // A null value throws here, outside the try, so the exception reaches the caller instead of
    // logError.
    final byte[] sdata = vSecond.getBytes();
    try {
          if (record.getNextRecordID() <= a)
          record.addRecord(sdata, 0, sdata.length);
                   record.setRecord(a, sdata, 0, sdata.length);
      }
    catch (Exception e) {
            logError(e.toString());
            }
      }

     /**
      * Reads ids 1 to 3 into citystr, currentstr and conditionstr. If any id is missing, the
      * exception is only printed, and the later fields keep their old values. The store is
      * opened for the read and closed after it.
      */
     public void readRecord() {
    openRecord();
    try {
			   // Each buffer is sized from its record, and x is the byte count actually copied.
			   int d = record.getRecordSize(1);
                			   byte[] data = new byte[d];
                			   int x = record.getRecord(1,data,0);
                            citystr =new String(data, 0, x);
                            System.out.println("------------------------------");
                            System.out.println("Record " + 0 + " : " + new String(data, 0, x));
                            System.out.println("------------------------------");

                             	   d = record.getRecordSize(2);
                    			   byte[] data1 = new byte[d];
                    			   x = record.getRecord(2,data1,0);
                                 currentstr =new String(data1, 0, x);
                                 System.out.println("------------------------------");
                                 System.out.println("Record " + 1 + " : " + new String(data1, 0, x));
                                 System.out.println("------------------------------");

                                   d = record.getRecordSize(3);
                      			   byte[] data2 = new byte[d];
                      			   x = record.getRecord(3,data2,0);
                                   conditionstr =new String(data2, 0, x);
                                   System.out.println("------------------------------");
                                   System.out.println("Record " + 2 + " : " + new String(data2, 0, x));
                                   System.out.println("------------------------------");

    }
    catch (Exception e)
            {
                System.out.println("------------Exception------------------"+e);

            }
    closeRecord();
  }
  private void logError(String msg1)
    {
      // If an error occurs, simply print the error message
      System.err.println("Exception: "+ msg1);
  }

/**
 * Pauses before the main app starts are ignored; later ones go to pauseMainApp, which does
 * nothing.
 */
public void pauseApp() {
        if(!VservManager.startMainApp){
            return;
        }
        pauseMainApp();
    }//pauseapp

    /**
     * Every destroy goes through destroyMainApp and its end-screen settings, whatever
     * unconditional is.
     */
    public void destroyApp(boolean unconditional) {
        destroyMainApp(unconditional);
    }//destroy app

    /**
     * Resets the flags, counter and strings to their starting values, with finalRoot, fileName and
     * Desc as empty strings rather than null.
     */
    public void constructorMainApp(){
        isdata=false;  

        isfirstform=false;
        counterValue=0;
        finalRoot = "";
	fileName = "";
        Desc="";
    }
    
    protected void startApp() {
        if(VservManager.startMainApp){
            // A resume after a pause finds the main app running and leaves it as it was.
            if(!isMainAppStarted)
            startMainApp();
        }
        else{
            // Stops a second showAtStart when startApp runs again before the main app starts, for
            // example after a pause.
            if(isStartInstanceRunning){
                return ;
            }
            isStartInstanceRunning = true;

            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");
            new VservManager(this, configHashTable).showAtStart();
        }
    }//startapp



    /**
     * Rebuilt by each start and end path just before use; static, so every instance shares it, as
     * it does the start flag.
     */
    static Hashtable configHashTable;
    /**
     * Becomes true once showAtStart has been requested; nothing in this class resets it.
     */
    static boolean isStartInstanceRunning = false;
    /**
     * Per instance: set by startMainApp so a later startApp does not repeat startup.
     */
    boolean isMainAppStarted = false;
}
