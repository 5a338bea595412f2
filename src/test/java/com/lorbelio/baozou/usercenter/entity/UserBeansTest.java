/*
 * Checks two user beans. The third-party login bean must sign its set fields in a fixed order with
 * an MD5 hex digest and put that signature in its JSON. The login answer bean must copy parsed
 * fields into the "reader" preferences, also when optional fields are absent. The first test
 * changes the default time zone only around setRequestTime, so the login hour is known.
 */
package com.lorbelio.baozou.usercenter.entity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbelio.baozou.util.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UserBeansTest {

    @Test
    public void thirdLoginSignsPresentFieldsInOrder() throws Exception {
        UserThridLoginBean bean = new UserThridLoginBean();
        bean.setOpenid("o-1");
        bean.setUnickname("小明");
        bean.setSex(1);
        bean.setUnionid("u-9");
        bean.setUregfrom(2);
        // Logged in at 15:xx local time, the login time reads 15, not 03.
        TimeZone zone = TimeZone.getDefault();
        // The offset places local time at 15 o'clock. For a UTC hour of 20 it gives GMT-5, and for
        // a UTC hour of 0 it gives 15, which is wrapped to GMT-9. Offsets therefore stay within -8
        // to +14.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        bean.setRequestTime();
        // The default zone is restored right after the request time is taken, so the rest of the
        // run keeps its own zone.
        TimeZone.setDefault(zone);
        // Characters 11 and 12 of the login time hold the hour.
        assertEquals("15", bean.getLogintime().substring(11, 13));
        // The signed order is unickname, sex, logintime, uregfrom, openid, unionid, timestamp. It
        // is fixed by the bean, not by the order of the setters.
        String plain = "unickname=小明&sex=1&logintime=" + bean.getLogintime() + "&uregfrom=2&openid=o-1"
                + "&unionid=u-9&timestamp=" + bean.getTimestamp();
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
        // %032x pads to 32 hex digits, because BigInteger drops leading zero bytes.
        String expected = String.format("%032x", new BigInteger(1, md5));
        assertEquals(expected, bean.getMD5Sign());
        JSONObject json = new JSONObject(bean.toJson());
        assertEquals(expected, json.getString("sign"));
        assertEquals("u-9", json.getString("unionid"));
    }

    @Test
    public void loginAnswerIsSavedToPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserResponseBean user = new UserResponseBean();
        user.parse(new JSONObject("{\"uid\":42,\"unickname\":\"小明\",\"sex\":\"1\",\"headimgurl\":\"http://127.0.0.1/h.png\","
                + "\"uregion\":\"sh\",\"fromchannel\":3,\"subchannel\":4,\"uregfrom\":2,\"status\":1,"
                + "\"udeadline\":\"2030-01-01\",\"ficoin\":150}"));
        user.saveInfoToSharePrences(context);
        // An answer without the optional numbers is saved all the same.
        UserResponseBean plain = new UserResponseBean();
        // Only uid is present. Saving still succeeds and stores ficoin as 0, which the -1 default
        // would reveal as missing.
        plain.parse(new JSONObject("{\"uid\":43}"));
        plain.saveInfoToSharePrences(context);
        assertEquals(43, SharedPreferencesUtils.getInt(context, "uid"));
        assertEquals(0, SharedPreferencesUtils.getInt(context, "ficoin", -1));
        // Saving the full answer again overwrites the minimal one, so the raw "reader" preferences
        // hold its values.
        user.saveInfoToSharePrences(context);
        SharedPreferences prefs = context.getSharedPreferences("reader", Context.MODE_PRIVATE);
        assertEquals(42, SharedPreferencesUtils.getInt(context, "uid"));
        assertEquals("小明", prefs.getString("unickname", null));
        assertEquals("http://127.0.0.1/h.png", prefs.getString("headimgurl", null));
        assertEquals(150, prefs.getInt("ficoin", 0));
        assertEquals(1, prefs.getInt("status", 0));
        assertEquals(4, prefs.getInt("subchannel", 0));
        assertEquals("2030-01-01", prefs.getString("udeadline", null));
    }
}
