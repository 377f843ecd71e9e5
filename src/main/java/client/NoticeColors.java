package client;

/** Colours of notices. */
public class NoticeColors {
   /**
    * Six hex digits for red, green and blue, with no alpha byte.
    */
   public static final int login = 0xffcc00;
}
