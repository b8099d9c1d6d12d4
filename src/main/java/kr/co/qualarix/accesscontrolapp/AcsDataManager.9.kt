package kr.co.qualarix.accesscontrolapp

import java.util.ArrayList

/**
 * Holds no state of its own. Its nested classes are plain (non-inner) classes, so each can be
 * created without a reference to this object.
 */
object AcsDataManager {

    /**
     * Every field is a String, including counts, ports and addresses, so readers must parse
     * numeric values. Unset fields are the empty string, never null.
     */
    class CSV_LOBBY_INFO_ITEM {
        var NO: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
        var POS: String = ""
        var IP: String = ""
        var NAME: String = ""
        var PORT: String = ""
        var TYPE: String = ""
        var FP_CNT: String = ""
        var CARD_CNT: String = ""
        var BLE_CNT: String = ""
        var BLE_NAME: String = ""
        /**
         * These three codes and the open period start with fixed values rather than empty ones, so
         * an item built without them still carries non-empty settings.
         */
        var ADMIN_PW: String = "0000"
        var DOOR_OPEN_PW: String = "1111"
        var EMER_PW: String = "2222"
        var DOOR_OPEN_PERIOD: String = "3"
        var DOOR_TYPE: String = ""
        var SUBNETMASK: String = ""
        var GATEWAY: String = ""
        var CARD_SERVER_IP: String = ""
    }

    class CSV_CARD_INFO_ITEM {
        var SEQ_NO: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
        var CARD_INDEX: String = ""
        var CARD_SERIAL: String = ""
        var MODE: String = ""
        var CUST_NAME: String = ""
        var CUST_PHONE: String = ""
        var USE_YN: String = ""
        var ACCESS_AUTH: String = ""
        var DEVICE_REG: String = ""
        var USER_REG: String = ""
        var DELIVERY_REG: String = ""
        var FINGER_DATA: String = ""
        var CREATE_DATE: String = ""
        var UPDATE_DATE: String = ""
        var UPDATE_USER: String = ""
    }

    class CSV_DONGHOLINE_INFO_ITEM {
        var SEQ_NO: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
    }

    class ACCESS_MY_SEARCH_INFO {
        var COMPLEX_CODE: String = ""
        var DONG: String = ""
        var HO: String = ""
    }

    class ACCESS_MY_BLE_INFO {
        /**
         * This is the only non-text field here, and it stays false until set.
         */
        var IS_ELV_CALL = false
        var COMPLEX_CODE: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
        var BLE_NAME: String = ""
        var POS: String = ""
        var ELV_CALL_IP: String = ""
        var ELV_CALL_PORT: String = ""
    }

    class ACCESS_MY_BLE_INFO_LIST {
        /**
         * Starts as an empty list rather than null, so callers can iterate or add at once. Because
         * it is a var, a whole list can be swapped in.
         */
        var LIST = ArrayList<AcsDataManager.ACCESS_MY_BLE_INFO>()
    }


    class COMPLEX_DOC_DATA {
        var INFO_LIST = ArrayList<AcsDataManager.COMPLEX_DOC_ITEM>()
    }

    class COMPLEX_DOC_ITEM {
        var CODE: String = ""
        var NAME: String = ""
        var POS: String = ""
    }

    class COMPLEX_GROUP_DATA {
        var INFO_LIST = ArrayList<AcsDataManager.COMPLEX_GROUP_ITEM>()
    }

    class COMPLEX_GROUP_ITEM {
        var NAME: String = ""
    }

    class COMPLEX_ELV_DATA {
        /**
         * Starts with an empty item rather than null, so its fields can be read before any
         * elevator data is filled in.
         */
        var ELEVATOR_INFO = AcsDataManager.COMPLEX_ELV_ITEM()
    }

    class COMPLEX_ELV_ITEM {
        var ADDRESS: String = ""
        var PORT: String = ""
        var CODE: String = ""
    }

    class COMPLEX_LOBBY_DATA {
        var LOBBY_LIST = ArrayList<AcsDataManager.CSV_LOBBY_INFO_ITEM>()
    }

    class COMPLEX_CARD_DATA {
        var CARD_LIST = ArrayList<AcsDataManager.CSV_CARD_INFO_ITEM>()
    }

    class COMPLEX_DONGHOLINE_DATA {
        var DONGHOLINE_LIST = ArrayList<AcsDataManager.CSV_DONGHOLINE_INFO_ITEM>()
    }

}
