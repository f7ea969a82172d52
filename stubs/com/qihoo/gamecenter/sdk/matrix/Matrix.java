// Stand-in for the game SDK's dispatcher (sign-in, payment and sharing), which no registry serves
// and which is not rebuilt here: it only logs what reached it, so that a run can see it.
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Matrix
{

    public static void execute(Context context, Intent intent, Object callback) {
        Log.i("Matrix", "execute function_code=" + intent.getIntExtra("function_code", -1)
                + " extras=" + intent.getExtras());
    }
}
