/*
 * Checks that the model selector lists one button per CodeList model, and that choosing the second
 * opens MainActivity with model index 1 and the device number the selector was given.
 */
package com.ixsavo.controlForLetv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class ModelSelectorActivityTest extends AppTest {

    @Test
    public void choosingModelTwoOpensItsRemote() {
        // follow really starts MainActivity, so an IR service must be registered for it to find.
        irEmitter(true);
        ModelSelectorActivity selector = start(ModelSelectorActivity.class,
                new Intent(app(), ModelSelectorActivity.class).putExtra("device_no", 7));
        LinearLayout models = selector.findViewById(R.id.modelList);
        assertEquals(CodeList.CMD_TV_POWER_TOGGLE.length, models.getChildCount());
        // The button at position 1, labelled "Model 2", carries index 1, the zero-based position
        // used in CodeList arrays.
        Button second = (Button) models.getChildAt(1);
        assertEquals("Model 2", second.getText().toString());

        second.performClick();
        MainActivity remote = (MainActivity) follow(selector);
        assertEquals(7, remote.getIntent().getIntExtra("device_no", 0));
        assertEquals(1, remote.remoteIndex);
        assertEquals("Remote 7 Selected", ((TextView) remote.findViewById(R.id.SelectedDevice)).getText().toString().trim());
    }
}
