/*
 * Holds the static ad configuration read by the ad classes: placement ids, a JSON settings string
 * that getConfigJson parses into config, and tuning numbers such as the banner refresh period.
 * Every field outside NATIVE_TYPE is public, static and writable. BannerAd and the interstitial
 * classes copy their ids into per-instance arrays, so a change made after an instance exists does
 * not reach that instance.
 */
package demo.Ad;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {
    public static String Appid="YOUR_APP_ID";

    public static String Appkey="YOUR_APP_KEY";
    public static String Splashid="b61a8856cc6f4f";
    public static String Bannerid="b61a885562ab06";
    public static String Interstitialid="b61a8855ee5da4";
    public static String InterstitialFullid="947178076";
    public static String Rewardid="b61a8854959a7e";
    public static String NativeInsertid="b61a885bc92ebd";
    public static String NativePasterid="b61a8853cd9bde";
    /**
     * Fixed string tags for the two native ad kinds; unlike the outer fields, these are final.
     */
    public static class NATIVE_TYPE {
        public static final String INSERT="insert_normal";
        public static final String PASTER="paster_normal";
    }

    /**
     * Parses configJson into config. On malformed JSON it prints the stack trace and leaves config
     * as it was.
     */
    private static void getConfigJson() {
        try {
            config = new JSONObject(configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static JSONObject config;
    /**
     * Numeric settings inside are JSON strings, such as bannerRefreshTime "15" and BtnTime "3", so
     * a reader of config must convert them; they are separate from the int fields below.
     */
    public static String configJson="{\"GameBanner\":\"\",\"GamePortal\":\"\",\"Gameopen\":\"7d09c3694c4b2ea0fc9f95622ba4b8dd\"," +
            "\"Gamefloat\":\"\",\"InterstAd\":\"ba5104947e73e9e74426609d3eb3764e\",\"NativeAd\":\"3a0de91e3ce7d58a7136ee6656f14c21\"," +
            "\"RewardAd\":\"e05a41faa17445cde4429c0593960427\",\"BannerAd\":\"4e9ac2528698044fb5d80f00da318488\"," +
            "\"BtnTime\":\"3\",\"Nativecache\":\"\",\"Click_Control\":false,\"Click_City\":\"\",\"Click_Frequency\":\"\"," +
            "\"Click_Proba\":\"\",\"Click_Level\":\"\",\"Click_Times\":\"\",\"Version\":\"1.0.0\",\"Offcitys\":[]," +
            "\"OPLISTS\":[],\"Appid\":\"YOUR_APP_ID\",\"bannercdgm\":\"1\",\"tccs\":\"0\",\"bannerRefreshTime\":\"15\"," +
            "\"Realname\":\"1\",\"navigateAppList\":[],\"shareList\":[]}";
    public static String version_local="1.0.0";
    public static boolean isOffCity=true;
    public static boolean isOpenCity=true;

    /**
     * In milliseconds. BannerAd.refresh passes it to Timer.schedule as both the first delay and
     * the period, so 30000 means a reload every 30 s.
     */
    public static int bannerRefreshTime=30000;//banner刷新时间
    public static int ystcgm=5;
    public static int ystcwdjg=5;
    public static int nativecdtime=30;
    public static int bannercdgm=1;
    public static int bannercdtime=30;
}
