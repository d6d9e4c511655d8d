/*
 * Runs one like request on its own thread after the midlet's check_time(): it either posts the
 * current like index or fetches all like details and hands the response text to parselikedata.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/*
 * Thread that either posts the like count or fetches the like details
 * and hands them to the midlet for parsing.
 */

class LikeDataThread extends Thread  {

	  String action;
	  private final LoginMidlet midlet;

	   public LikeDataThread(  final LoginMidlet midlet,  final String action) {

	    this.midlet = midlet;
	    this.action = action;
	  }

	  @Override
	  public void run() {

	    this.midlet.check_time();
	    
	    String url = "http://203.0.113.10:8080/WeatherBeauty/getLikeJavaCountDetails?minute=All";
	    // Only the send action swaps in the post URL carrying WeatherCanvas.likeIndex, and its
	    // response is read but not parsed.
	    if (this.action == "sendlikedata") {

	      url = "http://203.0.113.10:8080/WeatherBeauty/postLikeJavaCount?minute=" + WeatherCanvas.likeIndex;
	    }

	    // Any exception from fetch or parsing, including a non-OK status, is dropped here and the
	    // thread ends.
	    try {

	      final String resp = this.fetch(url);
	      if (this.action != "sendlikedata") {

	    	  this.midlet.parselikedata(resp);  
	       
	        System.out.println("parselikedata-------end----->>>>>>>>>>");
	      }
	    } catch (final Exception ex) {

	    }
	  }

	  public String fetch(  final String url) throws IOException {
		  InputStream is = null;
		  HttpConnection hc = null;

	    final StringBuffer rst = new StringBuffer();
	    long contentLength = -1;
	    int ch = 0;

	      System.out.println("making http conn =" + hc);

	      System.out.println("url is=" + url);

	      try {

	        hc = (HttpConnection) Connector.open(url);
	      } catch (final Exception ex) {
	        // A connection or stream failure returns null instead of throwing, so run passes null
	        // to parselikedata.
	        return null;

	      }

	       try {

	        is = hc.openInputStream();
	      } catch (final Exception e) {

	        hc.close();
	        return null;
	      }

	      contentLength = hc.getLength();
	      final int respCode = hc.getResponseCode();
	      // A non-OK status closes both resources before throwing.
	      if (respCode != HttpConnection.HTTP_OK) {
	        is.close();
	        hc.close();

	        throw new IOException("HTTP response code: " + respCode);
	      }

	      // With a known length, exactly that many reads run (length 5 gives five reads); a read
	      // of -1 appends nothing, and each byte becomes one char.
	      if (contentLength != -1) {

	        for (int i = 0; i < contentLength; i++) {

	          if ((ch = is.read()) != -1) {

	            rst.append((char) ch);
	          }
	        }
	      } else {

	        while ((ch = is.read()) != -1) {
	          rst.append((char) ch);
	        }
	      }
	      is.close();
	      hc.close();
	      System.out.println("response is=" + rst.toString());
	      return rst.toString();
	  }
}
