/*
 * Builds compact hex-style identifiers for the cells the phone is registered on, and registers or
 * removes a call-state listener. getCellIds first asks TelephonyManager for all cell info and
 * sends each registered GSM, WCDMA or LTE cell to its formatter. Each formatter writes a
 * two-character type prefix, MCC, padded MNC and area code, the cell id, and a signal suffix read
 * by reflection through getInt. When no cell info is reported, it falls back to building one id
 * from the network operator code and the legacy GsmCellLocation.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class TelephonyUtils {

    private static final String PREF_TEL_URI = "tel:";

    /**
     * Returns null when MCC, MNC or LAC is unknown, which the platform reports as
     * Integer.MAX_VALUE; getCellIds then skips the cell. The CID is masked to 16 bits and written
     * as four hex digits.
     */
    private static String formatGsmCellId(CellInfoGsm cellInfo) {
        CellIdentityGsm identity = cellInfo.getCellIdentity();
        CellSignalStrengthGsm strength = cellInfo.getCellSignalStrength();
        final int mcc = identity.getMcc();
        final int mnc = identity.getMnc();
        final int lac = identity.getLac();
        if ((mcc == Integer.MAX_VALUE) || (mnc == Integer.MAX_VALUE) || (lac == Integer.MAX_VALUE)) {
            return null;
        }
        String result;
        String mnc_str;
        // MNC always fills three characters, so the layout has a fixed width: MNC 1 gives "01F",
        // MNC 123 gives "123".
        if (mnc < 100) {
            mnc_str = String.format("%02dF", mnc);
        } else {
            mnc_str = String.format("%03d", mnc);
        }
        // For example, MCC 250, MNC 1, LAC 0x1A2B and CID 0x00FF give "0025001F1A2B00FF" before
        // the signal suffix.
        result = String.format("00%03d%s%04X%04X", mcc, mnc_str, lac & 0xffff, identity.getCid() & 0xffff);
        // The signal suffix is optional: if a private field is missing or unreadable, the
        // exception is only printed and the id is returned without it.
        try {
            int ss = getInt(strength, "mSignalStrength");
            int ber = getInt(strength, "mBitErrorRate");
            result += String.format("00%02X%02X", ss & 0xff, ber & 0xff);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String formatLteCellId(CellInfoLte cellInfo) {
        CellIdentityLte identity = cellInfo.getCellIdentity();
        CellSignalStrengthLte strength = cellInfo.getCellSignalStrength();
        final int mcc = identity.getMcc();
        final int mnc = identity.getMnc();
        final int tac = identity.getTac();

        if ((mcc == Integer.MAX_VALUE) || (mnc == Integer.MAX_VALUE) || (tac == Integer.MAX_VALUE)) {
            return null;
        }

        String result;
        String mnc_str;
        if (mnc < 100) {
            mnc_str = String.format("%02dF", mnc);
        } else {
            mnc_str = String.format("%03d", mnc);
        }
        // Unlike GSM, this uses the TAC and a cell id masked to its low 28 bits but padded to
        // eight hex digits, so the first digit is always 0. The suffix adds RSRP and RSRQ after
        // the signal strength, each cut to one byte.
        result = String.format("91%03d%s%04X%08X", mcc, mnc_str, tac & 0xffff, identity.getCi() & 0xfffffff);
        try {
            int ss = getInt(strength, "mSignalStrength");
            int rsrp = getInt(strength, "mRsrp");
            int rsrq = getInt(strength, "mRsrq");
            result += String.format("01%02X%02X%02X", ss & 0xff, rsrp & 0xff, rsrq & 0xff);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String formatWcdmaCellId(CellInfoWcdma cellInfo) {
        CellIdentityWcdma identity = cellInfo.getCellIdentity();
        CellSignalStrengthWcdma strength = cellInfo.getCellSignalStrength();
        final int mcc = identity.getMcc();
        final int mnc = identity.getMnc();
        final int lac = identity.getLac();
        if ((mcc == Integer.MAX_VALUE) || (mnc == Integer.MAX_VALUE) || (lac == Integer.MAX_VALUE)) {
            return null;
        }
        String result;
        String mnc_str;
        if (mnc < 100) {
            mnc_str = String.format("%02dF", mnc);
        } else {
            mnc_str = String.format("%03d", mnc);
        }
        // Same layout as LTE but with the LAC, and the same two-byte signal suffix as GSM.
        result = String.format("11%03d%s%04X%08X", mcc, mnc_str, lac & 0xffff, identity.getCid() & 0xfffffff);
        try {
            int ss = getInt(strength, "mSignalStrength");
            int ber = getInt(strength, "mBitErrorRate");
            result += String.format("00%02X%02X", ss & 0xff, ber & 0xff);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Collection<String> getCellIds(TelephonyManager tm) {
        if (tm == null) {
            return Collections.emptyList();
        }
        final List<CellInfo> cellInfos;
        // A null or empty list from getAllCellInfo sends control to the operator-code fallback in
        // the else branch.
        if (!((cellInfos = tm.getAllCellInfo()) == null || cellInfos.isEmpty())) {

            final List<String> cellIds = new ArrayList<>(cellInfos.size());
            for (CellInfo cellInfo : cellInfos) {
                // Unregistered neighbour cells are dropped, as are cell types other than GSM,
                // WCDMA and LTE and cells whose formatter returned null.
                if (!cellInfo.isRegistered()){
                    continue;
                }
                final String cellId;
                if (cellInfo instanceof CellInfoGsm) {
                    cellId = formatGsmCellId((CellInfoGsm) cellInfo);
                    if (TextUtils.isEmpty(cellId))
                        continue;
                } else if (cellInfo instanceof CellInfoWcdma) {
                    cellId = formatWcdmaCellId((CellInfoWcdma) cellInfo);
                    if (TextUtils.isEmpty(cellId))
                        continue;
                } else if (cellInfo instanceof CellInfoLte) {
                    cellId = formatLteCellId((CellInfoLte) cellInfo);
                    if (TextUtils.isEmpty(cellId))
                        continue;
                } else {
                    continue;
                }
                cellIds.add(cellId);
            }
            return cellIds;
        } else {
            final String operator = tm.getNetworkOperator();
            //сотовый нам не должны отдавать в ответ ничего кроме строки, описывающей цифровой код сети
            try {
                //noinspection ResultOfMethodCallIgnored
                Integer.parseInt(operator);
            } catch (NumberFormatException e) {
                return Collections.emptyList();
            }
            //noinspection ConstantConditions
            final int operatorLength = operator.length();
            if (operatorLength == 5 || operatorLength == 6) {
                String operatorID = operator;
                // A 5-digit operator code, a 2-digit MNC, is padded with 'F' so that, like the
                // formatters' MCC+MNC field, it always takes six characters.
                if (operatorLength == 5) {
                    operatorID += 'F';
                }
                final CellLocation location = tm.getCellLocation();
                if (location instanceof GsmCellLocation){
                    final GsmCellLocation gsmLoc = (GsmCellLocation) location;
                    final int lac = gsmLoc.getLac();
                    // GsmCellLocation reports -1 when the LAC is unknown; in that case no fallback
                    // id is produced.
                    if (lac != -1) {
                        return Collections.singletonList(String.format("F1%6s%04X%08X", operatorID, lac & 0xffff, gsmLoc.getCid() & 0xfffffff));
                    }
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses. The field's
     * previous accessibility flag is restored in finally, even when getInt throws.
     */
    private static int getInt(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field filed = object.getClass().getDeclaredField(fieldName);
        boolean accessible = filed.isAccessible();
        filed.setAccessible(true);
        try {
            return filed.getInt(object);
        } finally {
            filed.setAccessible(accessible);
        }
    }

    /**
     * Any failure, such as a null context or a missing permission, is caught and logged at debug
     * level, so callers get no signal that registration failed.
     */
    public static void registerPhoneCallStateListener(Context context, PhoneStateListener phoneStateListener) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            Log.d("", "", e);
        }
    }

    public static void unregisterPhoneCallStateListener(Context context, PhoneStateListener phoneStateListener) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops all events for this listener instance, so callers must pass the
            // same object they registered.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            Log.d("", "", e);
        }
    }
}
