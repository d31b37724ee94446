package androidx.browser;

public final class R {
  private R() {}

  public static final class xml {
    public static final int image_share_filepaths = 0x7f110000;
    private xml() {}
  }

  public static final class color {
    public static final int browser_actions_bg_grey = 0x7f050029;
    public static final int browser_actions_divider_color = 0x7f05002a;
    public static final int browser_actions_text_color = 0x7f05002b;
    public static final int browser_actions_title_color = 0x7f05002c;
    private color() {}
  }

  public static final class dimen {
    public static final int browser_actions_context_menu_max_width = 0x7f0602e7;
    public static final int browser_actions_context_menu_min_padding = 0x7f0602e8;
    private dimen() {}
  }

  public static final class id {
    public static final int browser_actions_header_text = 0x7f08005b;
    public static final int browser_actions_menu_item_icon = 0x7f08005c;
    public static final int browser_actions_menu_item_text = 0x7f08005d;
    public static final int browser_actions_menu_items = 0x7f08005e;
    public static final int browser_actions_menu_view = 0x7f08005f;
    private id() {}
  }

  public static final class layout {
    public static final int browser_actions_context_menu_page = 0x7f0b0022;
    public static final int browser_actions_context_menu_row = 0x7f0b0023;
    private layout() {}
  }

  public static final class string {
    public static final int copy_toast_msg = 0x7f0e0032;
    public static final int fallback_menu_item_copy_link = 0x7f0e0034;
    public static final int fallback_menu_item_open_in_browser = 0x7f0e0035;
    public static final int fallback_menu_item_share_link = 0x7f0e0036;
    private string() {}
  }
}
