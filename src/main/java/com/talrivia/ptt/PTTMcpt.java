/*
 * Specialises the talk-control base for MCPTT by passing true to the native constructor. Adds the
 * floor indicator type, the callback interface for floor events, and a floor request that sends an
 * indicator's bit value.
 */
package com.talrivia.ptt;

/**
* PoC Control
*/
public class PTTMcpt extends PTTMbBase {

    public PTTMcpt(PTTSession s) {
        super(s, true);
    }

    public static class FloorCtrlAttrs
    {
        public int            priority;
        public FLOOR_IND    indicator;
    }
    
    /**
     * Each indicator is a single bit of a 16-bit field, from 0x8000 down to 0x0100; INVALID is 0.
     */
    public enum  FLOOR_IND 
    {
        INVALID                        (0x0000),
        NORMAL_CALL                    (0x8000),
        BROADCAST_GROUP_CALL        (0x4000),
        SYSTEM_CALL                    (0x2000),
        EMERGENCY_CALL                (0x1000),
        IMMINENT_PERIL_CALL            (0x0800),
        QUEUEING_SUPPORTED            (0x0400),
        DUAL_FLOOR                    (0x0200),
        TEMPORARY_GROUP_CALL        (0x0100), 
        ;
        
        public int m_iValue;
        private FLOOR_IND(int value)
        {
            m_iValue = value;
        }
        /**
         * Matches one exact value and ignores the instance it is called on; for example 0x1000
         * gives EMERGENCY_CALL, but a combination such as 0x9000, or any unlisted value, gives
         * INVALID.
         */
        public FLOOR_IND setInt(int i)
        {
            switch ( i )
            {
            case 0x8000:        return FLOOR_IND.NORMAL_CALL;
            case 0x4000:        return FLOOR_IND.BROADCAST_GROUP_CALL;
            case 0x2000:        return FLOOR_IND.SYSTEM_CALL;
            case 0x1000:        return FLOOR_IND.EMERGENCY_CALL;
            case 0x0800:        return FLOOR_IND.IMMINENT_PERIL_CALL;
            case 0x0400:        return FLOOR_IND.QUEUEING_SUPPORTED;
            case 0x0200:        return FLOOR_IND.DUAL_FLOOR;
            case 0x0100:        return FLOOR_IND.TEMPORARY_GROUP_CALL;
            }
            return INVALID;
        }
        
        
        
    };
    
    // callback
    public interface McptListener
	{
        int onGranted( Object userParam, int rspCode, int duration, FLOOR_IND indicator, int timingAdvance );
        
        int onTaken( Object userParam, String physiteId, int priority, int duration, int timingAdvance, FLOOR_IND indicator );

        int onImpGranted( Object userParam );

        int onInQueuingMsg( Object userParam, int queuedInd, int queuedPos );

        int onMovedOutQueuing( Object userParam, int cause );

        int onResultAliveAck( Object userParam, int msg_type );

        int onLinkAssurance( Object userParam, String receivedtext );

        int onMaptoBearer( Object userParam, String bearer, String bearerInfo, int uplinkbitrate, int downlinkbitrate, byte[] optional );

        int onUnMaptoBearer( Object userParam, String cancelcause );

        int offGranted( Object userParam, int rspcode, int result );

        int offTaken( Object userParam, int type );

        int cbResultFailTalkReq( Object userParam, int errCause );
	}
    
    public void MCPT_ReqTalk( int priority, FLOOR_IND indicator )
    {
        // The indicator's bit value is passed as the mode argument of the native request.
        reqMcTalk( priority, indicator.m_iValue );
    }
    
    public int getState() {
        return super.getMbcpState();
    }
}
