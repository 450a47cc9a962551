package sse.ngts.common.core;

import sse.ngts.common.core.ngts.NgtsErrCode;

/**
 * Front-end error codes as plain int constants, adding to the codes inherited from NgtsErrCode;
 * each value must stay unique across both.
 */
public interface FrontEndErrCode extends NgtsErrCode {
    /**
     * frontEnd reinit connect
     */
    int FE_ERROR_257 = 257; // frontEnd reinit connect

    /**
     * frontEnd assign pbuId
     */
    int FE_ERROR_1014 = 1014;

    /**
     * frontEnd delete connect
     */
    int FE_ERROR_1015 = 1015;

    /**
     * frontEnd Unregister
     */
    int FE_ERROR_1022 = 1022;

    /**
     * frontEnd no such bizUnit
     */
    int FE_ERROR_1024 = 1024;

    /**
     * FrontEnd send logout if needed
     */
    int FE_ERROR_1028 = 1028; // FrontEnd send logout

    /**
     * Frontend disconnect
     */
    int FE_ERROR_1051 = 1051;

    /**
     * Frontend assign trdSessionId
     */
    int FE_ERROR_1052 = 1052;

    /**
     * invalid ProtVerFld(1125) in Logon Msg
     */
    int FE_ERROR_1053 = 1053;

    /**
     * invalid seqNum
     */
    int FE_ERROR_1054 = 1054;

    /**
     * frontend sessionId not logged in
     */
    int FE_ERROR_1102 = 1102;

    /**
     * FE send SecurityFld
     */
    int FE_ERROR_1103 = 1103;

    /**
     * FEDC_ERROR_4003=Unknown Order
     */
    int FE_ERROR_4003 = 4003;

}
