/*
 * Reads device identifiers and SIM card details from the platform telephony and subscription
 * services. Where those fail, it makes reflective calls on vendor methods that exist only on some
 * phones. getIMEIs collects device IDs once and caches them in PrefsStore under "IMEIS" as a
 * semicolon-joined string, and getImei reduces that list to one ID held in the static IMEI1.
 * getSimInfos and getSimSerials walk the same chain of sources and keep each non-empty SIM serial
 * once; getSimInfos also records carrier and number. getSimSerialBySlot is their shared helper for
 * invoking a named int-argument method by reflection.
 */
package com.welrozo.mobilesecurity.antitheft.sim;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log.TaggedLogger;
import app.util2.PrefsStore;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MSTelephony {
    public static final String TAG = "MSTelephony";
    public static TaggedLogger logger = new TaggedLogger("VISC", TAG);

    /**
     * Cached result of getImei. While it is empty, getImei redoes the lookup, and that also
     * happens on every call when no ID was found at all.
     */
    public static String IMEI1 = "";

    /**
     * Returns the stored list when the "IMEIS" preference is non-empty. Otherwise it tries, in
     * turn, the default device ID, a second TelephonyManager from get2ndTm, and slots 0 and 1
     * through getDeviceId(int) and getDeviceIdGemini(int), skipping empty and repeated values.
     * Each source sits in its own try, so one failure does not stop the rest. Only when all of
     * them give nothing does it fall back to the Android ID, then the advertising ID.
     */
    public static List<String> getIMEIs(Context context) {
        // The stored form ends in ';', e.g. "A;B;"; String.split drops the trailing empty piece,
        // so the cache hit below yields [A, B].
        String imeisStr = (String) PrefsStore.getValueWithContext("IMEIS", "", context);
        logger.info(TAG, "Stored IMEI " + imeisStr);
        List<String> imeis;
        if (TextUtils.isEmpty(imeisStr)) {
            imeis = new ArrayList();
            String imei;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // This first ID is only null-checked, not tested for emptiness. A
                // SecurityException from a missing phone permission lands in the catch like any
                // other failure.
                if (tm.getDeviceId() != null) {
                    imei = tm.getDeviceId();
                    imeis.add(imei);
                }
            } catch (Exception e) {
                logger.debug(e.toString());
            }
            try {
                // The method is invoked with a null receiver, so this works only where get2ndTm is
                // static; where it does not exist, getMethod throws and the catch moves on.
                // Reassigning tm does not affect later steps, because getSimSerialBySlot fetches
                // its own TelephonyManager.
                Method get = tm.getClass().getMethod("get2ndTm");
                tm = (TelephonyManager) get.invoke(null);
                imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                    imeis.add(imei);
                }
            } catch (Exception e) {
                logger.debug(e.toString());
            }

            // getSimSerialBySlot turns any reflection failure into null, so both slots are tried
            // even on phones without this overload.
            try {
                imei = getSimSerialBySlot(context, "getDeviceId", 0);
                if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                    imeis.add(imei);
                }
                imei = getSimSerialBySlot(context, "getDeviceId", 1);
                if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                    imeis.add(imei);
                }
            } catch (Exception e) {
                logger.debug(e.toString());
            }

            try {
                imei = getSimSerialBySlot(context, "getDeviceIdGemini", 0);
                if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                    imeis.add(imei);
                }
                imei = getSimSerialBySlot(context, "getDeviceIdGemini", 1);
                if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                    imeis.add(imei);
                }
            } catch (Exception e) {
                logger.debug(e.toString());
            }

            // Fallbacks apply only when no hardware ID was collected; the Android ID is read by
            // its settings key.
            if (imeis.isEmpty()) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                logger.info("Android ID : " + androidId);
                if (TextUtils.isEmpty(androidId)) {
                    // Only the three listed exception types are caught here, and a caught one
                    // leaves the list empty. Any other exception thrown by the advertising ID
                    // lookup reaches the caller.
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String adIdStr = adInfo.getId();
                        imeis.add(adIdStr);
                    } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    }
                } else {
                    imeis.add(androidId);

                }
            }
            // imeisStr is still empty on this path, so the result is just the IDs joined with ';'.
            // A null ID is left out of the string but stays in the returned list.
            for (String imeiVal : imeis) {
                if (imeiVal != null) {
                    imeisStr = imeisStr + imeiVal + ";";
                }
            }
            // When nothing was found, an empty string is stored, so the next call repeats the
            // whole lookup.
            PrefsStore.storeValueWithContext("IMEIS", imeisStr, context);
        } else {
            // Cache hit: no telephony call is made.
            imeis = new ArrayList<>();
            Collections.addAll(imeis, imeisStr.split(";"));
        }
        return imeis;
    }

    /**
     * Computes the ID once and reuses IMEI1 afterwards. With two or more IDs, only the first two
     * are compared and the lexically larger is kept, so the pick does not depend on which of those
     * two was found first. E.g. for ["35", "86"], "35".compareTo("86") < 0, so IMEI1 becomes "86".
     */
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(IMEI1)) {
            List<String> imeis = getIMEIs(context);
            if (imeis.size() >= 2) {
                logger.info(TAG, imeis.toString());
                String imei1 = imeis.get(0);
                String imei2 = imeis.get(1);
                if (imei1.compareTo(imei2) >= 0)
                    IMEI1 = imei1;
                else
                    IMEI1 = imei2;
            } else {
                // With a single ID, that ID is used as is; a device that reports none has the
                // empty ID (the licence checks compare it with the stored one).
                IMEI1 = imeis.isEmpty() ? "" : imeis.get(0);
            }
        }
        return IMEI1;
    }

    /**
     * Builds one SimInfo per distinct non-empty SIM serial, with simSerials tracking the serials
     * already taken. After the default SIM it tries the sources in order but returns early. On API
     * 22 and up it returns right after the subscription list is read, even if that list is null or
     * adds nothing. On API 21 and up it returns right after the multi-SIM loop runs. So the
     * get2ndTm and Gemini steps run only on older versions, or when an earlier block throws or
     * reports multi-SIM off. No SimInfo gets its imei set here.
     */
    public static List<SimInfo> getSimInfos(Context context) {
        String simSerial;
        List<String> simSerials = new ArrayList();
        List<SimInfo> infos = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimSerial is outside any try, so an exception from it propagates out of this method.
        simSerial = getSimSerial(context);
        if (!TextUtils.isEmpty(simSerial)) {
            simSerials.add(simSerial);
            infos.add(new SimInfo(simSerial, tm.getNetworkOperatorName(), tm.getLine1Number()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            try {
                List<SubscriptionInfo> sinfo = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (sinfo != null) {
                    for (SubscriptionInfo info : sinfo) {
                        if (!TextUtils.isEmpty(info.getIccId())) {
                            simSerial = info.getIccId();
                            if (!simSerials.contains(simSerial)) {
                                simSerials.add(simSerial);
                                // getCarrierName returns a CharSequence. If it is null, toString
                                // throws; the catch below then skips the early return, and the
                                // later sources run.
                                infos.add(new SimInfo(simSerial, info.getCarrierName().toString(), info.getNumber()));
                            }
                        }
                    }
                }
                return infos;
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Dual SIM
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Method isMultiSimEnabledMethod = tm.getClass().getMethod("isMultiSimEnabled");
                Object result = isMultiSimEnabledMethod.invoke(tm);
                // A null result counts as disabled, which skips to the get2ndTm step.
                boolean isMultiSimEnabled = result != null ? (boolean) result : false;
                if (isMultiSimEnabled) {
                    Method getActiveSubIdListMethod = Class.forName("android.telephony.SubscriptionManager").getMethod("getActiveSubIdList");
                    // getActiveSubIdList is called statically and its result cast to long[]. A
                    // different return type throws ClassCastException, which is caught below, and
                    // the method falls through to the later sources.
                    long[] subIds = (long[]) getActiveSubIdListMethod.invoke(null);

                    // All three long-argument overloads are looked up before the loop, so if any
                    // is missing, nothing from this step is added.
                    Method getSimSerialNumberDualMethod = tm.getClass().getMethod("getSimSerialNumber", long.class);
                    Method getSimOperatorNameMethod = tm.getClass().getMethod("getSimOperatorName", long.class);
                    Method getLine1NumberForSubscriber = tm.getClass().getMethod("getLine1NumberForSubscriber", long.class);
                    for (long subId : subIds) {
                        simSerial = (String) getSimSerialNumberDualMethod.invoke(tm, subId);
                        if (!TextUtils.isEmpty(simSerial)) {
                            // Add the simserial.
                            if (!simSerials.contains(simSerial)) {
                                simSerials.add(simSerial);
                                String operatorName = (String) getSimOperatorNameMethod.invoke(tm, subId);
                                String phone = (String) getLine1NumberForSubscriber.invoke(tm, subId);
                                infos.add(new SimInfo(simSerial, operatorName, phone));
                            }
                        }
                    }
                    return infos;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Failures here, including a missing or non-static get2ndTm, are ignored silently, and the
        // Gemini step still runs.
        try {
            Method get = tm.getClass().getMethod("get2ndTm");
            TelephonyManager newTm = (TelephonyManager) get.invoke(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the phone state permission no serial can be read.
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    simSerial = newTm.getSimSerialNumber();
                } else
                    simSerial = null;
            } else {
                simSerial = newTm.getSimSerialNumber();
            }
            if (!TextUtils.isEmpty(simSerial)) {
                if (!simSerials.contains(simSerial)) {
                    simSerials.add(simSerial);
                    infos.add(new SimInfo(simSerial, newTm.getNetworkOperatorName(), newTm.getLine1Number()));
                }
            }
        } catch (Exception e) {
        }
        // Gemini entries carry a null phone number. The carrier comes from
        // getNetworkOperatorNameGemini for the same slot and is null if that call fails.
        try {
            // Try for 2nd sim. Gemini
            simSerial = getSimSerialBySlot(context, "getSimSerialNumberGemini", 0);
            if (!TextUtils.isEmpty(simSerial)) {
                if (!simSerials.contains(simSerial)) {
                    simSerials.add(simSerial);
                    String simOperator = getSimSerialBySlot(context, "getNetworkOperatorNameGemini", 0);
                    infos.add(new SimInfo(simSerial, simOperator, null));
                }
            }

            simSerial = getSimSerialBySlot(context, "getSimSerialNumberGemini", 1);
            if (!TextUtils.isEmpty(simSerial)) {
                if (!simSerials.contains(simSerial)) {
                    simSerials.add(simSerial);
                    String simOperator = getSimSerialBySlot(context, "getNetworkOperatorNameGemini", 1);
                    infos.add(new SimInfo(simSerial, simOperator, null));
                }
            }
        } catch (Exception e) {
            // Could not get
        }
        return infos;
    }

    /**
     * Reads the default SIM's serial. Runtime permissions begin with API 23, so below it the call
     * is made without a check. Nothing here catches an exception from getSimSerialNumber.
     */
    public static String getSimSerial(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the phone state permission no serial can be read.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return tm.getSimSerialNumber();
            } else
                return null;
        } else {
            return tm.getSimSerialNumber();
        }
    }

    /**
     * Calls any public method taking one int on the TelephonyManager's runtime class and returns
     * the result's toString, so it also serves device IDs and operator names. E.g.
     * ("getSimSerialNumberGemini", 1) calls getSimSerialNumberGemini(1). It returns null if the
     * method is missing, the call throws, or the result is null.
     */
    public static String getSimSerialBySlot(Context context, String predictedMethodName, int slotID) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?>[] parameters = new Class[1];
            parameters[0] = int.class;
            // getMethod searches the runtime class, so methods added by a vendor subclass are
            // found; it sees public methods only.
            Method getSimID = telephony.getClass().getMethod(predictedMethodName, parameters);

            Object[] obParameter = new Object[1];
            // slotID is boxed to Integer, and invoke unboxes it for the int parameter.
            obParameter[0] = slotID;
            Object ob_phone = getSimID.invoke(telephony, obParameter);

            if (ob_phone != null) {
                return ob_phone.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Same source order and early returns as getSimInfos, but collects only the serial strings.
     * Unlike there, the get2ndTm step reads the serial without a permission check. Any exception
     * from it, such as a SecurityException, is swallowed by its empty catch.
     */
    public static List<String> getSimSerials(Context context) {
        List<String> simSerials = new ArrayList();
        String simSerial;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simSerial = getSimSerial(context);
        if (!TextUtils.isEmpty(simSerial))
            simSerials.add(simSerial);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            try {
                List<SubscriptionInfo> sinfo = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (sinfo != null) {
                    for (SubscriptionInfo info : sinfo) {
                        if (!TextUtils.isEmpty(info.getIccId())) {
                            simSerial = info.getIccId();
                            if (!simSerials.contains(simSerial))
                                simSerials.add(simSerial);
                        }
                    }
                }

                return simSerials;
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Dual SIM
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Method isMultiSimEnabledMethod = tm.getClass().getMethod("isMultiSimEnabled");
                Object result = isMultiSimEnabledMethod.invoke(tm);
                boolean isMultiSimEnabled = result != null ? (boolean) result : false;
                if (isMultiSimEnabled) {
                    Method getActiveSubIdListMethod = Class.forName("android.telephony.SubscriptionManager").getMethod("getActiveSubIdList");
                    long[] subIds = (long[]) getActiveSubIdListMethod.invoke(null);

                    Method getSimSerialNumberDualMethod = tm.getClass().getMethod("getSimSerialNumber", long.class);
                    for (long subId : subIds) {
                        simSerial = (String) getSimSerialNumberDualMethod.invoke(tm, subId);
                        if (!TextUtils.isEmpty(simSerial)) {
                            // Add the simserial.
                            if (!simSerials.contains(simSerial))
                                simSerials.add(simSerial);
                        }
                    }
                    return simSerials;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            Method get = tm.getClass().getMethod("get2ndTm");
            TelephonyManager newTm = (TelephonyManager) get.invoke(null);
            simSerial = newTm.getSimSerialNumber();
            if (!TextUtils.isEmpty(simSerial)) {
                if (!simSerials.contains(simSerial)) {
                    simSerials.add(simSerial);
                }
            }
        } catch (Exception e) {
        }

        try {
            // Try for 2nd sim. Gemini
            simSerial = getSimSerialBySlot(context, "getSimSerialNumberGemini", 0);
            if (!TextUtils.isEmpty(simSerial)) {
                if (!simSerials.contains(simSerial)) {
                    simSerials.add(simSerial);
                }
            }

            simSerial = getSimSerialBySlot(context, "getSimSerialNumberGemini", 1);
            if (!TextUtils.isEmpty(simSerial)) {
                if (!simSerials.contains(simSerial)) {
                    simSerials.add(simSerial);
                }
            }
        } catch (Exception e) {
            // Could not get
        }
        return simSerials;
    }

}
