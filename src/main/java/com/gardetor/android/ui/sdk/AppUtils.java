package com.gardetor.android.ui.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * The Utils.
 */
public class AppUtils {

    /**
     * 주어진 퍼센트의 Pixcel 값을 반환
     * @param percent   // 주어진 퍼센트
     * @param value     // 해당되는 값
     * @return          // 결과 값
     */
    public static int getPixelByPercent(int percent, int value) {
        int calcPixel = 0;
        if (percent > 0) {
            // Integer math truncates. Example: 33 percent of 250 is 8250/100 = 82. A percent of
            // zero or less gives 0, and a large value*percent can overflow int.
            calcPixel = (value * percent) / 100;
        }

        return calcPixel;
    }

    /**
     * 작업용 기기의 표준값으로 환산된 현재 기기의 Pixel to DensityPixel의 변환된 값을 반환한다.
     * @param dp        // 작업용 기기의 표준값
     * @param width     // 현재 기기의 가로 픽셀
     * @param height    // 현재 기기의 세로 픽셀
     * @return          // 변환된 값
     */
    public static int getPixelByWorkDevice(int dp, int width, int height) {
        int value = 0;

        try {
            // The larger side is scaled against a base of 480 times the aspect ratio. Example:
            // 1920x1080 with dp 100 gives a ceil of 853.33, which is 854, then 1920*100/854 = 224.
            if (height < width) {
                // Landscape
                double tmpWidth = (((double) width / (double) height) * 480d);
                // For positive sizes the ratio is at least 1, so compareValue is at least 480. It
                // is 0 only when both sizes are 0, because the NaN casts to 0. The integer
                // division then throws and the catch runs.
                int compareValue = (int) Math.ceil(tmpWidth);

                value = (width * dp) / compareValue;
            } else {
                // Portrait or Square
                double tmpWidth = (((double) height / (double) width) * 480d);
                int compareValue = (int) Math.ceil(tmpWidth);

                value = (height * dp) / compareValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // exception error
            try {
                if (height < width) {
                    // Landscape
                    value = width;
                } else {
                    // Portrait or Square
                    value = height;
                }
            } catch (Exception e2) {}
        }

        return value;
    }

    /**
     * device의 가로 길이를 구해온다.
     * @param activity
     * @return
     */
    public static int getDisplayWidth(Context activity) {
        int displayWidth = 0;
        try {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();	// 디스플레이 참조 얻어옴

            // Display.getSize is only called above API 13. Older devices use the deprecated
            // getWidth. The result is 0 if the lookup throws.
            if (Build.VERSION.SDK_INT > 13) {
                Point size = new Point();
                display.getSize(size);
                displayWidth = size.x;
            } else {
                //noinspection deprecation
                displayWidth = display.getWidth();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return displayWidth;
    }

    /**
     * device의 세로 길이를 구해온다.
     * @param activity
     * @return
     */
    public static int getDisplayHeight(Context activity) {
        int displayHeight = 0;
        try {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();	// 디스플레이 참조 얻어옴

            // This uses the same API split as getDisplayWidth. The result is 0 on failure.
            if (Build.VERSION.SDK_INT > 13) {
                Point size = new Point();
                display.getSize(size);
                displayHeight = size.y;
            } else {
                //noinspection deprecation
                displayHeight = display.getHeight();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return displayHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // 스테이터스 바의 상단 Padding 값만큼만 적용.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // This adds 5 extra pixels to the system dimension, so 72 becomes 77. The result
                // is 0 when the dimension does not exist.
                result = context.getResources().getDimensionPixelSize(resourceId) + 5;
            }
        } catch (Exception e) {
            // Resource error
            e.printStackTrace();
        }
        return result;
    }

    public static float convertDpToPixel(float dp, Activity activity) {
        float px = 0;
        try {
            // exactly 계산 조건식일때 사용
            px = dp * (activity.getResources().getDisplayMetrics().densityDpi / 160f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return px;
    }

    /**
     * 소스 비트맵을 인자로 전달받은 파라미터 크기와 비율에 맞게 Scale Down 한다.
     *
     * @param realImage
     * @param width
     * @param height
     * @return
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private static Bitmap getBitMapScaleDown(Bitmap realImage, float width, float height) {
        Bitmap newBitmap = null;

        try {
            if(realImage != null) {
                // The result is rounded, so the output size can differ from the exact ratio by one
                // pixel.
                float ratio = Math.min(width / realImage.getWidth(), width / realImage.getHeight());
                int afterWidth = Math.round(ratio * realImage.getWidth());
                int afterHeight;
                // A positive height is used as given, without keeping the aspect ratio. Otherwise
                // the height is scaled by the same ratio as the width.
                if (height > 0) {
                    afterHeight = Math.round(height);
                } else {
                    afterHeight = Math.round(ratio * realImage.getHeight());
                }

                // A zero target size makes createScaledBitmap throw. The catch then turns that
                // into a null return, which is also the result for null input.
                newBitmap = Bitmap.createScaledBitmap(realImage, afterWidth, afterHeight, true);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return newBitmap;
    }

    /**
     * 이미지 코드를 Scale 설정에 따라 인자로 전달받은 파라미터 크기에 비율에 맞게 Scale Down된 비트맵으로 변환한다.
     *
     * @param imageCode
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getBitMapBase64CodeToImage(String imageCode, float width, float height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = null;
            try {
                opts = new BitmapFactory.Options();
                // RGB_565 has no alpha channel, so transparent areas do not stay transparent.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;	// 가로 X 세로 X 픽셀크기
                opts.inSampleSize = 1; // 원본 크기로 읽어들임
                opts.inDither = true;
            } catch (Exception e2) {
                e2.printStackTrace();
                return bitmap;
            }

            // A null imageCode or invalid Base64 throws here. The outer catch then returns null.
            InputStream is = new ByteArrayInputStream(Base64.decode(imageCode.getBytes(), Base64.DEFAULT));
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            if (bitmap != null) {
                // Scaling happens only when both width and height are positive. Otherwise the
                // image keeps its decoded size.
                if (width > 0 && height > 0) {
                    bitmap = getBitMapScaleDown(bitmap, width, height);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Uri 를 이용하여 Bitmap 형식으로 읽어온다.
     *
     * @param context
     * @param uri
     * @return
     */
    public static Bitmap getBitMapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {

            if (context != null && uri != null) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize : 1/inSampleSize 로 작아진다. 2이면 2분의 1로 줄어든다.
                    options.inSampleSize = 1;
                    // Only IOException is caught here. Other exceptions from the resolver or
                    // decoder reach the caller, after the stream is closed.
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * 이미지 코드를 Scale 설정에 따라 인자로 전달받은 파라미터 크기에 비율에 맞게 Scale Down된 Drawable 로 변환한다.
     *
     * @param imageCode
     * @param width
     * @param height
     * @return
     */
    public static Drawable getDrawableBase64CodeToImage(String imageCode, float width, float height) {
        Drawable bgDrawable = null;
        try {
            // A null or empty code returns null without attempting to decode.
            if (imageCode != null) {
                if(!imageCode.isEmpty()) {
                    Bitmap bitmap = getBitMapBase64CodeToImage(imageCode, width, height);
                    if (bitmap != null) {
                        // No Resources object is passed, so the drawable's density does not come
                        // from any Context.
                        bgDrawable = new BitmapDrawable(null, bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bgDrawable;
    }

    /**
     * 이미지 URI 를 이용하여 Drawable 로 변환한다.
     *
     * @param context
     * @param uri
     * @param width     - Scale Size
     * @param height    - Scale Size
     * @return
     */
    private static Drawable getDrawableFromUri(Context context, Uri uri, float width, float height) {
        Drawable drawable = null;
        try {
            if (context != null && uri != null) {
                Bitmap bitmap = getBitMapFromUri(context, uri);
                // Only width decides whether to scale. A zero height then scales the height
                // proportionally. If decoding fails, a BitmapDrawable wrapping a null bitmap is
                // still returned.
                if (width > 0) {
                    bitmap = getBitMapScaleDown(bitmap, width, height);
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                } else {
                    // Resize 를 하지 않는다.
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * 이미지 URI 를 이용하여 Drawable 로 변환한다.
     *
     * @param context
     * @param uri
     * @return
     */
    public static Drawable getDrawableFromUri(Context context, Uri uri) {
        // Zero sizes mean the image is never resized.
        return getDrawableFromUri(context, uri, 0.0f, 0.0f);
    }


    /**
     * get local ip
     *
     * @return
     */
    protected static List<String> getLocalIpAddress() {
        List<String> ret = new ArrayList<String>();

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Only loopback addresses are skipped. IPv6 and link-local addresses are
                    // included. The list is empty if enumeration fails.
                    if (!inetAddress.isLoopbackAddress()) {
                        ret.add(inetAddress.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * get AndroidManifest MetaData
     *
     * @param typeCode
     * @param activity
     * @param metaDataName
     * @return
     */
    private static Object androidManifestMetaData(int typeCode, Activity activity, String metaDataName) {
        Object obj = null;
        if (activity != null && metaDataName != null && !metaDataName.isEmpty()) {
            try {
                ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                // Codes 2 and 51 do the same getInt read, and any other code returns null. If the
                // manifest has no meta-data, metaData is null and this throws. That exception is
                // not caught here, and the public callers catch it and return their default.
                if (ai != null) {
                    // 1 : getString, 2 : getInt , 51 : getInt - resource id
                    if (typeCode == 1) obj = ai.metaData.getString(metaDataName);
                    else if (typeCode == 2) obj = ai.metaData.getInt(metaDataName);
                    else if (typeCode == 51) obj = ai.metaData.getInt(metaDataName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * get getMetaDataString
     *
     * @param activity
     * @param metaDataName
     * @return
     */
    public static String getMetaDataString(Activity activity, String metaDataName) {
        String val = null;
        try {
            Object obj = androidManifestMetaData(1, activity, metaDataName);
            if (obj != null) {
                // This returns null when the key is absent or the stored value is not a string.
                val = (String) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * get getMetaDataInt
     *
     * @param activity
     * @param metaDataName
     * @return
     */
    public static int getMetaDataInt(Activity activity, String metaDataName) {
        int val = 0;
        try {
            Object obj = androidManifestMetaData(2, activity, metaDataName);
            if (obj != null) {
                // The Bundle returns 0 for a missing key, so a missing entry and a real 0 look the
                // same.
                val = (Integer) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * getMetaDataResourceId
     *
     * @param activity
     * @param metaDataName
     * @return
     */
    public static int getMetaDataResourceId(Activity activity, String metaDataName) {
        int val = 0;
        try {
            Object obj = androidManifestMetaData(51, activity, metaDataName);
            if (obj != null) {
                // This returns 0 when the entry is missing, which is also the value meaning no
                // resource.
                val = (Integer) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * AndroidManifest 의 Permissions 추가 여부를 검사
     *
     * @param activity
     * @param usesPermissionName
     * @return
     */
    public static boolean isAndroidManifestInUserPermission(Activity activity, String usesPermissionName) {
        boolean sw = false;
        if (activity != null && usesPermissionName != null && !usesPermissionName.isEmpty()) {
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (packageInfo.requestedPermissions != null) {
                    for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                        // This uses an exact, case-sensitive match against the permissions the
                        // manifest declares. It says nothing about whether they were granted.
                        if (packageInfo.requestedPermissions[i].equals(usesPermissionName)) {
                            return true;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return sw;
    }

    /**
     * Android Application 의 TargetSdkVersion 의 버전코드 값을 구해온다.
     *
     * @param activity
     * @return
     */
    public static int getTargetSdkVersion(Activity activity) {
        int apkTargetSdkVersion = 0;
        try {
            // The result is 0 if the package lookup fails.
            apkTargetSdkVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PGMP2SDK", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apkTargetSdkVersion;
    }

    /**
     * getResourceId
     *
     * @param defType
     * @param imgName
     * @param context
     * @param controlActivityPackageName
     * @return
     */
    private static int getResourceId(String defType, String imgName, Context context, String controlActivityPackageName) {
        int resid = 0;
        if (context != null && controlActivityPackageName != null &&
                defType != null && imgName != null && !imgName.isEmpty()) {
            try {
                // getIdentifier returns 0 when no resource with that name and type exists in the
                // given package.
                resid = context.getResources().getIdentifier(imgName, defType, controlActivityPackageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resid;
    }

    /**
     * getResId
     *
     * @param imgName
     * @param context
     * @param controlActivityPackageName
     * @return
     */
    public static int getResId(String imgName, Context context, String controlActivityPackageName) {
        return getResourceId("id", imgName, context, controlActivityPackageName);
    }

    /**
     * getResIdToDrawable
     *
     * @param imgName
     * @param context
     * @param controlActivityPackageName
     * @return
     */
    public static int getResIdToDrawable(String imgName, Context context, String controlActivityPackageName) {
        return getResourceId("drawable", imgName, context, controlActivityPackageName);
    }

    /**
     * getResIdToRaw
     *
     * @param imgName
     * @param context
     * @param controlActivityPackageName
     * @return
     */
    public static int getResIdToRaw(String imgName, Context context, String controlActivityPackageName) {
        return getResourceId("raw", imgName, context, controlActivityPackageName);
    }

    /**
     * getResIdToDimen
     *
     * @param imgName
     * @param context
     * @param controlActivityPackageName
     * @return
     */
    public static int getResIdToDimen(String imgName, Context context, String controlActivityPackageName) {
        return getResourceId("dimen", imgName, context, controlActivityPackageName);
    }

    /**
     * getResIdToLayout
     *
     * @param imgName
     * @param context
     * @param controlActivityPackageName
     * @return
     */
    public static int getResIdToLayout(String imgName, Context context, String controlActivityPackageName) {
        return getResourceId("layout", imgName, context, controlActivityPackageName);
    }

    /**
     * over version 23
     *
     * @return
     */
    @SuppressWarnings("unused")
    public static boolean isOverVersion_23() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * over version 21
     *
     * @return
     */
    @SuppressWarnings("unused")
    public static boolean isOverVersion_21() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * over version 16
     *
     * @return
     */
    @SuppressWarnings("unused")
    public static boolean isOverVersion_16() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    /**
     * getThemeFullScreen
     *
     * @return
     */
    @TargetApi(21)
    public static int getThemeFullScreen() {
        // Material themes exist from API 21. @TargetApi only silences lint and does not guard the
        // call.
        return (isOverVersion_21() ? android.R.style.Theme_Material_NoActionBar_Fullscreen : android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    /**
     * getThemePanel
     *
     * @return
     */
    @SuppressWarnings("unused")
    @TargetApi(21)
    public static int getThemePanel() {
        return (isOverVersion_21() ? android.R.style.Theme_Material_Light_Panel : android.R.style.Theme_Panel);
    }

    /**
     * getThemeDialogAlert
     *
     * @return
     */
    @SuppressWarnings("unused")
    @TargetApi(21)
    public static int getThemeDialogAlert() {
        return (isOverVersion_21() ? android.R.style.Theme_Material_Light_Dialog_Alert : android.R.style.Theme_Dialog);
    }

    /**
     * getScreenOrientationLandScape
     *
     * @return
     */
    public static int getScreenOrientationLandScape() {
        // The SENSOR_ variants exist from API 9 and let the device turn to either landscape
        // direction.
        return (Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * getScreenOrientationPortrait
     *
     * @return
     */
    public static int getScreenOrientationPortrait() {
        // From API 9 this allows either portrait direction.
        return (Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * @param type - 1: 표시 언어 이름
     *             2: 언어 코드
     *             3: ISO3 언어 코드
     *             4: ISO3 국가 코드
     * @return
     */
    private static String getLocale(int type) {
        String s = null;
        try {
            // A type outside 1 to 4 returns null. A lookup that throws, such as a missing ISO3
            // code, is caught and also gives null.
            if (type == 1)
                s = Locale.getDefault().getDisplayLanguage();
            else if (type == 2)
                s = Locale.getDefault().getLanguage();
            else if (type == 3)
                s = Locale.getDefault().getISO3Language();
            else if (type == 4)
                s = Locale.getDefault().getISO3Country();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    public static String getLocaleISO3Country() {
        return getLocale(4);
    }

    /**
     * currentLocale
     *
     * @return
     */
    public static int currentLocale() {
        int type = 0;
        try {
            String loc = getLocaleISO3Country();
            if (loc != null && !loc.isEmpty()) {
                // Only the country is compared, not the language. A Korean region with English
                // language returns 1. Any other or empty country returns 0.
                if (loc.equals(Locale.KOREA.getISO3Country())) {
                    type = 1;
                } else if (loc.equals(Locale.JAPAN.getISO3Country())) {
                    type = 2;
                } else if (loc.equals(Locale.SIMPLIFIED_CHINESE.getISO3Country())) {
                    type = 3;
                } else if (loc.equals(Locale.TRADITIONAL_CHINESE.getISO3Country())) {
                    type = 4;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * 긴 로그를 파라트별로 적절하게 보여준다.
     *
     * @param tag
     * @param appendTitle
     * @param veryLongString
     */
    public static void showVeryLongLog(String tag, String appendTitle, String veryLongString) {
        int maxLogSize = 1000;
        if (veryLongString != null && veryLongString.length() > 0) {
            // Text is split into chunks of 1000 characters. Example: 2500 characters is logged as
            // 0-1000, 1000-2000 and 2000-2500. When the length is an exact multiple, the last pass
            // logs an empty chunk.
            for (int i = 0; i <= veryLongString.length() / maxLogSize; i++) {
                int start = i * maxLogSize;
                int end = (i + 1) * maxLogSize;
                end = end > veryLongString.length() ? veryLongString.length() : end;
                // The tag is repeated in the message text as well as being used as the tag.
                Log.i(tag, tag + ", " + appendTitle + veryLongString.substring(start, end));
            }
        }
    }

}
