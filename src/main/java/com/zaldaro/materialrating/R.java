package com.zaldaro.materialrating;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int lib_rate_button_bg_color = 0x7f05008f;

    public static final int lib_rate_button_text_color = 0x7f050090;

    public static final int lib_rate_dialog_bg_color = 0x7f050091;

    public static final int lib_rate_dialog_five_star_tip_color = 0x7f050092;

    public static final int lib_rate_dialog_message_text_color = 0x7f050093;

    private color() {
    }
  }

  public static final class dimen {
    public static final int dp_10 = 0x7f06009c;

    public static final int dp_15 = 0x7f06009d;

    public static final int dp_16 = 0x7f06009e;

    public static final int dp_18 = 0x7f06009f;

    public static final int dp_2 = 0x7f0600a0;

    public static final int dp_25 = 0x7f0600a1;

    public static final int dp_26 = 0x7f0600a2;

    public static final int dp_30 = 0x7f0600a3;

    public static final int dp_32 = 0x7f0600a4;

    public static final int dp_48 = 0x7f0600a5;

    public static final int dp_8 = 0x7f0600a6;

    public static final int sp_10 = 0x7f060259;

    public static final int sp_17 = 0x7f06025a;

    public static final int sp_18 = 0x7f06025b;

    public static final int sp_20 = 0x7f06025c;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int lib_rate_background = 0x7f0700af;

    public static final int lib_rate_button_bg = 0x7f0700b0;

    public static final int lib_rate_dialog_bg = 0x7f0700b1;

    public static final int lib_rate_emoji_star_0 = 0x7f0700b2;

    public static final int lib_rate_emoji_star_1 = 0x7f0700b3;

    public static final int lib_rate_emoji_star_2 = 0x7f0700b4;

    public static final int lib_rate_emoji_star_3 = 0x7f0700b5;

    public static final int lib_rate_emoji_star_4 = 0x7f0700b6;

    public static final int lib_rate_emoji_star_5 = 0x7f0700b7;

    public static final int lib_rate_mine_feedback = 0x7f0700b8;

    public static final int lib_rate_ratingbar_full = 0x7f0700b9;

    public static final int lib_rate_star_here = 0x7f0700ba;

    public static final int lib_rate_star_off = 0x7f0700bb;

    public static final int lib_rate_star_on = 0x7f0700bc;

    public static final int lib_rate_star_plus = 0x7f0700bd;

    private drawable() {
    }
  }

  public static final class id {
    public static final int dialog_title = 0x7f0800c9;

    public static final int et_feedback = 0x7f0800e9;

    public static final int guideline1 = 0x7f08010a;

    public static final int icon = 0x7f080112;

    public static final int lib_feedback_button = 0x7f08012c;

    public static final int lib_rate_button = 0x7f08012d;

    public static final int rate_emoji = 0x7f080223;

    public static final int rate_hand_layout = 0x7f080224;

    public static final int rate_result_tip = 0x7f080225;

    public static final int rate_result_title = 0x7f080226;

    public static final int rtb = 0x7f080239;

    private id() {
    }
  }

  public static final class layout {
    public static final int lib_rate_dialog_feedback_app = 0x7f0b003a;

    public static final int lib_rate_dialog_rating_app = 0x7f0b003b;

    private layout() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f0e001f;

    public static final int lib_rate_btn_go_market = 0x7f0e005f;

    public static final int lib_rate_btn_rate = 0x7f0e0060;

    public static final int lib_rate_dialog_tip = 0x7f0e0061;

    public static final int lib_rate_feedback_write = 0x7f0e0062;

    public static final int lib_rate_five_stars_confirm_tip = 0x7f0e0063;

    public static final int lib_rate_five_stars_tip = 0x7f0e0064;

    public static final int lib_rate_leave_feedback = 0x7f0e0065;

    public static final int lib_rate_lib_feedback = 0x7f0e0066;

    public static final int lib_rate_like_you = 0x7f0e0067;

    public static final int lib_rate_oh_no = 0x7f0e0068;

    public static final int lib_rate_roboto_medium = 0x7f0e0069;

    public static final int lib_rate_thanks_feedback = 0x7f0e006a;

    private string() {
    }
  }

  public static final class style {
    public static final int lib_rate_rating_bar = 0x7f0f042c;

    public static final int lib_rate_round_corner = 0x7f0f042d;

    private style() {
    }
  }
}
