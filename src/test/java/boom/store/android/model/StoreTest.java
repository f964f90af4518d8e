/*
 * Checks the label and colour for each of the four audit states, and that the data status changes
 * from "尚未填写" to "已填写" once the business licence photo joins the other fields.
 */
package boom.store.android.model;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;

import boom.store.android.Harness;

import static org.junit.Assert.assertEquals;

public class StoreTest extends Harness {

    @Test
    public void stateTexts() {
        Store store = new Store();
        int[] states = {Store.STATE_UNAUDIT, Store.STATE_AUDITING, Store.STATE_AUDIT_COMPLETE, Store.STATE_ERROR};
        String[] texts = {"待提交资源", "已提交，审核中", "审核通过", "审核失败"};
        int[] colors = {Color.parseColor("#d81e06"), Color.parseColor("#00CD00"), Color.parseColor("#00CD00"),
                Color.parseColor("#d81e06")};
        for (int i = 0; i < states.length; i++) {
            store.setState(states[i]);
            Spanned text = (Spanned) store.getStateText();
            assertEquals(texts[i], text.toString());
            // Only the first foreground span is checked. Its end must equal the text length, so
            // the colour runs to the end of the label.
            ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
            assertEquals(colors[i], span.getForegroundColor());
            assertEquals(text.length(), text.getSpanEnd(span));
        }

        store.setReal_name("王小明");
        store.setId_card("330102199001011234");
        store.setId_font_photo("/upload/a.jpg");
        store.setId_hand_photo("/upload/b.jpg");
        store.setStore_photo("/upload/c.jpg");
        store.setStore_in_photo("/upload/d.jpg");
        // With the name, the ID card number and four photos set, the status is still "尚未填写".
        // Adding the licence photo changes it to "已填写".
        assertEquals("尚未填写", store.getStatusText());
        store.setBusiness_licence_photo("/upload/e.jpg");
        assertEquals("已填写", store.getStatusText());
    }
}
