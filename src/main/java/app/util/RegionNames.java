/*
 * Maps a numeric code to a display label by looking up its first six characters, and returns an
 * empty string for any code not listed.
 */
package app.util;

public class RegionNames {
    /**
     * regionCode must be non-null, because its length is read first. Longer codes are cut to six
     * characters, so "63960712" is looked up as "639607". Shorter codes are compared as they are,
     * and since every case label has exactly six digits, they always fall to the default empty
     * string.
     */
    public static String getRegionName(String regionCode) {
        String regionName = "";
        regionCode = regionCode.length() > 6 ? regionCode.substring(0, 6) : regionCode;
        switch (regionCode) {
            case "991975":
                regionName = "ملت";
                break;
            case "639607":
                regionName = "سرمایه";
                break;
            case "639346":
                regionName = "سینا";
                break;
            case "636949":
                regionName = "حکمت ایرانیان";
                break;
            case "639217":
                regionName = "کشاورزی";
                break;
            case "621986":
                regionName = "سامان";
                break;
            case "627353":
                regionName = "تجارت";
                break;
            case "636214":
                regionName = "آینده";
                break;
            case "628023":
                regionName = "مسکن";
                break;
            case "610433":
                regionName = "ملت";
                break;
            case "627760":
                regionName = "پست ایران";
                break;
            case "502806":
                regionName = "شهر";
                break;
            case "502910":
                regionName = "کارآفرین";
                break;
            case "639599":
                regionName = "قوامین";
                break;
            case "502908":
                regionName = "توسعه تعاون";
                break;
            case "639370":
                regionName = "مهر اقتصاد";
                break;
            case "627488":
                regionName = "کارآفرین";
                break;
            case "505416":
                regionName = "گردشگری";
                break;
            case "207177":
                regionName = "توسعه صادرات ایران";
                break;
            case "627412":
                regionName = "اقتصاد نوین";
                break;
            case "627648":
                regionName = "توسعه صادرات ایران";
                break;
            // Several codes share one label, here through stacked case labels and elsewhere
            // through separate cases that assign the same text, so the mapping is not reversible
            // from label to code.
            case "622106":
            case "639194":
            case "627884":
                regionName = "پارسیان";
                break;
            case "628157":
                regionName = "موسسه اعتباری توسعه";
                break;
            case "627961":
                regionName = "صنعت و معدن";
                break;
            case "627381":
                regionName = "انصار";
                break;
            case "589463":
                regionName = "رفاه کارگران";
                break;
            case "505785":
                regionName = "ایران زمین";
                break;
            case "589210":
                regionName = "سپه";
                break;
            case "639347":
            case "502229":
                regionName = "پاسارگاد";
                break;
            case "502938":
                regionName = "دی";
                break;
            case "636795":
                regionName = "مرکزی";
                break;
            case "603769":
                regionName = "صادرات ایران";
                break;
            case "606373":
                regionName = "قرض الحسنه مهر ایران";
                break;
            case "603770":
                regionName = "کشاورزی";
                break;
            case "603799":
                regionName = "ملی ایران";
                break;
            // Unknown six-character prefixes give the empty string, so callers cannot tell an
            // unknown code apart from a code whose label is empty.
            default:
                regionName = "";
                break;
        }
        return regionName;
    }
}
