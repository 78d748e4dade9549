/*
 * Stand-in for the QR scanner library's camera screen (com.yzq.zxinglibrary.android.CaptureActivity),
 * which no registry serves. Written from the project's calls: screens start it for a result and read
 * the scanned text from the extra "codedContent". There is no camera here: the activity returns the
 * text it was started with under that same extra (RESULT_OK), or RESULT_CANCELED when it was given
 * none, as when the user leaves the scanner without a code.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** Extra holding the scanned text, in the starting intent and in the result. */
    private static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent() == null ? null : getIntent().getStringExtra(CODED_CONTENT);
        if (content != null) {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, content));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
