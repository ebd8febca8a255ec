/*
 * Checks that AutoResizeTextView shrinks text to fit its bounds. A short string and a long one are
 * fitted into the same 40 x 60 box, and the longer one must end with the smaller text size.
 */
package com.welbevex.weddinganniversary.autoresizetextsview;

import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoResizeTextViewTest {

    /**
     * The text set into a small box, with the editors' 400sp upper size.
     */
    private float fittedSize(String text) {
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        view.setEnableSizeCache(true);
        view.setTextSize(400.0f);
        // The box is laid out before setText, so its size is known when the new text is fitted.
        view.layout(0, 0, 40, 60);
        view.setText(text);
        return view.getTextSize();
    }

    @Test
    public void longTextGetsSmallerSizeThanShortText() {
        float shortSize = fittedSize("Hi");
        float longSize = fittedSize("Happy wedding anniversary to the two of you, with love");
        assertTrue(longSize < shortSize);
    }
}
