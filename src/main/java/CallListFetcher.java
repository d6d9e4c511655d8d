/**
 * Fetches the call list 
 */
final class CallListFetcher extends Thread
{
	/**
	 * Worker-thread handle on the midlet, kept so run can call it.
	 */
	private final LoginMidlet midlet;
	
	CallListFetcher(LoginMidlet midlet)
	{
		this.midlet = midlet;
	}
	
	public void run()
	{
		// The models load first, then the call list is built, both on this worker thread.
		midlet.objpreviousmodelcanvas.loadModels();
		midlet.calllist();
	}

}
