/*
 * Screen-less activity that adds a function code to the intent it was launched with, passes that
 * intent to Matrix.execute, and then closes itself straight away.
 */
package com.alvador.tlzr.qihu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class WXEntryActivity extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so both calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Reading an extra fails on a malformed intent; bail out in that case
        try {
            intent.getStringExtra("try");
        } catch (Throwable e) {
            finish();
            return;
        }
        // The original extras stay in place, so Matrix.execute receives them along with the
        // function code.
        intent.putExtra("function_code", 2070);
        Matrix.execute(this, intent, null);
        finish();
    }


}
