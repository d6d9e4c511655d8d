/**
 * Declares one callback method, onResult, which receives a CommandDispatcher.
 */
public interface Callback {
    public abstract void onResult(CommandDispatcher commanddispatcher);
}
