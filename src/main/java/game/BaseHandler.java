package game;

/** What the packet handler shares with its helpers: the readers of composite records. */
public class BaseHandler {
}
