package client;

/** Colours of notices. */
public class Flags3 {
   public static final int loginFlag = 0xffcc00;
}
