/*
 * Passes each command it receives straight to the dispatcher it was built with.
 */
import javax.microedition.lcdui.Command;

/* Forwards command actions to the dispatcher.
 */
class CommandActionAdapter implements CommandHandler2 {

  private final CommandDispatcher dispatcher;

   CommandActionAdapter(  final CommandDispatcher dispatcher) {

    this.dispatcher = dispatcher;
  }

  public void commandAction( final Command cmd,  final SizeListener listener) {

    // The listener argument is not used.
    this.dispatcher.dispatch(cmd);
  }
}
