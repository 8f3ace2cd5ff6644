/*
 * Checks whether the current Android device agrees with a server-side catalogue entry for its
 * model, and reads the device's sales region from system properties. isShanzhai walks the server's
 * JSON reply brand by brand and class by class. It compares the upper-cased Build model against
 * the listed models and prefixes, marks the passed Device as found on a match, and reports true as
 * soon as a matched entry's screen size or CPU count disagrees with the hardware. isCscContryError
 * applies only to Samsung builds and relies on getCscCountry, which queries up to four properties
 * through getpropByParam and maps the code to a region name using the shared static cscCountryMap.
 */
package com.yx.guma.tools.device;

import android.content.Context;
import android.os.Build;

import com.yx.guma.bean.Device;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.ScreenUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceCheck {
    private String[] xiaomiShaizhaiPhones_1k=
            {"MI NOTE LTE",
             "Mi 3", "MI 3C",
             "Mi-4c", "MI 4C", "Mi 4", "Mi 4LTE"
            };

    private String[] xiaomiShaizhaiPhones_2k={
            "MI NOTE Pro"
    };

    private String[] samsungShaizhaiPhones_1k={
            "SM-A5100",
            "GT-I9507V","SM-G9009D","SM-G9006V","SM-G9008V",
            "GT-i9505", "GT-i9508", "GT-i9502",
            "SM-N9009","SM-G9009W","SM-G9006W","SM-G9006","SM-G9008","SM-G9009","GT-i9500","SCH-I959",
            "SM-A7000","SM-A7009","SM-A9000","SM-N9005","SM-N9008V","SM-N9006","SM-N9002","SM-N9008S",
            "SM-N9008"};

    private String[] samsungShaizhaiPhones_2k={
            "SM-N9209","SM-N9208","SM-G920","SM-G9250","SM-G9200","SM-G9280","SM-G9208","SM-G9209","SM-N9200",
            "SM-N9100","SM-N9106","SM-N9106W","SM-N9108","SM-N9108V","SM-N9109W","SM-N9109"
    };

    /**
     * Shared by all instances. Keys are upper-case sales codes as read from system properties, and
     * values are the region names that getCscCountry returns and isCscContryError accepts.
     * getCscCountry also looks up CTC and TGY directly as its fallback China and Hong Kong values,
     * so those two keys must remain.
     */
    public static Map cscCountryMap = new HashMap();


    static {
        cscCountryMap.put("CHC", "China");
        cscCountryMap.put("CHM", "China");
        cscCountryMap.put("CHN", "China");
        cscCountryMap.put("CHU", "China");
        cscCountryMap.put("CTC", "China");
        cscCountryMap.put("TGY", "Hong Kong");
        cscCountryMap.put("OZS", "Hong Kong");
    }

    /**
     * Returns true only when a server entry matches this model and the hardware contradicts it.
     * Returns false for a too-small screen, an empty reply, a reply whose result is not
     * ResponseSuccess, or when no matched entry disagrees. Keys are read with getString and
     * getJSONArray, so a missing key throws JSONException out of the method.
     */
    public boolean isShanzhai(Context con, String responseInfo, Device device) throws Exception {
        boolean isSZ=false;
        // Upper-casing with a fixed locale keeps the model comparisons and startsWith checks
        // stable; server models and prefixes are upper-cased the same way below.
        String model = Build.MODEL.toUpperCase(Locale.ENGLISH);
        String brand = Build.BRAND.toUpperCase(Locale.ENGLISH);
        DeviceInfo deviceInfo=new DeviceInfo();
        //获得cpu的核数
        int realCpuCoreNum = deviceInfo.getNumberOfCPUCores();
        //获得Android中分辨率的高度和宽度
        int mobile_screen_h = ScreenUtils.getScreenHeight(con);
        int mobile_screen_w = ScreenUtils.getScreenWidth(con);
        // Below 640 high or 320 wide, the screen reading is treated as unusable rather than
        // suspect: the user is told and the method returns false without consulting the server
        // data.
        if (mobile_screen_h < 640 || mobile_screen_w < 320) {
            ToastUtil.showToastMessage(con, "当前分辨率：" + mobile_screen_h + "x" + mobile_screen_w + "异常");
            isSZ=false;
        } else {
            // Height comes first, so a screen 1080 wide and 1920 high yields 1920x1080, which
            // upper-casing turns into 1920X1080 to match server strings normalised the same way.
            final String screen_fbl = new StringBuilder()
                    .append(mobile_screen_h)
                    .append("x")
                    .append(mobile_screen_w)
                    .toString();
            String mobile_screen_fbl = screen_fbl;
            mobile_screen_fbl = mobile_screen_fbl.trim().toUpperCase(Locale.ENGLISH).trim();

            // 0 判断服务器返回的信息是否正确
            if (!StringUtils.isNullOrEmpty(responseInfo)) {
                //1 解析（'result'字段为"ResponseSuccess"表示成功）
                JSONObject responseObj = JSONUtils.getJsonObject(responseInfo);
                String result = responseObj.getString("result");
                // Reading msg makes the key required: org.json's getString throws JSONException
                // when it is absent, and that propagates out of this method.
                responseObj.getString("msg");
                if (result.equals("ResponseSuccess")) {
                    JSONArray jsonArray = responseObj.getJSONArray("datainfo");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String brand_db = jsonObject.getString("brand").toUpperCase(Locale.ENGLISH);
                        // Only entries for the device's own brand are examined. The loop does not
                        // stop after a brand match, so repeated brand entries are all checked.
                        if (brand.equalsIgnoreCase(brand_db)) {
                            JSONArray mobile_class_array = jsonObject.getJSONArray("class");
                            for (int j = 0; j < mobile_class_array.length(); j++) {
                                JSONObject classObject = mobile_class_array.getJSONObject(j);

                                String prefix = classObject.getString("prefix");
                                prefix = prefix.trim().toUpperCase(Locale.ENGLISH);

                                String models = classObject.getString("models");
                                models = models.trim().toUpperCase(Locale.ENGLISH);

                                String screenfbl = classObject.getString("screenfbl");
                                screenfbl = screenfbl.trim().toUpperCase(Locale.ENGLISH);
                                //服务器返回的cpu核数
                                String cpuCoreNum = classObject.getString("cpu");
                                cpuCoreNum=cpuCoreNum.trim();

                                // Each field is a semicolon-separated list, e.g. "MI 3;MI 3C"
                                // becomes two model names. Empty pieces are skipped for models and
                                // prefixes, but an empty screen list yields one empty string that
                                // no resolution equals, so any matching model is then reported.
                                String[] modelsSZ = models.split("\\;");
                                String[] prefixSZ = prefix.split("\\;");
                                String[] screenfblSZ = screenfbl.split("\\;");

                                for (String modelName : modelsSZ) {
                                    if (!StringUtils.isNullOrEmpty(modelName)) {
                                        // An exact model match requires the resolution to appear
                                        // in the class list. When the server gives a cpu value,
                                        // the core count must also equal it as text: "8" matches 8
                                        // cores, while "08" would not.
                                        if (model.equalsIgnoreCase(modelName)) {
                                            //标记服务器有对应型号
                                            device.setIsFinded(true);
                                            //判断分辨率是否匹配
                                            boolean isPipei=false;
                                            for (String fbl : screenfblSZ) {
                                                if (fbl.equals(mobile_screen_fbl)) {
                                                    isPipei=true;
                                                    break;
                                                }
                                            }
                                            if (isPipei==false){
                                                isSZ=true;
                                                // Returning at the first mismatch means later
                                                // classes and brands are never examined, and the
                                                // found flag set above stays true.
                                                return isSZ;
                                            }
                                            //判断CPU核数是否一致
                                            if (!StringUtils.isNullOrEmpty(cpuCoreNum)){
                                                if (!cpuCoreNum.equals(String.valueOf(realCpuCoreNum))){
                                                    isSZ=true;
                                                    return isSZ;
                                                }
                                            }
                                        }
                                    }
                                }
                                for (String prefixName : prefixSZ) {
                                    if (!StringUtils.isNullOrEmpty(prefixName)) {
                                        // Prefix matches check only the resolution, not the CPU
                                        // count; for example, a prefix of SM-N91 matches model
                                        // SM-N9100.
                                        if (model.startsWith(prefixName)) {
                                            //标记服务器有对应型号
                                            device.setIsFinded(true);
                                            boolean isPipei=false;
                                            for (String fbl : screenfblSZ) {
                                                if (fbl.equals(mobile_screen_fbl)) {
                                                    isPipei=true;
                                                    break;
                                                }
                                            }
                                            if (isPipei==false){
                                                isSZ=true;
                                                return isSZ;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else {
                    isSZ=false;
                }
            }

        }
        return isSZ;
    }

    /**
     * 验证CSC国家
     */
    public boolean isCscContryError(Context con) {

        boolean errFlg=false;
        String brand = Build.BRAND;
        // Only Samsung builds are checked, and other brands always give false. A non-empty region
        // other than China or Hong Kong counts as an error, while an empty one, meaning nothing
        // was recognised, does not.
        if (brand.equalsIgnoreCase("samsung")) {
            //获取CSC国家
            String cscCountry = getCscCountry(con);

            if (!cscCountry.equalsIgnoreCase("") && !cscCountry.equalsIgnoreCase("Hong Kong") && !cscCountry.equalsIgnoreCase("China")) {
                errFlg=true;
            }
        }
        return errFlg;
    }

    /**
     * 获取CSC国家
     */
    public String getCscCountry(Context con) {
        String cscCountry = "";
        String country = "";
        try {
            // Four properties are tried in order, and the first whose value resolves to a region
            // wins. Each value is trimmed and upper-cased, and values containing NONE are skipped.
            // Resolution tries an exact map key first, then any value containing CN or CHINA
            // (mapped through CTC), then exactly HK or containing HONG KONG (mapped through TGY).
            // For example, CHN maps directly to China, while XCN reaches China through the CN
            // test.
            country = getpropByParam("ril.sales_code");
            country = country.trim().toUpperCase();
            if (!StringUtils.isNullOrEmpty(country) && !country.contains("NONE")) {
                if (cscCountryMap.containsKey(country)) {
                    cscCountry = (String) cscCountryMap.get(country);
                    return cscCountry;
                } else if (country.contains("CN") || country.contains("CHINA")) {
                    cscCountry = (String) cscCountryMap.get("CTC");
                    return cscCountry;
                } else if (country.equals("HK") || country.contains("HONG KONG")) {
                    cscCountry = (String) cscCountryMap.get("TGY");
                    return cscCountry;
                }
            }

            country = getpropByParam("ro.csc.sales_code");
            country = country.trim().toUpperCase();
            if (!StringUtils.isNullOrEmpty(country) && !country.contains("NONE")) {
                if (cscCountryMap.containsKey(country)) {
                    cscCountry = (String) cscCountryMap.get(country);
                    return cscCountry;
                } else if (country.contains("CN") || country.contains("CHINA")) {
                    cscCountry = (String) cscCountryMap.get("CTC");
                    return cscCountry;
                } else if (country.equals("HK") || country.contains("HONG KONG")) {
                    cscCountry = (String) cscCountryMap.get("TGY");
                    return cscCountry;
                }
            }

            country = getpropByParam("ro.csc.country_code");
            country = country.trim().toUpperCase();
            if (!StringUtils.isNullOrEmpty(country) && !country.contains("NONE")) {
                if (cscCountryMap.containsKey(country)) {
                    cscCountry = (String) cscCountryMap.get(country);
                    return cscCountry;
                } else if (country.contains("CN") || country.contains("CHINA")) {
                    cscCountry = (String) cscCountryMap.get("CTC");
                    return cscCountry;
                } else if (country.equals("HK") || country.contains("HONG KONG")) {
                    cscCountry = (String) cscCountryMap.get("TGY");
                    return cscCountry;
                }
            }

            country = getpropByParam("ro.csc.countryiso_code");
            country = country.trim().toUpperCase();
            if (!StringUtils.isNullOrEmpty(country) && !country.contains("NONE")) {
                if (cscCountryMap.containsKey(country)) {
                    cscCountry = (String) cscCountryMap.get(country);
                    return cscCountry;
                } else if (country.contains("CN") || country.contains("CHINA")) {
                    cscCountry = (String) cscCountryMap.get("CTC");
                    return cscCountry;
                } else if (country.equals("HK") || country.contains("HONG KONG")) {
                    cscCountry = (String) cscCountryMap.get("TGY");
                    return cscCountry;
                }
            }
        } catch (Exception e) {
            // getpropByParam can return null when the command prints nothing, so trim throws and
            // lands here; that and any other exception end the search with an empty result.
            cscCountry = "";
        }
        // Reached when no property resolved, which isCscContryError treats as no error.
        return "";
    }

    /**
     * 通过系统属性名得到对应属性值
     */
    public String getpropByParam(String paramString) {
        String deviceid = "";
        Process process = null;

        try {
            // Runs the platform getprop tool as a separate process and keeps only the first line
            // of its output.
            String cmd = "getprop "+paramString;
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec(cmd);

            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                // readLine returns null when the process prints nothing, so callers can receive
                // null as well as an empty string.
                deviceid = br.readLine();
            } finally {
                br.close();
            }

        }
        catch (Exception ex) {
            // On failure, the initial empty string is what gets returned.
            ex.printStackTrace();
        }
        finally {
            // The process is destroyed before returning whether or not reading succeeded, and
            // returning from finally makes deviceid the result in every case.
            if (process != null) {
                process.destroy();
            }
            return deviceid;
        }
    }
}
