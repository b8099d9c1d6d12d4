package kr.co.qualarix.accesscontrolapp

class AcsDataManager {

    //
    // result listener
    //
    interface onAcsDataManagerResultListener {
        fun onAcsDataManagerResult(
            resultID: Int,
            resultStr: String,
            bEnd: Boolean,
            anyData: Any?
        )
    }


    ///////////////////////////////////////////////////////////////////////
    // user
    ///////////////////////////////////////////////////////////////////////
    class USER_DOC_DATA {
        /**
         * Fields start as empty strings rather than null, so readers need no null checks.
         */
        var USER_NAME: String = ""
        var PHONE: String = ""
        var USER_ID: String = ""
    }

    ///////////////////////////////////////////////////////////////////////
    // module
    ///////////////////////////////////////////////////////////////////////
    class MODULE_INFO_ITEM {
        var MODULE_ID: String = ""
        var BLE_MAC: String = ""
        var NAME: String = ""
        var DONG: String = ""
        var LINE: String = ""
        var POS: String = ""
        /**
         * Kept as text, so no numeric range is checked here.
         */
        var BLE_TXPOWER: String = ""
        var IS_INSTALL: Boolean = false
        var MOTION_SENSOR: String = ""
    }

    /**
     * Repeats every field of MODULE_INFO_ITEM instead of extending it, so a field added or renamed
     * there must also change here.
     */
    class MODULE_INFO_DATA {
        var MODULE_ID: String = ""
        var BLE_MAC: String = ""
        var NAME: String = ""
        var DONG: String = ""
        var LINE: String = ""
        var POS: String = ""
        var BLE_TXPOWER: String = ""
        var IS_INSTALL: Boolean = false
        var MOTION_SENSOR: String = ""

        var COMPLEX_CODE: String = ""
        /**
         * Inferred as String from its initializer.
         */
        var DOCUMENT_ID = ""
    }

}
