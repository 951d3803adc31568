/*
 * Keeps string key-value pairs in one private SharedPreferences file. The constructor opens the
 * file and an editor once, saveData writes through that editor and commits at once, and getData
 * reads values back.
 */
package com.ixsavo.controlForLetv.DataBaseM;

import android.content.Context;
import android.content.SharedPreferences;

public class SuperDataBase {


    private static final String PREF_NAME = "Offline_Data";

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;





    public SuperDataBase(Context context){
        this.pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();



    }

    public void saveData(String key, String value){
        editor.putString(key, value);
        editor.commit();

    }

    public String getData(String key){
        // A missing key returns an empty string, not null.
        return pref.getString(key,"");
    }

}
