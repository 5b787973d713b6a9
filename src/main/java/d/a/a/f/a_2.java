package d.a.a.f;

/**
 * Package names of the apps that the share screen sends to.
 */
public class a_2 {
    public static final String a = "com.instagram.android";
    public static final String b = "com.whatsapp";
    public static final String c = "com.sina.weibo";
    public static final String d = "com.tencent.mm";
    public static final String e = "com.google.android.youtube";
    public static final String f = "com.youku.phone";
}
