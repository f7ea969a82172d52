/*
 * Robolectric tests launch the WeChat callback activity with explicit intents and judge it by two
 * results: whether it finishes, and what the logging Matrix stub recorded under its tag. One test
 * checks that a well-formed sign-in callback is forwarded once, with function code 2070 and its
 * extras intact. One checks that the manifest requests no permissions, and one checks that a
 * bundle with an unreadable value never reaches Matrix.
 */
package com.alvador.tlzr.qihu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{

    /**
     * The intent names the activity by package and class, so resolving and launching it go through
     * the app's manifest entry.
     */
    private static Intent wechatIntent() {
        return new Intent().setComponent(new ComponentName(
                "com.alvador.tlzr.qihu", "com.alvador.tlzr.qihu.wxapi.WXEntryActivity"));
    }

    /**
     * The Matrix stub logs each call under this tag, so the size of this list counts the forwarded
     * callbacks.
     */
    private static List<ShadowLog.LogItem> matrixLogs() {
        return ShadowLog.getLogsForTag("Matrix");
    }

    @Test
    public void wechatCallbackIsHandedToMatrixWithFunctionCode2070() {
        Intent intent = wechatIntent()
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", "code-42");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        // WeChat delivers the callback from another app, so the activity must be exported to
        // receive it.
        assertTrue(info.activityInfo.exported);

        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        // Exactly one entry means the callback was forwarded once and not duplicated.
        assertEquals(1, matrixLogs().size());
        String line = matrixLogs().get(0).msg;
        assertTrue(line, line.contains("2070"));
        assertTrue(line, line.contains("_wxapi_sendauth_resp_token=code-42"));
        assertTrue(line, line.contains("_wxapi_baseresp_errcode=0"));
    }

    @Test
    public void appAsksForNoPermissionItNeverDeclared() throws Exception {
        // Without a target SDK, Android adds storage and phone-state permissions to old apps.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                "com.alvador.tlzr.qihu", PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void malformedIntentFinishesWithoutReachingMatrix() {
        // A bundle whose one entry carries a value type code that no reader knows.
        Parcel raw = Parcel.obtain();
        // This is a placeholder for the payload length, which is overwritten once the entry is
        // written.
        raw.writeInt(0);
        raw.writeInt(0x4C444E42);
        int start = raw.dataPosition();
        raw.writeInt(1);
        raw.writeString("_wxapi_command_type");
        raw.writeInt(9999);
        int end = raw.dataPosition();
        raw.setDataPosition(0);
        // The length covers everything from the entry count through the value type code.
        raw.writeInt(end - start);
        raw.setDataPosition(0);
        Bundle broken = raw.readBundle();
        raw.recycle();

        Intent sent = wechatIntent().replaceExtras(broken);
        // The round trip through a parcel hands the activity serialized extras, as a delivery from
        // another process would.
        Parcel carried = Parcel.obtain();
        sent.writeToParcel(carried, 0);
        carried.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(carried);
        carried.recycle();

        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, received).create().get();

        assertTrue(activity.isFinishing());
        // An empty log shows that Matrix.execute was never called.
        assertTrue(matrixLogs().isEmpty());
    }
}
