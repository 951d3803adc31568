/*
 * Builds, once at class load, the infrared code for every remote key as one Pronto hex string per
 * remote model. Each constant is an array indexed by model, and its entry i uses
 * MODEL_ADDRESSES[i] as the NEC address and the key's own byte as the command. Callers pick a key
 * constant and then the model index, for example CMD_TV_POWER_TOGGLE[1] for the second model, so
 * an array's length is the number of models.
 */
package com.ixsavo.controlForLetv;

/**
 * IR codes in Pronto hex, one per remote model (indexed by device_style_index): NEC frames with one
 * address per model and one command per key.
 */
public class CodeList {
    /**
     * Must stay declared above the key constants. Static fields initialize in source order and nec
     * reads this array while building them; if it were moved below them it would still be null and
     * the class would fail to load. Adding an address adds a model to every key array.
     */
    private static final int[] MODEL_ADDRESSES = {0x04, 0x40};

    public static final String[] CMD_TV_POWER_TOGGLE = nec(0x10);
    public static final String[] CMD_TV_MUTE = nec(0x11);
    public static final String[] CMD_TV_CURSOR_UP = nec(0x12);
    public static final String[] CMD_TV_CURSOR_DOWN = nec(0x13);
    public static final String[] CMD_TV_CURSOR_LEFT = nec(0x14);
    public static final String[] CMD_TV_CURSOR_RIGHT = nec(0x15);
    public static final String[] CMD_TV_CURSOR_ENTER = nec(0x16);
    public static final String[] CMD_TV_VOLUME_UP = nec(0x17);
    public static final String[] CMD_TV_VOLUME_DOWN = nec(0x18);
    public static final String[] CMD_TV_CHANNEL_UP = nec(0x19);
    public static final String[] CMD_TV_CHANNEL_DOWN = nec(0x1A);
    public static final String[] CMD_TV_ACT = nec(0x1B);
    public static final String[] CMD_TV_AUDIO = nec(0x1C);
    public static final String[] CMD_TV_CHANNEL_LIST = nec(0x1D);
    public static final String[] CMD_TV_EXIT = nec(0x1E);
    public static final String[] CMD_TV_FAVORITE = nec(0x1F);
    public static final String[] CMD_TV_GAME = nec(0x20);
    public static final String[] CMD_TV_GUIDE = nec(0x21);
    public static final String[] CMD_TV_INFO = nec(0x22);
    public static final String[] CMD_TV_LANGUAGE = nec(0x23);
    public static final String[] CMD_TV_MENU_HOME = nec(0x24);
    public static final String[] CMD_TV_MENU_MAIN = nec(0x25);
    public static final String[] CMD_TV_PICTURE_MODE_MOVIE = nec(0x26);
    public static final String[] CMD_TV_ORIGINAL = nec(0x27);
    public static final String[] CMD_TV_PREVIOUS_CHANNEL = nec(0x28);
    public static final String[] REMINDER = nec(0x29);
    public static final String[] CMD_TV_TV_RADIO = nec(0x2A);
    public static final String[] CMD_NUM_0 = nec(0x2B);
    public static final String[] CMD_NUM_1 = nec(0x2C);
    public static final String[] CMD_NUM_2 = nec(0x2D);
    public static final String[] CMD_NUM_3 = nec(0x2E);
    public static final String[] CMD_NUM_4 = nec(0x2F);
    public static final String[] CMD_NUM_5 = nec(0x30);
    public static final String[] CMD_NUM_6 = nec(0x31);
    public static final String[] CMD_NUM_7 = nec(0x32);
    public static final String[] CMD_NUM_8 = nec(0x33);
    public static final String[] CMD_NUM_9 = nec(0x34);
    public static final String[] CMD_TV_RED_A = nec(0x35);
    public static final String[] CMD_TV_GREEN_B = nec(0x36);
    public static final String[] CMD_TV_YELLOW_C = nec(0x37);
    public static final String[] CMD_TV_BLUE_D = nec(0x38);

    /**
     * Returns one complete Pronto string per model for a single command byte, in the same order as
     * MODEL_ADDRESSES.
     */
    private static String[] nec(int command) {
        String[] codes = new String[MODEL_ADDRESSES.length];
        for (int model = 0; model < codes.length; model++) {
            // Carrier 006D (38 kHz), 34 pairs once (leader, 32 bits, stop), 2 repeat pairs.
            StringBuilder code = new StringBuilder("0000 006D 0022 0002 0156 00AB");
            int address = MODEL_ADDRESSES[model];
            // Address, inverted address, command, inverted command; least significant bit first.
            int frame = address | (~address & 0xFF) << 8 | command << 16 | (~command & 0xFF) << 24;
            for (int bit = 0; bit < 32; bit++) {
                // Each bit is a 0015 mark followed by a long 0040 space for 1 or a short 0015
                // space for 0. For address 0x04 the first eight bits sent are 0,0,1,0,0,0,0,0.
                code.append((frame >>> bit & 1) == 1 ? " 0015 0040" : " 0015 0015");
            }
            // The closing mark and gap finish the part sent once, and the last four words are the
            // two repeat pairs counted in the header, so every string has 76 words.
            codes[model] = code.append(" 0015 05ED 0156 0055 0015 0E47").toString();
        }
        return codes;
    }
}
