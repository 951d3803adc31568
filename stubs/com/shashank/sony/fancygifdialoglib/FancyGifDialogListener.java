// Stand-in for the fancy GIF dialog library's button callback.
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();
}
