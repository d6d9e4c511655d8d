import javax.microedition.lcdui.Command;

/* Handles a command issued on a widget.
 */
public interface CommandHandler {

  /**
   * Receives the command together with the widget it was issued on.
   */
  void handleCommand(Command command,  BaseWidget bw);
}
